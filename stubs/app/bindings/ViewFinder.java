// Stand-in for the AndroidX view-binding runtime (see stubs/androidx/viewbinding): ViewBindings.findChildViewById
// under the name the code gives it.
package app.bindings;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
