/*
 * Resets a heart icon in two stages. Kind 0 scales the view back to normal size over 100 ms and
 * chains a kind 1 instance as its end action, and that instance swaps the image to the fragment's
 * heart border drawable.
 */
package app.quiz;

import android.view.View;
import android.widget.ImageView;

public final class ImageResetAnimator implements Runnable {
    public final int kind;
    public final QuizSessionFragment fragment;
    public final View view;

    public ImageResetAnimator(QuizSessionFragment fragment, View view, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).withEndAction(new ImageResetAnimator(fragment, view, 1));
                break;
            }
            // Any kind other than 0 treats the view as an ImageView and shows the border drawable,
            // which QuizObserver uses for hearts above the remaining count.
            default: {
                ((ImageView) view).setImageDrawable(fragment.heartBorderDrawable);
                break;
            }
        }
    }
}
