/*
 * Receives a drawable from a Glide load and puts it into an ImageView that belongs to one of two
 * quiz fragments. The kind field picks the host: 0 means the host is a QuizCardFragment and any
 * other value means a QuizCardListFragment. onResourceReady always hands off to setImage, which
 * casts the host by kind, cancels Glide's own request on the view and then shows the drawable.
 * onLoadCleared empties the view only if setImage ran first.
 */
package cards;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.quiz.QuestionFragment;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class ImageViewTarget extends CustomTarget {
    /**
     * Becomes true only after setImage has put a drawable on the view, so a clear that arrives
     * before any resource leaves the view as it was.
     */
    public boolean imageSet;
    /**
     * The casts in setImage depend on this value matching the host's real class, or they throw
     * ClassCastException.
     */
    public final int kind;
    public final QuestionFragment host;
    public final View view;

    public ImageViewTarget(QuestionFragment host, View view, int kind) {
        this.kind = kind;
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        switch (this.kind) {
            case 0:
                setImage((Drawable) obj);
                break;
            default:
                setImage((Drawable) obj);
                break;
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        View view = this.view;
        switch (this.kind) {
            case 0:
                // Clears only a drawable this target placed itself.
                if (this.imageSet) {
                    ((ImageView) view).setImageDrawable(null);
                    break;
                }
                break;
            default:
                if (this.imageSet) {
                    ((ImageView) view).setImageDrawable(null);
                    break;
                }
                break;
        }
    }

    public final void setImage(Drawable drawable) {
        View view = this.view;
        switch (this.kind) {
            case 0:
                FragmentActivity activity = ((QuizCardFragment) host).getActivity();
                // A null activity means the fragment is detached, so the drawable is dropped and
                // imageSet stays false.
                if (activity != null) {
                    // Drop any pending load on the view before showing the drawable
                    RequestManager requestManager = Glide.with(activity);
                    ImageView imageView = (ImageView) view;
                    requestManager.clear(imageView);
                    imageView.setImageDrawable(drawable);
                    this.imageSet = true;
                    break;
                }
                break;
            default:
                FragmentActivity activity2 = ((QuizCardListFragment) host).getActivity();
                if (activity2 != null) {
                    RequestManager requestManager2 = Glide.with(activity2);
                    // The list host clears any request held on the view the same way before it
                    // sets the drawable.
                    requestManager2.clear(view);
                    ((ImageView) view).setImageDrawable(drawable);
                    this.imageSet = true;
                    break;
                }
                break;
        }
    }
}
