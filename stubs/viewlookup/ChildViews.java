// Stand-in for the AndroidX view-binding runtime (see stubs/androidx/viewbinding): ViewBindings.findChildViewById
// under the name the code gives it.
package viewlookup;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ChildViews {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
