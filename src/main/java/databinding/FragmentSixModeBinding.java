/*
 * Holds the six-answer screen's views in final fields: the root layout, six answer frames numbered
 * 1 to 6, a guideline, and a question view. The question view is a ScalableTextView here, not a
 * frame, and a plain View named tmpView is kept as well. The constructor stores every argument
 * unchecked.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dralerex.quiz.views.ScalableTextView;

/**
 * View binding of fragment_six_mode.
 */
public final class FragmentSixModeBinding {
    public final ConstraintLayout root;
    /**
     * There are six answer fields, not four, so code shared with the four-answer binding cannot
     * treat the two alike.
     */
    public final FrameLayout answerButton1, answerButton2, answerButton3, answerButton4, answerButton5, answerButton6;
    public final Guideline guideline;
    public final ScalableTextView questionView;
    public final View tmpView;

    public FragmentSixModeBinding(ConstraintLayout root, FrameLayout answerButton1, FrameLayout answerButton2,
            FrameLayout answerButton3, FrameLayout answerButton4, FrameLayout answerButton5, FrameLayout answerButton6,
            Guideline guideline, ScalableTextView questionView, View tmpView) {
        this.root = root;
        this.answerButton1 = answerButton1;
        this.answerButton2 = answerButton2;
        this.answerButton3 = answerButton3;
        this.answerButton4 = answerButton4;
        this.answerButton5 = answerButton5;
        this.answerButton6 = answerButton6;
        this.guideline = guideline;
        this.questionView = questionView;
        this.tmpView = tmpView;
    }
}
