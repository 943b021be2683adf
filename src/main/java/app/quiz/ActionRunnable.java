/*
 * Runs one of four fragment actions picked by an integer code. Code 0 starts the fly animation.
 * Code 1 spends 10 hints to confirm or clear letter slots, or to fill the current slot. Code 2
 * spends 5 hints to reveal the next info text. Any other code shows a wiki title message built
 * from the view model's question data. Both hint branches read the balance from HintsManager
 * before charging, and they change only state held by the owning LettersFragment and its
 * LettersViewModel.
 */
package app.quiz;

import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dralerex.states.R;

import java.util.List;

import app.core2.HintsManager;
import app.language.SoundPlayer;
import app.util.AdsHelper;
import app.util.WikiLinks;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run; the value is fixed when the runnable is built.
     */
    public final int action;
    public final LettersFragment owner;

    public ActionRunnable(LettersFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        LettersFragment fragment = this.owner;
        switch (action) {
            case 0:
                fragment.showFlyAnimation();
                break;
            case 1:
                // With the game finished or fewer than 10 hints, nothing happens at all, not even
                // the hint sound.
                if (!fragment.viewModel.finished && HintsManager.INSTANCE.getHints() >= 10) {
                    LettersViewModel viewModel = fragment.viewModel;
                    boolean z = false; // 是否清除了错误答案
                    boolean z2 = false; // 是否确认了正确答案
                    // Each unanswered slot is handled in one of two ways. A slot whose placed
                    // letter equals its question text is locked as answered. Any other slot goes
                    // to clearSlot, and its return value shows whether a wrong letter was removed.
                    for (androidx.lifecycle.MutableLiveData liveData : viewModel.places) {
                        Question question = (Question) liveData.getValue();
                        if (question.answered) {
                            continue;
                        }
                        Answer answer = question.answer;
                        if (answer != null && question.text.equals(answer.text)) {
                            question.answered = true;
                            // Re-emitting the same Question object makes observers redraw the slot
                            // in its answered colour.
                            liveData.setValue(question);
                            z2 = true;
                            continue;
                        }
                        if (viewModel.clearSlot(question.number)) {
                            z = true;
                        }
                    }
                    // When nothing was cleared, the hint tries to place the correct letter into
                    // the current slot instead. The hint counts as used if that placement succeeds
                    // or some slot was confirmed above. Example: no wrong letters and no current
                    // slot, but one slot confirmed, gives used = true and costs 10.
                    boolean used = true; // 提示是否生效
                    if (!z) {
                        Question questionCurrentQuestion = viewModel.currentPlace();
                        if (questionCurrentQuestion != null) {
                            Answer answerFindAnswer = viewModel.findAnswer(questionCurrentQuestion.text);
                            if (answerFindAnswer == null || viewModel.placeAnswer(answerFindAnswer, questionCurrentQuestion, true) == null) {
                                used = z2;
                            }
                        } else {
                            used = z2;
                        }
                    }
                    if (used) {
                        // The 10 hints are charged once per run, however many slots changed.
                        HintsManager.INSTANCE.addHints(-10);
                        fragment.showWinState();
                    }
                    SoundPlayer.play(R.raw.hint);
                }
                break;
            case 2:
                // The index is read before it is incremented below. It picks the info view by
                // modulo, so with 3 views, index 4 uses view 1.
                int i5 = fragment.viewModel.hintIndex;
                LettersViewModel viewModel2 = fragment.viewModel;
                CharSequence hintText = viewModel2.getHintText(fragment.requireContext(), fragment.viewModel.hintIndex);
                if (!fragment.viewModel.finished && hintText != null) {
                    HintsManager hintsManager = HintsManager.INSTANCE;
                    // The cost of 5 must be available and the info views and binding must exist;
                    // otherwise the hint is neither shown nor charged.
                    if (hintsManager.getHints() >= 5 && fragment.infoViews != null && fragment.binding != null && !fragment.infoViews.isEmpty()) {
                        List list = fragment.infoViews;
                        TextView textView = (TextView) list.get(i5 % list.size());
                        if (textView != null) {
                            // Charged and counted only after a target view is found.
                            hintsManager.addHints(-5);
                            fragment.viewModel.hintIndex++;
                            textView.setText(hintText);
                            textView.setVisibility(0);
                            textView.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.slide_only_in_left_rel));
                            // When the view model reports that no further hint can be shown, the
                            // info hint button is disabled.
                            if (!fragment.viewModel.canShowHint(fragment.viewModel.hintIndex)) {
                                fragment.binding.infoHint.setEnabled(false);
                            }
                            SoundPlayer.play(R.raw.hint);
                        }
                    }
                }
                break;
            default:
                app.style.Answer lastAnswer = fragment.viewModel.getQuestionData();
                String textFormat = WikiLinks.getInstance().getWikiTitle(fragment.requireContext(), lastAnswer);
                if (textFormat != null) {
                    AdsHelper.showMessage(fragment.requireActivity(), textFormat);
                }
                SoundPlayer.play(R.raw.button);
                break;
        }
    }
}
