/*
 * Holds the views of the game over screen in final fields set once by the constructor: the four
 * buttons, five guidelines, a progress bar for the video ad, and the result texts.
 */
package binding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * View binding of fragment_game_over.
 */
public final class QuizViews {
    public final ConstraintLayout root;
    public final Button continueButton;
    public final Button mainMenuButton;
    public final Button tryAgainButton;
    public final Button videoAdButton;
    public final Guideline guideline;
    public final Guideline guidelineLeft;
    public final Guideline guidelineMiddleLeft;
    public final Guideline guidelineMiddleRight;
    public final Guideline guidelineRight;
    public final ProgressBar videoProgress;
    public final TextView bestText;
    public final TextView giveAnswersText;
    public final TextView resultText;

    /**
     * Each parameter goes into the field of the same name. Button appears four times and Guideline
     * five times, so the compiler does not catch a swapped pair, and the call must follow this
     * order.
     */
    public QuizViews(ConstraintLayout root, Button continueButton, Button mainMenuButton, Button tryAgainButton,
            Button videoAdButton, Guideline guideline, Guideline guidelineLeft, Guideline guidelineMiddleLeft,
            Guideline guidelineMiddleRight, Guideline guidelineRight, ProgressBar videoProgress, TextView bestText,
            TextView giveAnswersText, TextView resultText) {
        this.root = root;
        this.continueButton = continueButton;
        this.mainMenuButton = mainMenuButton;
        this.tryAgainButton = tryAgainButton;
        this.videoAdButton = videoAdButton;
        this.guideline = guideline;
        this.guidelineLeft = guidelineLeft;
        this.guidelineMiddleLeft = guidelineMiddleLeft;
        this.guidelineMiddleRight = guidelineMiddleRight;
        this.guidelineRight = guidelineRight;
        this.videoProgress = videoProgress;
        this.bestText = bestText;
        this.giveAnswersText = giveAnswersText;
        this.resultText = resultText;
    }
}
