/*
 * Builds the front of a flashcard from the answer's type, inflating one of several layouts,
 * loading its images with loadImage and registering with addHiddenView the views that stay covered
 * until the card is revealed. bindCardContent can leave two references for later: pictureView,
 * when a flag's alternate "picture2" image stands in for the real picture, and shapeDrawable, when
 * a styled image produced an OverlayDrawable. onQuestionBound reads both: it loads the real
 * picture into pictureView through an ImageViewTarget of kind 0 and turns the overlay back on.
 * onDestroyView drops both references before the superclass tears the view down.
 */
package cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.dralerex.quiz.views.BoundedLinearLayout;
import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;

import app.binding.CardBinding;

import app.drawable2.OverlayDrawable;
import app.drawable2.OverlayState;

import app.itembinding.ItemCardBinding;

import app.quiz.AnswerViewModel;
import app.quiz.FlashcardModeFragment;

import app.regions.StateFlag;
import app.regions.StateMapEntry;
import app.regions.StatePictureItem;
import app.regions.StateSeal;
import app.regions.StateSummary;
import app.regions.StateVariantItem;

import app.style.Answer;
import app.style.ImageSource;
import app.style.Question;

import app.ui.ResourceUtil;
import app.ui.ViewUtil;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class QuizCardFragment extends FlashcardModeFragment {
    /**
     * Non-null only when the alternate picture was bound, and it tells onQuestionBound that a swap
     * to the real picture is needed.
     */
    public ImageView pictureView;
    /**
     * Holds the overlay from a type-5 image. The overlay is switched off for name questions and
     * switched back on in onQuestionBound.
     */
    public OverlayDrawable shapeDrawable;

    @Override
    public final void bindCardContent(LayoutInflater layoutInflater, CardView cardView, Question question, Answer answer) {
        // Pick the card layout from the answer's type
        int layoutKind = answer instanceof StateMapEntry ? 1
                : answer instanceof StateFlag ? 2
                : answer instanceof StateSeal ? 3
                : answer instanceof StateSummary ? 4
                : answer instanceof StatePictureItem ? 6 : answer instanceof StateVariantItem ? 7 : 5;
        // Starts as text_capital and is moved along as each view lookup succeeds, so a failure
        // reports the first view that is missing. For example, if shape and capital are found but
        // text_state is absent, it holds text_state.
        int missingId = R.id.text_capital;
        // Answer key for the image, switched to "picture2" when the alternate applies.
        String str = "picture";
        switch (layoutKind) {
            case 1:
            case 2:
            case 3: {
                // Map entries, flags and seals all use this single layout.
                CardBinding cardBinding = CardBinding.inflate(layoutInflater, cardView);
                String str2 = question.questionKey;
                AnswerViewModel quizState = this.quizState;
                ImageView imageView = cardBinding.imageView;
                // Show the alternate picture while the answer is still hidden
                if (quizState != null && !quizState.answerShown && answer instanceof StateFlag && "picture".equals(str2) && answer.getResourceId("picture2") != 0) {
                    this.pictureView = imageView;
                    str = "picture2";
                }
                // The value type decides how the image is filled: 1 loads the resource, 4 does the
                // same but centered inside, and 5 styles an ImageSource value through ViewUtil.
                // Any other type leaves the image empty.
                int imageKind = answer.getType(str);
                if (imageKind == 1) {
                    loadImage(answer.getResourceId(str), imageView, true);
                } else if (imageKind == 4) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    loadImage(answer.getResourceId(str), imageView, true);
                } else if (imageKind == 5) {
                    Object value = answer.getValue(str);
                    if (value instanceof ImageSource) {
                        ViewUtil.applyImageStyle((ImageSource) value, imageView, 0);
                        Drawable drawable = imageView.getDrawable();
                        // Remembers the drawable only when styling produced an OverlayDrawable.
                        if (drawable instanceof OverlayDrawable) {
                            this.shapeDrawable = (OverlayDrawable) drawable;
                        }
                    }
                }
                ScalableTextView scalableTextView = cardBinding.textView;
                bindText(scalableTextView, answer, "name");
                // For a name question the name text stays visible. If an overlay drawable exists,
                // its overlay is switched off and the image stays visible; otherwise the whole
                // image view is hidden.
                if ("name".equals(str2)) {
                    OverlayDrawable overlayDrawable = this.shapeDrawable;
                    if (overlayDrawable != null) {
                        OverlayState overlayState = overlayDrawable.state;
                        if (overlayState != null && overlayState.overlayEnabled) {
                            overlayState.overlayEnabled = false;
                            overlayDrawable.invalidateSelf();
                        }
                        break;
                    }
                    addHiddenView(imageView);
                    break;
                }
                // For every other question key the name text is what gets hidden.
                addHiddenView(scalableTextView);
                break;
            }
            case 4: {
                // The capitals layout is inflated without attaching and then added by hand, so
                // each required child is looked up and checked for null.
                View viewInflate = layoutInflater.inflate(R.layout.card_capitals_layout, cardView, false);
                cardView.addView(viewInflate);
                ImageView shapeView = ViewBindings.findChildViewById(viewInflate, R.id.image_shape);
                if (shapeView != null) {
                    ScalableTextView capitalView = ViewBindings.findChildViewById(viewInflate, R.id.text_capital);
                    if (capitalView != null) {
                        ScalableTextView stateView = ViewBindings.findChildViewById(viewInflate, R.id.text_state);
                        if (stateView != null) {
                            BoundedLinearLayout boundedLinearLayout = (BoundedLinearLayout) viewInflate;
                            String str3 = question.questionKey;
                            Context context = requireContext();
                            stateView.setText(ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("state")));
                            // The capital line is the localized Capital__ label followed by the
                            // capital's name.
                            capitalView.setText(context.getString(R.string.Capital__) + ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("capital")));
                            int shapeId = answer.getResourceId("shape");
                            shapeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            loadImage(shapeId, shapeView, false);
                            // The shape image is always hidden. The state and capital texts are
                            // hidden unless the question key names them, so the asked-about field
                            // stays visible.
                            addHiddenView(shapeView);
                            if (!"state".equals(str3)) {
                                addHiddenView(stateView);
                            }
                            if (!"capital".equals(str3)) {
                                addHiddenView(capitalView);
                            }
                            break;
                        }
                        missingId = R.id.text_state;
                    }
                } else {
                    missingId = R.id.image_shape;
                }
                // Reached only through a failed lookup. The message carries the full resource name
                // of the missing view.
                String resourceName = viewInflate.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 5: {
                // The default layout shows flag, map, capital, join date and state together.
                View viewInflate2 = layoutInflater.inflate(R.layout.card_all_layout, cardView, false);
                cardView.addView(viewInflate2);
                ImageView flagView = ViewBindings.findChildViewById(viewInflate2, R.id.image_flag);
                if (flagView != null) {
                    ImageView mapView = ViewBindings.findChildViewById(viewInflate2, R.id.image_map);
                    if (mapView != null) {
                        ScalableTextView capitalView = ViewBindings.findChildViewById(viewInflate2, R.id.text_capital);
                        if (capitalView != null) {
                            // Set before the lookup because text_joined is the view being looked
                            // for at this step.
                            missingId = R.id.text_joined;
                            ScalableTextView joinedView = ViewBindings.findChildViewById(viewInflate2, R.id.text_joined);
                            if (joinedView != null) {
                                ScalableTextView stateView = ViewBindings.findChildViewById(viewInflate2, R.id.text_state);
                                if (stateView != null) {
                                    BoundedLinearLayout boundedLinearLayout2 = (BoundedLinearLayout) viewInflate2;
                                    String str4 = question.questionKey;
                                    Context context = requireContext();
                                    // The map value is read as an ImageSource, and a null value
                                    // leaves the map view unstyled.
                                    ImageSource imageSource = (ImageSource) answer.getValue("map");
                                    if (imageSource != null) {
                                        ViewUtil.applyImageStyle(imageSource, mapView, 0);
                                    }
                                    loadImage(answer.getResourceId("flag"), flagView, false);
                                    stateView.setText(ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("state")));
                                    capitalView.setText(context.getString(R.string.Capital__) + ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("capital")));
                                    // Join date uses the same label-plus-value form as the capital
                                    // line.
                                    joinedView.setText(context.getString(R.string.Joined__) + ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("join-date")));
                                    // The join date is always hidden. The other four views are
                                    // hidden unless the question key names them.
                                    addHiddenView(joinedView);
                                    if (!"state".equals(str4)) {
                                        addHiddenView(stateView);
                                    }
                                    if (!"capital".equals(str4)) {
                                        addHiddenView(capitalView);
                                    }
                                    if (!"flag".equals(str4)) {
                                        addHiddenView(flagView);
                                    }
                                    if (!"map".equals(str4)) {
                                        addHiddenView(mapView);
                                    }
                                    break;
                                }
                                missingId = R.id.text_state;
                            }
                        }
                    } else {
                        missingId = R.id.image_map;
                    }
                } else {
                    missingId = R.id.image_flag;
                }
                String resourceName2 = viewInflate2.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
            }
            case 6: {
                ItemCardBinding itemBinding = ItemCardBinding.inflate(layoutInflater, cardView);
                Context context = requireContext();
                // A resource id of 0 means there is no picture, and the image view is left empty.
                int pictureId = answer.getResourceId("picture");
                if (pictureId != 0) {
                    loadImage(pictureId, itemBinding.imageView, true);
                }
                ScalableTextView nameView = itemBinding.nameView;
                nameView.setText(ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("name")));
                ScalableTextView stateView = itemBinding.stateView;
                stateView.setText(ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("state")));
                // Picture items hide both the name and the state.
                addHiddenView(nameView);
                addHiddenView(stateView);
                break;
            }
            case 7: {
                ItemCardBinding itemBinding2 = ItemCardBinding.inflate(layoutInflater, cardView);
                Context context = requireContext();
                // Variant items take their picture from the resource stored under the question key
                // itself rather than under "picture".
                int pictureId = answer.getResourceId(question.questionKey);
                if (pictureId != 0) {
                    loadImage(pictureId, itemBinding2.imageView, true);
                }
                ScalableTextView nameView = itemBinding2.nameView;
                nameView.setText(ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("name")));
                ScalableTextView stateView = itemBinding2.stateView;
                stateView.setText(ResourceUtil.getStringWithoutBraces(context, answer.getResourceId("state")));
                addHiddenView(nameView);
                addHiddenView(stateView);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onQuestionBound(Question question, Answer answer) {
        // This repeats the condition under which bindCardContent showed "picture2", and
        // pictureView is set only in that case.
        if (this.pictureView != null && "picture".equals(question.questionKey) && answer.getResourceId("picture2") != 0) {
            ImageView imageView = this.pictureView;
            int pictureId = answer.getResourceId("picture");
            if (pictureId != 0) {
                // Swap the alternate picture for the real one once the answer is shown
                FragmentActivity activity = requireActivity();
                RequestBuilder<Drawable> request = Glide.with(activity).load(pictureId);
                // Kind 0 tells the target that its host is this fragment type.
                ImageViewTarget imageTarget = new ImageViewTarget(this, imageView, 0);
                request.into(imageTarget);
            }
        }
        // Re-enables an overlay that a name question switched off, and invalidateSelf makes it
        // redraw.
        OverlayDrawable overlayDrawable = this.shapeDrawable;
        if (overlayDrawable != null) {
            OverlayState overlayState = overlayDrawable.state;
            if (overlayState != null && !overlayState.overlayEnabled) {
                overlayState.overlayEnabled = true;
                overlayDrawable.invalidateSelf();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Clears references to views of the destroyed hierarchy so that onQuestionBound cannot
        // touch them after the view is recreated.
        this.pictureView = null;
        this.shapeDrawable = null;
        super.onDestroyView();
    }
}
