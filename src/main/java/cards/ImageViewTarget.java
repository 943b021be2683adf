package cards;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.u;

import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;

import app.quiz.BaseQuizFragment2;

import target.BaseTarget;

import transition.Transition;

/**
 * Load target that shows a drawable in the host's image view. Kind 0 needs a QuizCardFragment host
 * and any other kind a QuizCardListFragment, since the host is cast to match.
 */
public final class ImageViewTarget extends BaseTarget {
    /**
     * Set once a drawable is shown; onLoadCleared clears the view only after that.
     */
    public boolean imageSet;
    public final int kind;
    public final BaseQuizFragment2 host;
    public final View view;

    public ImageViewTarget(BaseQuizFragment2 baseQuizFragment2, View view, int kind) {
        this.kind = kind;
        this.host = baseQuizFragment2;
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
        BaseQuizFragment2 baseQuizFragment2 = this.host;
        switch (this.kind) {
            case 0:
                u activity = ((QuizCardFragment) baseQuizFragment2).z();
                // When the host gives no activity, the drawable is dropped and imageSet stays
                // false.
                if (activity != null) {
                    // Drop any pending load on the view before showing the drawable
                    k_2 requestManager = com.bumptech.glide.c_2.c(activity).b(activity);
                    ImageView imageView = (ImageView) view;
                    requestManager.n(new j_2(imageView));
                    imageView.setImageDrawable(drawable);
                    this.imageSet = true;
                    break;
                }
                break;
            default:
                u activity2 = ((QuizCardListFragment) baseQuizFragment2).z();
                if (activity2 != null) {
                    k_2 requestManager2 = com.bumptech.glide.c_2.c(activity2).b(activity2);
                    requestManager2.n(new j_2(view));
                    ((ImageView) view).setImageDrawable(drawable);
                    this.imageSet = true;
                    break;
                }
                break;
        }
    }
}
