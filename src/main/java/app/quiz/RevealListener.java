/*
 * Reacts to the end of the reveal animation by hiding the fragment's show and next buttons and,
 * for an unscored card, putting the fragment into its finished state.
 */
package app.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import layouts.ModeBinding;

/**
 * Ends the animated reveal of a flashcard: show and next, slid out, are put away, and yes and no,
 * slid in, become clickable unless the card is already scored.
 */
public final class RevealListener extends AnimatorListenerAdapter {
    public final FlashcardModeFragment fragment;

    public RevealListener(FlashcardModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ModeBinding binding = fragment.binding;
        // The animation can finish after the fragment's view is destroyed, and binding is null
        // then.
        if (binding == null) return;
        binding.showButton.setVisibility(View.INVISIBLE);
        binding.nextButton.setVisibility(View.INVISIBLE);
        if (!fragment.quizState.done) fragment.setFinishedState(true);
    }
}
