/*
 * Runs the action for one flashcard button press, chosen by the code given at construction,
 * against the fragment and then plays a sound. Codes 0, 2 and 3 each call answer with a score
 * change of -5, 10 or -10 and play the fly sound. Code 1 reveals the answer. Any other code opens
 * a wiki page for the current answer.
 */
package app.quiz;

import com.dralerex.states.R;

import app.language.SoundPlayer;

import app.style.Answer;

import app.util.AdsHelper;
import app.util.WikiLinks;

public final class ButtonClickAction implements java.lang.Runnable {
// fields
    public final int action;
    public final FlashcardModeFragment target;

// construction
    public ButtonClickAction(FlashcardModeFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    public void run() {
        switch(action) {
        case 0: {  // next
            FlashcardModeFragment target = this.target;
            target.answer(-5);
            SoundPlayer.play(R.raw.fly);
            break;
        }
        case 1: {  // show answer
            FlashcardModeFragment target = this.target;
            AnswerViewModel viewModel = target.quizState;
            // The guard means a repeated tap after the answer is shown does nothing, not even play
            // the sound.
            if(!viewModel.answerShown) {
                target.showAnswer(true);
                SoundPlayer.play(R.raw.right);
            }
            break;
        }
        case 2: {  // "no" button
            FlashcardModeFragment target = this.target;
            target.answer(10);
            SoundPlayer.play(R.raw.fly);
            break;
        }
        case 3: {  // "yes" button
            FlashcardModeFragment target = this.target;
            target.answer(-10);
            SoundPlayer.play(R.raw.fly);
            break;
        }
        default: {  // open wiki
            FlashcardModeFragment target = this.target;
            Answer answer = target.quizState.currentQuestion();
            WikiLinks formatter = WikiLinks.getInstance();
            String title = formatter.getWikiTitle(target.requireContext(), answer);   
            // A null title opens no page, but the button sound still plays.
            if(title != null) AdsHelper.openWikiPage(target.requireActivity(), title);
            SoundPlayer.play(R.raw.button);
            break;
        }}
    }
}
