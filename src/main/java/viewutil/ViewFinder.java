package viewutil;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View-binding lookups of the list rows and the promo dialog. */
public final class ViewFinder {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
