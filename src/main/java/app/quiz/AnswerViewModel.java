/*
 * Tracks whether the answer has been revealed next to the inherited done flag, and writes both to
 * a Bundle and reads them back under the same two keys.
 */
package app.quiz;

import android.os.Bundle;

import app.style.Question;

public final class AnswerViewModel extends QuestionViewModel {

    public boolean answerShown = false;

    public AnswerViewModel(Question question) {
        super(question);
    }

    @Override
    public final void restoreState(Bundle state) {
        done = state.getBoolean("done-flag");
        // A missing key reads as false, so a state without this entry restores with the answer
        // hidden.
        answerShown = state.getBoolean("answer-shown", false);
    }

    @Override
    public final void saveState(Bundle state) {
        state.putBoolean("done-flag", done);
        state.putBoolean("answer-shown", answerShown);
    }
}
