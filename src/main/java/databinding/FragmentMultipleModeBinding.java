/*
 * Holds the multiple-choice screen's views in final fields: the root layout, a question frame, a
 * guideline and four answer frames numbered 1 to 4. The constructor stores its arguments
 * unchecked, so callers must pass every view.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * View binding of fragment_multiple_mode.
 */
public final class FragmentMultipleModeBinding {
    public final ConstraintLayout root;
    public final FrameLayout answerButton1, answerButton2, answerButton3, answerButton4;
    /**
     * A ConstraintLayout Guideline, which only positions the views constrained to it and draws
     * nothing.
     */
    public final Guideline guideline;
    public final FrameLayout questionView;

    public FragmentMultipleModeBinding(ConstraintLayout root, FrameLayout answerButton1, FrameLayout answerButton2,
            FrameLayout answerButton3, FrameLayout answerButton4, Guideline guideline, FrameLayout questionView) {
        this.root = root;
        this.answerButton1 = answerButton1;
        this.answerButton2 = answerButton2;
        this.answerButton3 = answerButton3;
        this.answerButton4 = answerButton4;
        this.guideline = guideline;
        this.questionView = questionView;
    }
}
