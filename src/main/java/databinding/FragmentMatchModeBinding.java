/*
 * Holds the match-mode screen's views in public final fields, so callers reach them directly
 * instead of looking them up by id. Most views come in sets of four, numbered 1 to 4: answer
 * frames, question frames, question boxes, question texts and info texts. The answer box and check
 * button are single views, and rootView is the layout that contains them all. The fields are set
 * once, in the constructor, and never change.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralerex.quiz.views.BoundedLinearLayout;
import com.dralerex.quiz.views.ScalableTextView;

/**
 * View binding of fragment_match_mode.
 */
public final class FragmentMatchModeBinding {
    /**
     * Each numbered set holds four fields, so code that handles one slot by its number must pick
     * the field with the same suffix.
     */
    public final FrameLayout answer1, answer2, answer3, answer4;
    public final FrameLayout answerBox;
    public final Button buttonCheck;
    public final TextView info1, info2, info3, info4;
    public final FrameLayout question1, question2, question3, question4;
    /**
     * These boxes and the texts below use the app's own BoundedLinearLayout and ScalableTextView
     * types rather than plain widgets.
     */
    public final BoundedLinearLayout questionBox1, questionBox2, questionBox3, questionBox4;
    public final ScalableTextView questionText1, questionText2, questionText3, questionText4;
    public final ConstraintLayout rootView;

    /**
     * Stores every argument unchecked and in order, so a null passed for any view stays null in
     * its field.
     */
    public FragmentMatchModeBinding(FrameLayout answer1, FrameLayout answer2, FrameLayout answer3, FrameLayout answer4,
            FrameLayout answerBox, Button buttonCheck, TextView info1, TextView info2, TextView info3, TextView info4,
            FrameLayout question1, FrameLayout question2, FrameLayout question3, FrameLayout question4,
            BoundedLinearLayout questionBox1, BoundedLinearLayout questionBox2, BoundedLinearLayout questionBox3,
            BoundedLinearLayout questionBox4, ScalableTextView questionText1, ScalableTextView questionText2,
            ScalableTextView questionText3, ScalableTextView questionText4, ConstraintLayout rootView) {
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.answerBox = answerBox;
        this.buttonCheck = buttonCheck;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
        this.info4 = info4;
        this.question1 = question1;
        this.question2 = question2;
        this.question3 = question3;
        this.question4 = question4;
        this.questionBox1 = questionBox1;
        this.questionBox2 = questionBox2;
        this.questionBox3 = questionBox3;
        this.questionBox4 = questionBox4;
        this.questionText1 = questionText1;
        this.questionText2 = questionText2;
        this.questionText3 = questionText3;
        this.questionText4 = questionText4;
        this.rootView = rootView;
    }
}
