/*
 * Holds the main activity layout's views as final fields, passed in already found; the constructor
 * does no lookup or inflation.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

/** The views of activity_main; content is the root, which also takes the ad banner. */
public final class MainBinding {

    public final LinearLayout root;
    public final FragmentContainerView container;
    public final View lineView;
    public final ProgressBar progress;
    public final LinearLayout content;
    public final Toolbar toolbar;

    /**
     * Each argument is stored as it is, so a null view stays null in its field.
     */
    public MainBinding(LinearLayout root, FragmentContainerView container, View lineView, ProgressBar progress, LinearLayout content, Toolbar toolbar) {
        this.root = root;
        this.container = container;
        this.lineView = lineView;
        this.progress = progress;
        this.content = content;
        this.toolbar = toolbar;
    }
}
