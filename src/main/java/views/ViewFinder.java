package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View-binding lookups of the debug dialog. */
public final class ViewFinder {
    public static <T extends View> T find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
