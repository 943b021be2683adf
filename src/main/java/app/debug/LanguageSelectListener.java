/*
 * Applies a language chosen from the list dialog. It reads the tapped item from the adapter and
 * passes its languageId to MainActivity.
 */
package app.debug;

import android.content.DialogInterface;

import app.language.AppInfo;
import app.language.MainActivity;

/** Class-based click listener. */
public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final LanguageDialogFragment dialogFragment;
    public final LanguageAdapter adapter;

    public LanguageSelectListener(LanguageDialogFragment dialogFragment, LanguageAdapter adapter) {
        this.dialogFragment = dialogFragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") DialogInterface dialog, int which) {
        AppInfo appInfo = adapter.getItem(which);
        // Ignores the tap when the item is null or the fragment's activity is not a MainActivity.
        // A detached fragment, whose activity is null, falls in the second case.
        if (appInfo != null && dialogFragment.getActivity() instanceof MainActivity) {
            dialogFragment.dismissAllowingStateLoss();
            MainActivity mainActivity = (MainActivity) dialogFragment.getActivity();
            mainActivity.selectLanguage(appInfo.languageId);
        }
    }
}
