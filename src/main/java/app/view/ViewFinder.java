package app.view;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View-binding lookups of the store dialog. */
public final class ViewFinder {
    public static <T extends View> T findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
