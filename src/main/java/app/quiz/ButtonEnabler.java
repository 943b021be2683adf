/*
 * Watches an integer value and enables the game-over continue button only when that value reaches
 * the threshold. It skips the update while the fragment has no view binding.
 */
package app.quiz;

import androidx.lifecycle.Observer;

import binding.QuizViews;

public final class ButtonEnabler implements Observer {
    public final Object owner;
    public final int threshold;

    public ButtonEnabler(int threshold, Object owner) {
        this.owner = owner;
        this.threshold = threshold;
    }

    @Override
    public final void onChanged(Object obj) {
        // The owner must be a GameOverFragment, or this cast throws ClassCastException.
        GameOverFragment fragment = (GameOverFragment) owner;
        Integer value = (Integer) obj;

        QuizViews binding = fragment.binding;
        if (binding != null) {
            // With threshold 5, a value of 5 enables the button and a value of 4 disables it.
            binding.continueButton.setEnabled(value >= threshold);
        }
    }

}
