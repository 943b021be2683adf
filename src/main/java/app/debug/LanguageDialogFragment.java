package app.debug;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.dralerex.states.R;
import com.google.android.gms.internal.ads.an0;

import compat.i_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.language.AppInfo;

import formatting.AnswerFormatter;

/** Displays all supported languages and allows to select one. */
public class LanguageDialogFragment extends DialogFragment {
    public static final int requestCode = 0;

    @Override
    public final void a0() {
        super.a0();
    }

    @Override
    public final Dialog s0() {
        an0 builder = new an0(l0());
        i_2 params = (i_2) builder.l;
        params.d = params.a.getText(R.string.Language);
        AppInfo currentLanguage = AnswerFormatter.getInstance().currentLanguage;
        // The shared languages array is cloned, so sorting the list backed by the clone leaves the
        // original order untouched.
        List<AppInfo> languages = Arrays.asList(AnswerFormatter.getInstance().languages.clone());
        // Puts the current language first, with the rest by sortOrder.
        Collections.sort(languages, new LanguageComparator(currentLanguage));
        LanguageAdapter adapter = new LanguageAdapter(l0(), languages);
        // The adapter and listener share the sorted list, so a clicked position maps to the same
        // AppInfo that is shown.
        LanguageSelectListener selectListener = new LanguageSelectListener(this, adapter);
        params.m = adapter;
        params.n = selectListener;
        DialogSoundListener cancelListener = new DialogSoundListener(0);
        params.i = params.a.getText(R.string.button_cancel);
        params.j = cancelListener;
        return builder.j();
    }
}
