/*
 * Routes one click-listener class to several screens by a numeric action id, so the same type
 * serves the store's reload view, two answer-button fragments, the button that opens the store
 * dialog and the reward screen. Each branch casts the stored payload, performs its action and, in
 * most branches, plays a click sound. The match-quiz branch runs a two-press check-then-continue
 * flow driven by the fragment's answer state.
 */
package app.debug;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.billing.BillingManager;
import databinding.FragmentMatchModeBinding;
import app.core2.HintsManager;
import app.language.SoundPlayer;
import app.quiz.AnswerState;
import app.quiz.MatchQuizFragment;
import app.quiz.MultipleChoiceFragment;
import app.quiz.QuestionViewModel;
import app.quiz.QuizSessionFragment;
import app.quiz.RewardFragment;
import app.quiz.SixChoiceFragment;
import app.style.BonusType;
import app.style.Question;
import app.util.AdsHelper;
import app.util.WikiLinks;

import com.dralerex.states.R;

/**
 * Dispatches on actionId, and the payload's type must match it: 0 BillingManager, 1
 * MatchQuizFragment, 2 MultipleChoiceFragment, 3 QuizSessionFragment, 4 SixChoiceFragment, any other
 * value RewardFragment. A mismatch throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed at construction, so an instance always performs
     * the same action.
     */
    public final int actionId;
    public final Object payload;

    public ActionClickListener(int actionId, Object payload) {
        this.actionId = actionId;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int action = this.actionId;
        Object target = this.payload;
        // Starts true and is cleared only in the match-quiz branch when some answer is wrong; no
        // other branch reads it.
        boolean allCorrect = true;
        FragmentManager fragmentManager = null;
        switch (action) {
            case 0:
                int mode = StoreDialogFragment.DEFAULT_MODE;
                ((BillingManager) target).refreshState(true);
                SoundPlayer.play(R.raw.button);
                return;
            case 1:
                MatchQuizFragment matchQuizFragment = (MatchQuizFragment) target;
                // Ignores the click when the binding or answer state is gone, or once
                // checkDisabled has been set by the continue step, so taps after moving on do
                // nothing.
                if (matchQuizFragment.binding != null) {
                    AnswerState answerState = matchQuizFragment.viewModel;
                    if (answerState != null && !matchQuizFragment.checkDisabled) {
                        int total;
                        int index;
                        int correctCount = 0;
                        // The button works twice: the first press with every answer filled runs
                        // the check below and sets done, and the next press takes this branch. An
                        // incomplete answer set reaches the final else and is ignored.
                        if (answerState.done) {
                            // Answers were already checked: move on
                            matchQuizFragment.checkDisabled = true;
                            QuizSessionFragment quizFragment = matchQuizFragment.getQuizActivity();
                            if (quizFragment != null) {
                                quizFragment.scheduleNextCheck(true);
                            }
                            SoundPlayer.play(R.raw.fly);
                            return;
                        } else if (answerState.isComplete()) {
                            // total is the number of question frames; it decides both the
                            // all-correct flag and whether the win or wrong sound plays.
                            total = matchQuizFragment.questionFrames.length;
                            AnswerState checkedState = matchQuizFragment.viewModel;
                            // Setting done here makes the next press take the continue branch
                            // above.
                            checkedState.done = true;
                            for (index = 0; index < checkedState.answers.length; index++) {
                                if (checkedState.isAnswerCorrect(index)) {
                                    correctCount++;
                                }
                            }
                            // Hints equal to the correct count are granted only when the question
                            // lists BONUS_HINTS_FOR_CORRECT_ANSWER among its options; for example,
                            // 3 of 4 correct adds 3 hints, while 0 correct adds none.
                            if (correctCount > 0) {
                                QuestionViewModel questionViewModel = matchQuizFragment.viewModel;
                                BonusType bonusType = BonusType.BONUS_HINTS_FOR_CORRECT_ANSWER;
                                Question question = questionViewModel.question;
                                if (question != null && question.options.contains(bonusType)) {
                                    HintsManager.INSTANCE.addHints(correctCount);
                                }
                            }
                            QuizSessionFragment quizFragment = matchQuizFragment.getQuizActivity();
                            if (quizFragment != null) {
                                // With 4 frames and 3 correct, allCorrect becomes false, so
                                // showPenaltyText gets false and the wrong sound plays below.
                                if (correctCount != total) {
                                    allCorrect = false;
                                }
                                quizFragment.showPenaltyText(allCorrect, false, null);
                            }
                            matchQuizFragment.showAnswers();
                            // The check button is relabelled Continue and made visible only if the
                            // binding is still present after showAnswers.
                            FragmentMatchModeBinding continueButtonBinding = matchQuizFragment.binding;
                            if (continueButtonBinding != null) {
                                continueButtonBinding.buttonCheck.setText(R.string.Continue);
                                matchQuizFragment.binding.buttonCheck.setVisibility(View.VISIBLE);
                            }
                            if (correctCount == total) {
                                SoundPlayer.play(R.raw.win);
                                return;
                            } else {
                                SoundPlayer.play(R.raw.wrong);
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
                return;
            case 2:
                ((MultipleChoiceFragment) target).onAnswerClicked(view);
                return;
            case 3:
                QuizSessionFragment hostFragment = (QuizSessionFragment) target;
                int flags = QuizSessionFragment.DEFAULT_FLAGS;
                // fragmentManager stays null unless the fragment is added, and then nothing is shown or
                // played.
                if (hostFragment.isAdded()) {
                    fragmentManager = hostFragment.getParentFragmentManager();
                }
                // Looking for an existing fragment tagged "dialog" keeps repeated taps from
                // stacking several store dialogs; the sound plays only when a dialog is shown.
                if (fragmentManager != null && fragmentManager.findFragmentByTag("dialog") == null) {
                    StoreDialogFragment.newInstance().show(fragmentManager, "dialog");
                    SoundPlayer.play(R.raw.button);
                    return;
                }
                return;
            case 4:
                ((SixChoiceFragment) target).onAnswerClicked(view);
                return;
            default:
                RewardFragment rewardFragment = (RewardFragment) target;
                int state = RewardFragment.DEFAULT_STATE;
                FragmentActivity activity = rewardFragment.getActivity();
                if (activity != null) {
                    // Looks up a title for the reward's answer and passes it to AdsHelper.show
                    // only when it is non-null; the click sound plays even when the activity is
                    // gone.
                    String text = WikiLinks.getInstance().getWikiTitle(activity, rewardFragment.answer);
                    if (text != null) {
                        AdsHelper.show(activity, text);
                    }
                }
                SoundPlayer.play(R.raw.button);
                return;
        }
    }
}
