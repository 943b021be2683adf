/*
 * Builds question view models. It looks up the quiz session for a key, picks the question whose id
 * matches the requested index, and passes that question to the requested class's Question
 * constructor. It then restores saved Bundle state into any view model that implements
 * StateRestorer.
 */
package app.quiz;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.core2.ModeRegistry;
import app.style.Question;
import app.style.QuizGame;
import logging.Logger;

public final class QuestionViewModelFactory implements ViewModelProvider.Factory {
    public final String sessionKey;
    public final int questionIndex;
    public final Bundle savedState;

    public QuestionViewModelFactory(String sessionKey, int questionIndex, Bundle savedState) {
        this.sessionKey = sessionKey;
        this.questionIndex = questionIndex;
        this.savedState = savedState;
    }

    @Override
    public final ViewModel create(Class viewModelClass) {
        Question question = null;
        final QuizGame session = ModeRegistry.find(sessionKey);

        if (session != null) {
            Question current = session.question;
            // The current question is preferred. The previous question is checked only when the
            // current one is absent or has another id, for example after continuing moves the
            // current question into prevQuestion.
            if (current == null || current.id != questionIndex) {
                Question tmp = session.prevQuestion;
                if (tmp != null && tmp.id == questionIndex) {
                    question = tmp;
                }
            } else {
                question = current;
            }
            // Logs the mismatch and then falls back to the session's current question rather than
            // failing.
            if (question == null) {
                Logger.warn("Cannot find question by id: %d", questionIndex);
                question = session.currentQuestion();
            }
        }
        try {
            // Reflection needs a public constructor that takes exactly one Question, and any
            // lookup or construction error is wrapped in a RuntimeException. The question is null
            // here when no session matches the key.
            ViewModel viewModel = (ViewModel) viewModelClass.getConstructor(Question.class).newInstance(question);
            if (savedState != null && viewModel instanceof StateRestorer) {
                ((StateRestorer) viewModel).restoreState(savedState);
            }
            return viewModel;
        } catch (Exception e) {
            throw new RuntimeException("Cannot create an instance of " + viewModelClass, e);
        }
    }

    @Override
    public final ViewModel create(Class viewModelClass, CreationExtras creationExtras) {
        // The extras are ignored, because the key, index and state given to the constructor drive
        // creation.
        return create(viewModelClass);
    }
}
