/*
 * Keeps a question's done flag and the indices of disabled buttons, and writes both to and reads
 * both from a Bundle under fixed keys.
 */
package app.quiz;

import android.os.Bundle;

import java.util.ArrayList;

import app.style.Question;

public final class SavedButtonsState extends QuestionViewModel { 
// fields
    public ArrayList disabledButtons = new ArrayList();

// construction
    public SavedButtonsState(Question question) {
        super(question);
    }

// implementation
    @Override public void saveState(Bundle outState) {
        outState.putBoolean("done-flag", this.done);
        outState.putIntegerArrayList("disabled-buttons", disabledButtons);
    }

    @Override public void restoreState(Bundle state) {
        // The keys match those in saveState.
        this.done = state.getBoolean("done-flag");
        this.disabledButtons = state.getIntegerArrayList("disabled-buttons");
    }

// API
    public boolean isButtonDisabled(int index) {
        // The int is boxed to an Integer, so contains matches by value.
        return this.disabledButtons.contains(index);
    }
}
