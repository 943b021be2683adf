package app.quiz;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;

import app.core2.ModeRegistry;
import app.style.QuizGame;
import androidx.transition.Slide;
import androidx.transition.Transition;

public abstract class QuizFragment extends TransitionFragment {

    /** Quiz mode for this fragment. */
    public QuizGame quizMode;

    @Override
    public final Transition createEnterTransition(final int PRE_ANIM_PAUSE) {
        // Slides in from the END edge after PRE_ANIM_PAUSE. The same object is set as the enter transition and
        // returned.
        Transition transition = new Slide(Gravity.END);
        transition.setStartDelay(PRE_ANIM_PAUSE);
        transition.setEpicenterCallback(null);
        setEnterTransition(transition);
        return transition;
    }

    /**
     * This fragment never has an exit transition.
     */
    @Override
    public final Transition createExitTransition(final int ORDERING, final int DURATION, final boolean END) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore quiz mode from arguments.
        BaseBundle bundle = getArguments();
        // Without arguments quizMode stays null, and callers check for that.
        if (bundle != null) {
            String modeName = bundle.getString("quiz-mode-name");
            quizMode = ModeRegistry.find(modeName);
        }
    }
}
