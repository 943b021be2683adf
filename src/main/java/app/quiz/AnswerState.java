/*
 * Tracks, for a matching question, which answer index is assigned to each question index, and
 * publishes the assignments and a completeness flag through LiveData. setAnswer keeps each answer
 * on at most one question index, swapping when needed, and then publishes. restoreState and
 * saveState carry the array and the inherited done flag through a Bundle. The array is changed
 * only in place, so answersLive always holds the same array instance.
 */
package app.quiz;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import app.style.Answer;
import app.style.Question;
import app.style.TypedQuestion;

import java.util.Arrays;

/**
 * Answer collecting logic for matching questions.
 */
public final class AnswerState extends QuestionViewModel {

    /** Stores answer indices. -1 means unanswered. */
    public final int[] answers;

    /** Publishes the answers array. */
    public final MutableLiveData answersLive = new MutableLiveData();

    /** Publishes whether every question index has an answer. */
    public final MutableLiveData doneLive = new MutableLiveData();

    /**
     * Starts with every slot at -1 and done false, so observers get an empty state before any
     * answer is made.
     */
    public AnswerState(Question q) {
        super(q);
        answers = new int[q.size()];
        Arrays.fill(answers, -1);
        answersLive.setValue(answers);
        doneLive.setValue(Boolean.FALSE);
    }

    @Override
    public void restoreState(Bundle state) {
        done = state.getBoolean("done-flag", false);
        int[] savedAnswers = state.getIntArray("match:answers");
        // A saved array of another length belongs to a question of a different size, so it is
        // dropped and every slot goes back to -1 instead of being partly copied.
        if (savedAnswers != null && savedAnswers.length == answers.length) {
            System.arraycopy(savedAnswers, 0, answers, 0, savedAnswers.length);
        } else {
            Arrays.fill(answers, -1);
        }
        // Publishes with setValue, so restoreState has to run on the main thread, as LiveData
        // requires.
        publishAnswers(false);
    }

    @Override
    public void saveState(Bundle state) {
        state.putBoolean("done-flag", done);
        state.putIntArray("match:answers", answers);
    }

    /**
     * Complete only when no slot is negative; a zero-size question counts as complete.
     */
    public boolean isComplete() {
        for (int answer : answers) {
            if (answer < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the index of the selected answer for a question index.
     * Returns -1 if nothing is selected.
     */
    public int getAnswer(int questionIndex) {
        if (questionIndex < 0 || questionIndex >= answers.length) {
            return -1;
        }
        return answers[questionIndex];
    }

    /**
     * Returns true if the answer for the given question index is correct.
     */
    public boolean isAnswerCorrect(int questionIndex) {
        if (!(question instanceof TypedQuestion)) {
            return false;
        }
        int selectedAnswer = getAnswer(questionIndex);
        if (selectedAnswer < 0 || selectedAnswer >= question.size()) {
            return false;
        }
        // The Answer at the selected index is compared by reference with the Answer that answerIds
        // maps for this question index; a questionIndex outside answerIds gives null and so false.
        Answer correct = question.getAnswer(selectedAnswer);
        TypedQuestion tq = (TypedQuestion) question;
        Answer chosen =
                questionIndex >= 0 && questionIndex < tq.answerIds.length
                        ? tq.getAnswer(tq.answerIds[questionIndex])
                        : null;
        return correct == chosen;
    }

    /**
     * postValue lets callers publish from a background thread, while setValue needs the main
     * thread.
     */
    public void publishAnswers(boolean postValue) {
        boolean isDone = isComplete();
        if (postValue) {
            answersLive.postValue(answers);
            doneLive.postValue(isDone);
        } else {
            answersLive.setValue(answers);
            doneLive.setValue(isDone);
        }
    }

    /**
     * First frees the answer from any slot holding it, then puts it at questionIndex and moves
     * that slot's old answer into the freed slot. Example: with [2,1,0], setAnswer(0,1) clears
     * slot 2, sets slot 1 to 0 and slot 2 to the old 1, giving [2,0,1]. An out-of-range
     * questionIndex only removes the answer.
     */
    public void setAnswer(int answer, int questionIndex) {
        int prev = -1;
        for (int i = 0; i < answers.length; ++i) {
            if (answers[i] == answer) {
                answers[i] = -1;
                prev = i;
            }
        }
        if (questionIndex >= 0 && questionIndex < answers.length) {
            int prevAnswer = answers[questionIndex];
            answers[questionIndex] = answer;
            if (prev >= 0 && prev != questionIndex) {
                answers[prev] = prevAnswer;
            }
        }
        publishAnswers(false);
    }
}
