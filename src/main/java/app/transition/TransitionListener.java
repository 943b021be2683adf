/*
 * Keeps the fragment's transitionRunning flag and finished state in step with a transition: start
 * sets the flag and passes false, and end clears the flag and passes true.
 */
package app.transition;

import androidx.transition.Transition;

import app.quiz.TransitionFragment;

/**
 * Locks the fragment's buttons while its enter or the old child's exit transition runs, and
 * releases them when it ends or is cancelled.
 */
public final class TransitionListener implements Transition.TransitionListener {
    public final TransitionFragment fragment;

    public TransitionListener(TransitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        fragment.transitionRunning = true;
        fragment.setFinishedState(false);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        fragment.transitionRunning = false;
        fragment.setFinishedState(true);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        // A cancelled transition never reaches onTransitionEnd, so it is routed there; without
        // this the buttons would stay locked.
        onTransitionEnd(transition);
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }
}
