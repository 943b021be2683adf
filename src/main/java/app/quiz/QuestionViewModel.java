/*
 * Base view model that holds one question and a done flag and exposes the question's first answer.
 * Subclasses decide how their state goes into and comes out of a Bundle.
 */
package app.quiz;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import app.style.Answer;
import app.style.Question;

public abstract class QuestionViewModel extends ViewModel implements StateRestorer {

    public boolean done;

    public final transient Question question;

    public QuestionViewModel(Question question) {
        this.question = question;
    }

    public final Answer currentQuestion() {
        // Returns null when no question was supplied, which the factory does when no session
        // matches its key.
        return question != null ? question.getAnswer(0) : null;
    }

    public abstract void saveState(Bundle outState);
}
