/*
 * Adapts a letter-choice quiz screen to state answers. createItemView builds the question area:
 * for a state-to-capital question it lays out a prompt with the state name highlighted plus the
 * state's shape image, and for picture questions it adds padding that depends on orientation to
 * the superclass view. createViewForType swaps a flag's "picture" key for "picture2" until the
 * current question is marked correct. attachQuestionView loads the real picture into the attached
 * view through an ImageViewTarget of kind 1. onCreate resolves emphasisColor, which the prompt
 * building reads later.
 */
package cards;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dralerex.quiz.views.BoundedLinearLayout;
import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;

import app.quiz.LettersFragment;
import app.quiz.QuestionViewModel;

import app.regions.StateFlag;
import app.regions.StateMapEntry;
import app.regions.StatePictureItem;
import app.regions.StateVariantItem;

import app.style.Answer;
import app.style.ChoiceQuestion;
import app.style.Question;

import app.ui.ResourceUtil;
import app.ui.ViewUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class QuizCardListFragment extends LettersFragment {
    /**
     * Theme color set in onCreate and used for the highlighted state name.
     */
    public int emphasisColor;

    @Override
    public final View createItemView(Question question, int gap, int textSize) {
        View itemView;
        Answer answer = question.getAnswer();
        // A missing answer and picture or variant items keep the default layout untouched.
        if (answer == null || (answer instanceof StatePictureItem) || (answer instanceof StateVariantItem)) {
            itemView = super.createItemView(question, gap, textSize);
        } else {
            String str = question.questionKey;
            // Only a question whose key is "state" and whose answer key is "capital" gets the
            // custom layout.
            if (!"state".equals(str) || !"capital".equals(question.answerKey)) {
                itemView = super.createItemView(question, gap, textSize);
                // Extra padding is applied only to picture questions whose answer is not a map
                // entry. Landscape pads left and right, and portrait pads the top.
                if (itemView != null && "picture".equals(str) && !(question.getAnswer() instanceof StateMapEntry)) {
                    if (ViewUtil.isLandscape(getActivity())) {
                        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.letter_question_padding_w);
                        itemView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                    } else {
                        itemView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.letter_question_padding_h), 0, 0);
                    }
                }
            } else {
                Context context = requireContext();
                int largeFontSize = context.getResources().getDimensionPixelSize(R.dimen.large_font_size);
                int imagePadding = context.getResources().getDimensionPixelSize(R.dimen.padding5);
                // The displayed name comes from the resource stored under the question key, which
                // here is always "state".
                String stringWithoutBraces = ResourceUtil.getStringWithoutBraces(context, answer.getResourceId(str));
                String string = context.getString(R.string.capital_q);
                CharSequence sequence = string;
                // Put the highlighted state name in place of the '$' placeholder
                int iIndexOf = string.indexOf(36);
                if (iIndexOf >= 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sequence);
                    spannableStringBuilder.replace(iIndexOf, iIndexOf + 1, stringWithoutBraces);
                    // The span covers the inserted name, e.g. '$' at 10 and a 5-char name colour
                    // 10 to 15.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(this.emphasisColor), iIndexOf, stringWithoutBraces.length() + iIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A null here records that the name now sits inside the prompt, so no separate
                    // value view is made.
                    stringWithoutBraces = null;
                    sequence = spannableStringBuilder;
                }
                int shapeId = answer.getResourceId("shape");
                // The prompt gets the large font only when the string had no placeholder and the
                // name goes into its own view.
                ScalableTextView promptView = createTextView(0, gap, stringWithoutBraces != null ? largeFontSize : textSize, sequence);
                ScalableTextView valueView = null;
                // Without a placeholder the name is shown in a second text view in the emphasis
                // color.
                if (stringWithoutBraces != null) {
                    valueView = createTextView(0, gap, textSize, stringWithoutBraces);
                    valueView.setTextColor(this.emphasisColor);
                }
                BoundedLinearLayout boundedLinearLayout = new BoundedLinearLayout(context);
                if (ViewUtil.isLandscape(getActivity())) {
                    int paddingW = context.getResources().getDimensionPixelSize(R.dimen.letter_question_padding_w);
                    boundedLinearLayout.setPadding(paddingW, 0, paddingW, 0);
                } else {
                    boundedLinearLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.letter_question_padding_h), 0, 0);
                }
                boundedLinearLayout.setGap(gap);
                if (valueView != null) {
                    boundedLinearLayout.addChild(promptView, 30);
                    boundedLinearLayout.addChild(valueView, 40);
                } else {
                    boundedLinearLayout.addChild(promptView, 60);
                }
                // The shape image is always added last, after the text views.
                boundedLinearLayout.addChild(createImageView(shapeId, imagePadding, ImageView.ScaleType.CENTER_INSIDE, true, true), 0);
                itemView = boundedLinearLayout;
            }
        }
        return itemView;
    }

    @Override
    public final View createViewForType(Answer answer, String str, int sidePadding, int minSize, int maxSize, boolean fullAnimation) {
        // Until the question is answered, the alternate picture is shown
        if ((answer instanceof StateFlag) && "picture".equals(str) && answer.getResourceId("picture2") != 0) {
            QuestionViewModel questionViewModel = this.viewModel;
            if (questionViewModel != null) {
                Question question = (ChoiceQuestion) questionViewModel.question;
                // The real "picture" is used only when a view model exists and its current
                // question is marked correct. In every other case "picture2" is used.
                if (question != null && question.correct) {
                    str = "picture";
                } else {
                    str = "picture2";
                }
            } else {
                str = "picture2";
            }
        }
        return super.createViewForType(answer, str, sidePadding, minSize, maxSize, fullAnimation);
    }

    @Override
    public final void attachQuestionView(ChoiceQuestion choiceQuestion, View view) {
        Answer answer = choiceQuestion.getAnswer();
        // Applies only to flag picture questions that have both images, and the real picture is
        // loaded asynchronously over whatever view is passed in.
        if ((answer instanceof StateFlag) && "picture".equals(choiceQuestion.questionKey)) {
            int pictureId = answer.getResourceId("picture");
            if (answer.getResourceId("picture2") != 0 && pictureId != 0) {
                FragmentActivity activity = requireActivity();
                RequestBuilder<Drawable> request = Glide.with(activity).load(pictureId);
                // Kind 1 makes the target cast its host to this fragment class and skip the update
                // if the activity has gone.
                ImageViewTarget imageTarget = new ImageViewTarget(this, view, 1);
                request.into(imageTarget);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the quizEmphasisTextColor theme attribute, with colorLightPrimaryDark as the
        // fallback resource.
        this.emphasisColor = ResourceUtil.getThemeColor(requireContext(), R.attr.quizEmphasisTextColor, R.color.colorLightPrimaryDark);
    }
}
