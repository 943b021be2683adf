/*
 * Runs one of the completion screen's button actions, chosen by the id given at construction: 0
 * continues or restarts the quiz, 1 returns to the main menu, and any other id opens the promo
 * dialog. Each branch ends by playing a sound.
 */
package app.quiz;

import app.core2.HintsManager;
import app.debug.PromoDialogFragment;
import app.language.MainActivity;
import app.language.SoundPlayer;
import app.style.QuizGame;

import com.dralerex.states.R;

public final class QuizAction implements Runnable {
    public final int actionId;

    public final QuizCompleteFragment owner;

    public QuizAction(final QuizCompleteFragment c, final int n) {
        actionId = n;
        owner = c;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                QuizSessionFragment quizFrag = owner.getQuizActivity();
                QuizGame mode = owner.quizMode;
                // The continue branch needs both a parent session and a quiz mode; without them
                // only the sound plays.
                if (quizFrag != null && mode != null) {
                    // When the mode resets progress, the session is reset once with resetOnStart
                    // cleared, moved past a finished current question, restarted, and its timer is
                    // started on the session's timer view. Event 1 and the hint save happen
                    // whether or not a reset ran.
                    if (mode.shouldResetProgress()) {
                        QuizViewModel qState = quizFrag.viewModel;
                        if (qState != null) {
                            QuizGame question = qState.session;
                            if (question.shouldResetProgress()) {
                                question.resetOnStart = false;
                                question.reset();
                            }
                            if (question.question != null && question.question.done) {
                                question.advance();
                            }
                            qState.restart();
                            quizFrag.viewModel.startTimer(quizFrag.timerView);
                        }
                    }
                    quizFrag.scheduleEvent(1);
                    HintsManager.INSTANCE.save(false);
                }
                SoundPlayer.play(R.raw.fly);
                break;
            case 1:
                if (owner.getActivity() instanceof MainActivity) {
                    ((MainActivity) owner.getActivity()).popMainMenu();
                }
                SoundPlayer.play(R.raw.button);
                break;
            // getParentFragmentManager is called only while the owner is added, since it throws
            // otherwise; a detached owner skips the dialog but still plays the sound.
            default:
                androidx.fragment.app.DialogFragment dialog = new PromoDialogFragment();
                androidx.fragment.app.FragmentManager manager;
                if (owner.isAdded()) {
                    manager = owner.getParentFragmentManager();
                } else {
                    manager = null;
                }
                // Show the dialog only if none is shown yet.
                if (manager != null && manager.findFragmentByTag("dialog") == null) {
                    dialog.show(manager, "dialog");
                }
                SoundPlayer.play(R.raw.button);
        }
    }
}
