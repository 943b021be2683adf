// Stand-in for the AndroidX view-binding runtime (see stubs/androidx/viewbinding): ViewBindings.findChildViewById
// under the name the code gives it.
package app.views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    public static <T extends View> T find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
