package app.quiz;

import android.os.Bundle;

import androidx.transition.Transition;
import app.transition.TransitionListener;

/**
 * Fragment with transitions for quiz elements.
 */
public abstract class TransitionFragment extends BaseQuizFragment {

    /** States whether child animation has finished. */
    public boolean childFinished = false;

    /**
     * True while an enter or exit transition runs; TransitionListener sets and clears it, and
     * onDestroyView clears it. onResume enables buttons only while it is false.
     */
    public boolean transitionRunning = false;

    public Transition enterTransition;

    public Transition exitTransition;

    /** Listener shared by the enter and exit transitions. */
    public TransitionListener transitionListener;

    /** Subclasses should override to create a custom enter transition. */
    public Transition createEnterTransition(final int PRE_ANIM_PAUSE) {
        return null;
    }

    /** Subclasses should override to create a custom exit transition. */
    public Transition createExitTransition(final int ORDERING, final int DURATION, final boolean END) {
        return null;
    }

    /**
     * Creates the enter transition and hooks it and the given exit transition up to the listener.
     */
    public final void setTransitions(final int PRE_ANIM_PAUSE, final Transition HOLDER) {
        Transition transition = createEnterTransition(PRE_ANIM_PAUSE);
        if (transition != null) {
            enterTransition = transition;
            if (transitionListener == null) {
                transitionListener = new TransitionListener(this);
            }
            enterTransition.addListener(transitionListener);
            if (HOLDER != null) {
                exitTransition = HOLDER;
                exitTransition.addListener(transitionListener);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            childFinished = savedInstanceState.getBoolean("child-finished", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons are enabled only when no transition runs and the child animation has not
        // finished.
        setFinishedState(!transitionRunning);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before the references are dropped, so the transitions stop calling
        // back into this fragment after its view is gone.
        if (enterTransition != null) {
            enterTransition.removeListener(transitionListener);
            enterTransition = null;
        }
        if (exitTransition != null) {
            exitTransition.removeListener(transitionListener);
            exitTransition = null;
        }
        transitionRunning = false;
    }

    /**
     * Buttons stay disabled once childFinished is true, whatever SHOW_BUTTONS says.
     */
    public final void setFinishedState(final boolean SHOW_BUTTONS) {
        setButtonsEnabled(SHOW_BUTTONS && !childFinished);
    }

    public abstract void setButtonsEnabled(boolean b);

    /** Returns the parent QuizSessionFragment, or null if there is none. */
    public final QuizSessionFragment getQuizActivity() {
        androidx.fragment.app.Fragment act = getParentFragment();
        return act instanceof QuizSessionFragment ? (QuizSessionFragment) act : null;
    }

    /**
     * Saves the childFinished flag.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onCreate reads back.
        outState.putBoolean("child-finished", childFinished);
    }
}
