/*
 * Shows a selectable list of languages with the current one on top. Tapping a row hands it to
 * LanguageSelectListener, and the cancel button only plays a sound.
 */
package app.debug;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dralerex.states.R;
import androidx.appcompat.app.AlertDialog;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.language.AppInfo;

import app.language.LanguageManager;

/** Displays all supported languages and allows to select one. */
public class LanguageDialogFragment extends DialogFragment {
    public static final int requestCode = 0;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.Language);
        AppInfo currentLanguage = LanguageManager.getInstance().currentLanguage;
        // Sorting a cloned array leaves the order of LanguageManager's own array intact, because
        // Arrays.asList writes through to the array it wraps.
        List<AppInfo> languages = Arrays.asList(LanguageManager.getInstance().languages.clone());
        Collections.sort(languages, new LanguageComparator(currentLanguage));
        LanguageAdapter adapter = new LanguageAdapter(requireContext(), languages);
        LanguageSelectListener selectListener = new LanguageSelectListener(this, adapter);
        // The adapter holds the sorted list, so the position passed to the listener indexes the
        // same order that is shown.
        builder.setAdapter(adapter, selectListener);
        DialogSoundListener cancelListener = new DialogSoundListener(0);
        builder.setNegativeButton(R.string.button_cancel, cancelListener);
        return builder.create();
    }
}
