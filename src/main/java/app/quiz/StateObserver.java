/*
 * A single observer serves three LettersFragment data feeds, chosen by kind. Kind 0 is the hint
 * balance, kind 1 is a Question slot, and any other kind is an Answer letter. Each branch redraws
 * its matching view, and both slot and letter views stop accepting taps once the view model is
 * finished.
 */
package app.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import app.databinding.LettersBinding;

public final class StateObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final LettersFragment owner;

    public StateObserver(LettersFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String text;
        int kind = this.kind;
        LettersFragment fragment = this.owner;
        switch (kind) {
            case 0:
                Integer hints = (Integer) obj;
                LettersBinding viewBinding = fragment.binding;
                if (viewBinding != null) {
                    Button button2 = viewBinding.openHint;
                    int iIntValue = hints.intValue();
                    // The open-hint button needs at least 10 hints, the amount ActionRunnable
                    // charges for it.
                    button2.setEnabled(iIntValue >= 10);
                    // The info-hint button is updated only while visible; it needs 5 hints and a
                    // further hint available at the current index.
                    if (fragment.binding.infoHint.getVisibility() == View.VISIBLE) {
                        Button button3 = fragment.binding.infoHint;
                        LettersViewModel lettersViewModel = fragment.viewModel;
                        button3.setEnabled(lettersViewModel.canShowHint(lettersViewModel.hintIndex) && hints.intValue() >= 5);
                    }
                }
                break;
            case 1:
                Question question = (Question) obj;
                // question.number is the index into letterPlaceViews.
                TextView textView = (TextView) fragment.letterPlaceViews.get(question.number);
                // A slot is tappable only while it holds an unconfirmed letter and the game is
                // running.
                boolean z = question.answer != null && !question.answered;
                if (!z || fragment.viewModel.finished) {
                    z = false;
                }
                textView.setClickable(z);
                // Answered slots are drawn in goldColor, and all others in hardColor.
                if (question.answered) {
                    textView.setTextColor(fragment.goldColor);
                } else {
                    textView.setTextColor(fragment.hardColor);
                }
                Answer answer = question.answer;
                if (answer != null) {
                    text = answer.text;
                } else {
                    text = "";
                }
                textView.setText(text);
                break;
            default:
                Answer answer2 = (Answer) obj;
                ArrayList arrayList = fragment.letterButtons;
                // Letter updates are ignored while the button list does not exist.
                if (arrayList != null) {
                    Button button = (Button) arrayList.get(answer2.number);
                    // A chosen letter's button is blanked and disabled, and finishing the game
                    // disables every letter button.
                    boolean z2 = !answer2.chosen;
                    if (!z2 || fragment.viewModel.finished) {
                        z2 = false;
                    }
                    button.setClickable(z2);
                    button.setEnabled(!answer2.chosen && !fragment.viewModel.finished);
                    if (answer2.chosen) {
                        text = "";
                    } else {
                        text = answer2.text;
                    }
                    button.setText(text);
                }
                break;
        }
    }
}
