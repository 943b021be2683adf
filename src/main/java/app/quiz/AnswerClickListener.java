/*
 * Handles taps on letter slots and letter buttons, both keyed by an index. Action 0 clears the
 * slot at that index. Any other action places that letter into the view model's current place. In
 * hard mode placeAnswer receives false. Otherwise it receives true, and a refused letter flashes
 * the button in wrongTint before the win check runs. An accepted letter plays the right sound,
 * pitched higher for later slots.
 */
package app.quiz;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.dralerex.states.R;

import app.language.SoundPlayer;

public final class AnswerClickListener implements View.OnClickListener {
    /**
     * 0 means a slot tap, and any other value means a letter-button tap.
     */
    public final int action;
    public final LettersFragment owner;
    // Index of the slot or letter button bound to this listener.
    public final int slot;

    public AnswerClickListener(LettersFragment owner, int slot, int action) {
        this.action = action;
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        LettersFragment fragment = this.owner;
        switch (i) {
            case 0:
                fragment.viewModel.clearSlot(this.slot);
                break;
            default:
                if (fragment.hardMode) {
                    LettersViewModel viewModel = fragment.viewModel;
                    Answer answer = (Answer) viewModel.answers.get(this.slot).getValue();
                    Question question = viewModel.placeAnswer(answer, viewModel.currentPlace(), false);
                    if (question != null) {
                        // Pitch rises by 0.04 per slot number: slot 0 plays at 0.9 and slot 5 at
                        // 1.1.
                        float pitch = 0.9f + (question.number * 0.04f);
                        SoundPlayer.getInstance().playVolume(R.raw.right, pitch);
                    }
                } else {
                    LettersViewModel viewModel2 = fragment.viewModel;
                    Answer answer2 = (Answer) viewModel2.answers.get(this.slot).getValue();
                    Question question2 = viewModel2.placeAnswer(answer2, viewModel2.currentPlace(), true);
                    if (question2 != null) {
                        float pitch2 = 0.9f + (question2.number * 0.04f);
                        SoundPlayer.getInstance().playVolume(R.raw.right, pitch2);
                    } else {
                        // A rejected letter spends 1 of the question's budget and plays the
                        // wrong sound.
                        QuizSessionFragment controller = fragment.getQuizActivity();
                        if (controller != null) {
                            controller.viewModel.spendBudget(1);
                        }
                        if (view != null) {
                            ViewCompat.setBackgroundTintList(view, fragment.wrongTint);
                            // Cancelling first also drops any earlier pending tint restore,
                            // because ViewPropertyAnimator skips end actions on cancelled
                            // animations.
                            view.animate().cancel();
                            // The scaleX(1.0f) animation only serves as a 500 ms timer; its end
                            // action puts back the normal letter tint.
                            view.animate().scaleX(1.0f).setDuration(500L).withEndAction(() -> ViewCompat.setBackgroundTintList(view, fragment.letterButtonTint));
                        }
                        SoundPlayer.play(R.raw.wrong);
                    }
                }
                // Runs after every letter-button tap, including refused ones, but not after a slot
                // is cleared.
                fragment.showWinState();
                break;
        }
    }

}
