/*
 * Shrinks and hides a view in two stages. Kind 0 scales the view down to 0.1 over 100 ms and
 * chains a kind 1 instance, which makes the view invisible.
 */
package app.quiz;

import android.view.View;

public final class ViewAnimator implements Runnable {
    public final int kind;
    public final View view;

    public ViewAnimator(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                view.animate().scaleX(0.1f).scaleY(0.1f).setDuration(100L).withEndAction(new ViewAnimator(view, 1));
                break;
            }
            default: {
                // INVISIBLE rather than GONE keeps the view's layout space, so QuizObserver can
                // later show the view again at the same child index.
                view.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
