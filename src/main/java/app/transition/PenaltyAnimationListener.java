/*
 * Listens to the animation of a penalty view added to the quiz frame. When the animation ends, it
 * takes that view out of the frame, so finished penalty views do not pile up there.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.quiz.QuizSessionFragment;

/**
 * Removes the floating penalty text from the quiz frame once its animation ends.
 */
public final class PenaltyAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final QuizSessionFragment fragment;
    public final View view;

    public PenaltyAnimationListener(QuizSessionFragment fragment, int kind, View view) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // With no binding on the fragment there is no frame to remove from, so the view is left
        // where it is.
        if (fragment.binding != null) {
            ((ViewGroup) fragment.binding.frame).removeView(view);
        }
    }
}
