/*
 * Shows a four-slot match question: each slot has a question box whose frame holds whatever item
 * is placed on it, and four answer frames hold the items the user drags. onCreate builds the color
 * filters, font sizes and gesture detectors, and preloads each item's drawable or text into
 * answerContents. onCreateView then inflates the layout, wires the drag, touch and click
 * listeners, and subscribes to the view model's live data. onChanged mirrors the view model's
 * array of placements: a placed item appears in its slot's frame and disappears from the answer
 * area. startDrag begins a drag from either area, onDestroyView detaches listeners and clears the
 * view arrays, and onDestroy clears the preloaded contents.
 */
package app.quiz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;

import com.dralerex.quiz.views.BoundedLinearLayout;
import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;

import java.util.Arrays;

import app.debug.ActionClickListener;
import androidx.core.view.ViewCompat;
import databinding.FragmentMatchModeBinding;
import androidx.appcompat.content.res.AppCompatResources;
import logging.Logger;
import app.style.TypedQuestion;
import app.style.Answer;
import observers.IndexedObserver;
import app.ui.RandomUtil;
import app.ui.ResourceUtil;
import androidx.viewbinding.ViewBindings;

/**
 * Match quiz with four question boxes and four answer items that the user drags onto the boxes.
 * Every per-slot array below has a fixed length of four, matching the only question size
 * onCreateView accepts.
 */
public class MatchQuizFragment extends QuestionFragment implements Observer {

    /**
     * Pixel size of padding8, read in onCreate and passed to ThumbShadowBuilder when an image item
     * is dragged.
     */
    public int dragPadding;

    /**
     * Obtained through initViewModel in onCreate; onCreateView and onCreate do their main work
     * only when its question is a TypedQuestion of size four.
     */
    public AnswerState viewModel;

    // references to views
    public FragmentMatchModeBinding binding;
    /**
     * Indexed by question slot 0..3. onCreateView fills these arrays and onDestroyView sets them back to null.
     */
    public final View[] questionBoxes = new View[4];
    /**
     * questionFrames[i] shows the item placed on slot i, and questionTexts[i] shows slot i's text.
     */
    public final FrameLayout[] questionFrames = new FrameLayout[4];
    public final ScalableTextView[] questionTexts  = new ScalableTextView[4];

    /**
     * answerFrames[i] always hosts item i; infoTexts[i] stays hidden until showAnswers reveals it
     * for a wrongly answered slot.
     */
    public final FrameLayout[] answerFrames = new FrameLayout[4];
    public final TextView[] infoTexts  = new TextView[4];

    // from resources
    public PorterDuffColorFilter matchBackgroundFilter;
    /**
     * Each filter multiplies a background by a color from ResourceUtil.getThemeColor, which is
     * given a theme attribute and a color resource; onCreate builds all five.
     */
    public PorterDuffColorFilter correctFilter;
    public PorterDuffColorFilter wrongFilter;
    public PorterDuffColorFilter dropHighlightFilter;
    public PorterDuffColorFilter currentDropFilter;
    /**
     * Pixel sizes from dimension resources, set in onCreate and used by createAnswerView.
     */
    public int questionFontSize;
    public int answerFontSize;
    public int smallestFontSize;
    /**
     * One detector per slot, each built in onCreate with a TapGestureListener that receives the
     * slot index.
     */
    public final GestureDetector[] gestureDetectors = new GestureDetector[4];
    // drawable or text of each answer item
    public final Object[] answerContents = new Object[4];

    /**
     * Holds the inverse of the last value passed to setButtonsEnabled.
     */
    public boolean checkDisabled = false;

    /**
     * Builds the view only for a four-item match question; otherwise it logs and returns null. It
     * depends on the filters, font sizes and answerContents that onCreate sets.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // inflate & store references to views
        final TypedQuestion question = viewModel == null ? null : viewModel.question instanceof TypedQuestion ? (TypedQuestion) viewModel.question : null;
        // Both a null view model and a question of any other size take the else branch.
        if (question != null && question.size() == 4) {
            // attachToRoot is false, so the fragment framework attaches the returned view itself.
            final View view = inflater.inflate(R.layout.fragment_match_mode, container, false);

            // Each required view is looked up and checked in turn; a layout missing any of them
            // fails here with a NullPointerException that names the resource, not later with an
            // unexplained null.
            final FrameLayout answer1 = ViewBindings.findChildViewById(view, R.id.answer1);
            if (answer1 == null) throw missingView(view, R.id.answer1);
            final FrameLayout answer2 = ViewBindings.findChildViewById(view, R.id.answer2);
            if (answer2 == null) throw missingView(view, R.id.answer2);
            final FrameLayout answer3 = ViewBindings.findChildViewById(view, R.id.answer3);
            if (answer3 == null) throw missingView(view, R.id.answer3);
            final FrameLayout answer4 = ViewBindings.findChildViewById(view, R.id.answer4);
            if (answer4 == null) throw missingView(view, R.id.answer4);
            final FrameLayout answerBox = ViewBindings.findChildViewById(view, R.id.answer_box);
            if (answerBox == null) throw missingView(view, R.id.answer_box);
            final Button buttonCheck = ViewBindings.findChildViewById(view, R.id.button_check);
            if (buttonCheck == null) throw missingView(view, R.id.button_check);
            // The guideline is only checked for presence; no reference to it is kept.
            if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline) == null) throw missingView(view, R.id.guideline);
            final TextView info1 = ViewBindings.findChildViewById(view, R.id.info1);
            if (info1 == null) throw missingView(view, R.id.info1);
            final TextView info2 = ViewBindings.findChildViewById(view, R.id.info2);
            if (info2 == null) throw missingView(view, R.id.info2);
            final TextView info3 = ViewBindings.findChildViewById(view, R.id.info3);
            if (info3 == null) throw missingView(view, R.id.info3);
            final TextView info4 = ViewBindings.findChildViewById(view, R.id.info4);
            if (info4 == null) throw missingView(view, R.id.info4);
            final FrameLayout question1 = ViewBindings.findChildViewById(view, R.id.question1);
            if (question1 == null) throw missingView(view, R.id.question1);
            final FrameLayout question2 = ViewBindings.findChildViewById(view, R.id.question2);
            if (question2 == null) throw missingView(view, R.id.question2);
            final FrameLayout question3 = ViewBindings.findChildViewById(view, R.id.question3);
            if (question3 == null) throw missingView(view, R.id.question3);
            final FrameLayout question4 = ViewBindings.findChildViewById(view, R.id.question4);
            if (question4 == null) throw missingView(view, R.id.question4);
            final BoundedLinearLayout questionBox1 = ViewBindings.findChildViewById(view, R.id.questionBox1);
            if (questionBox1 == null) throw missingView(view, R.id.questionBox1);
            final BoundedLinearLayout questionBox2 = ViewBindings.findChildViewById(view, R.id.questionBox2);
            if (questionBox2 == null) throw missingView(view, R.id.questionBox2);
            final BoundedLinearLayout questionBox3 = ViewBindings.findChildViewById(view, R.id.questionBox3);
            if (questionBox3 == null) throw missingView(view, R.id.questionBox3);
            final BoundedLinearLayout questionBox4 = ViewBindings.findChildViewById(view, R.id.questionBox4);
            if (questionBox4 == null) throw missingView(view, R.id.questionBox4);
            final ScalableTextView questionText1 = ViewBindings.findChildViewById(view, R.id.questionText1);
            if (questionText1 == null) throw missingView(view, R.id.questionText1);
            final ScalableTextView questionText2 = ViewBindings.findChildViewById(view, R.id.questionText2);
            if (questionText2 == null) throw missingView(view, R.id.questionText2);
            final ScalableTextView questionText3 = ViewBindings.findChildViewById(view, R.id.questionText3);
            if (questionText3 == null) throw missingView(view, R.id.questionText3);
            final ScalableTextView questionText4 = ViewBindings.findChildViewById(view, R.id.questionText4);
            if (questionText4 == null) throw missingView(view, R.id.questionText4);

            // The binding collects the views already found, so later code can reach the button,
            // answer box and root without searching again.
            binding = new FragmentMatchModeBinding(answer1, answer2, answer3, answer4, answerBox, buttonCheck,
                    info1, info2, info3, info4, question1, question2, question3, question4,
                    questionBox1, questionBox2, questionBox3, questionBox4,
                    questionText1, questionText2, questionText3, questionText4, (ConstraintLayout) view);

            // Every per-slot array is filled in the same order, so index i in each one refers to
            // the same slot.
            questionBoxes[0] = questionBox1;
            questionBoxes[1] = questionBox2;
            questionBoxes[2] = questionBox3;
            questionBoxes[3] = questionBox4;

            questionFrames[0] = question1;
            questionFrames[1] = question2;
            questionFrames[2] = question3;
            questionFrames[3] = question4;

            questionTexts[0] = questionText1;
            questionTexts[1] = questionText2;
            questionTexts[2] = questionText3;
            questionTexts[3] = questionText4;

            answerFrames[0] = answer1;
            answerFrames[1] = answer2;
            answerFrames[2] = answer3;
            answerFrames[3] = answer4;

            infoTexts[0] = info1;
            infoTexts[1] = info2;
            infoTexts[2] = info3;
            infoTexts[3] = info4;

            // set up listeners

            buttonCheck.setOnClickListener(new ActionClickListener(1, this));

            // One FrameTouchListener is shared by all four question frames; the frames differ only
            // by the tag set below.
            final Context context = requireContext();
            // Created with DRAG_PURPOSE_QUESTION, which marks touches in the slot area rather than
            // in the answer area.
            final FrameTouchListener questionTouchListener  = new FrameTouchListener(this, DRAG_PURPOSE_QUESTION, 0);

            // set up drag/drop listeners
            for (int i = 0; i < questionTexts.length; i++) {
                // Slot i draws its item from answerIds[i], not from position i, so slot order
                // differs from answer-frame order. If answerIds has fewer than four entries, the
                // extra slots get no child view, and onChanged later skips binding them.
                final Answer answer = i < 0 || i >= question.answerIds.length ? null : question.getAnswer(question.answerIds[i]);
                final String key = question.answerKey;

                // The tag stores the slot index on a view that listeners receive without any other
                // context.
                questionBoxes[i].setTag(i);
                questionBoxes[i].setOnDragListener(new DragListener(this));
                // Every slot starts with the neutral tint; showAnswers later swaps in
                // correctFilter or wrongFilter.
                applyFilter(questionBoxes[i], matchBackgroundFilter);

                final FrameLayout frame = questionFrames[i];
                frame.setTag(i);
                frame.setOnTouchListener(questionTouchListener);

                if (answer != null) {
                    // The view starts empty; onChanged fills it through bindContent when an item
                    // is placed on this slot.
                    final View answerView = createAnswerView(answer, key, answerFontSize);
                    frame.addView(answerView);

                    // The slot label is the item's text for questionKey, while the draggable item
                    // uses answerKey, so the user matches one representation to the other.
                    final CharSequence result = answer.getText(context, question.questionKey);
                    questionTexts[i].setText(result);
                }
            }

            // Drops on the answer box or on the root are handled as well, not only drops on
            // question boxes.
            binding.answerBox.setOnDragListener(new DragListener(this));
            binding.rootView.setOnDragListener(new DragListener(this));
            // Created with DRAG_PURPOSE_ANSWER, which marks touches that start in the answer area.
            final FrameTouchListener answerTouchListener = new FrameTouchListener(this, DRAG_PURPOSE_ANSWER, 0);

            // Answer frame i always shows item i, with content preloaded in onCreate. Only frames with an
            // item get a touch listener.
            for (int i = 0; i < answerFrames.length; i++) {
                // Items are taken by position here, so answer frame i and answerContents[i] always
                // refer to the same item.
                final Answer answer = question.getAnswer(i);
                final FrameLayout frame = answerFrames[i];
                frame.setTag(i);

                if (answer != null) {
                    final View answerView = createAnswerView(answer, question.answerKey, questionFontSize);
                    frame.addView(answerView);

                    // Binds the content preloaded in onCreate; a drawable reaches only an
                    // ImageView and text only a ScalableTextView, otherwise the view is cleared.
                    bindContent(answerView, answerContents[i]);
                    frame.setOnTouchListener(answerTouchListener);
                }
            }

            // Answer changes arrive in onChanged; done changes go to an IndexedObserver with index 3.
            viewModel.answersLive.observe(getViewLifecycleOwner(), this);
            viewModel.doneLive.observe(getViewLifecycleOwner(), new IndexedObserver(3, this));

            // The check button is visible only once the view model reports that every slot is
            // filled.
            binding.buttonCheck.setVisibility(viewModel.isComplete() ? View.VISIBLE : View.INVISIBLE);

            // When a finished question's view is rebuilt, the result colors and the Continue label
            // are applied again at once.
            if (viewModel.done) {
                showAnswers();
                binding.buttonCheck.setText(R.string.Continue);
            }

            return binding.rootView;

        } else {
            // No view is created, so nothing in this fragment's view state is set up.
            Logger.error("question == null || question.size() != 4");
            return null;
        }
    }

    /**
     * Built here so that onCreateView can throw it.
     */
    private static NullPointerException missingView(final View view, final int id) {
        // The resource name, not the numeric id, goes into the message so the missing view is easy
        // to identify.
        final String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onQuestionReady() {
        // Does nothing before onCreateView has built the binding or after onDestroyView has
        // cleared it.
        if (binding != null && viewModel != null) {
            viewModel.setAnswer(RandomUtil.randomInRange(0, 3), RandomUtil.randomInRange(-1, 3));
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: the question checks and preloading below read from this view model.
        viewModel = (AnswerState) initViewModel(savedInstanceState, AnswerState.class);

        final Context context = requireContext();
        // Each filter pairs a theme attribute with a fallback color resource and uses MULTIPLY, so
        // the color tints the background without replacing its shape.
        matchBackgroundFilter = new PorterDuffColorFilter(ResourceUtil.getThemeColor(context, R.attr.colorMatchQuestionBackground,  R.color.colorLightBackground),   PorterDuff.Mode.MULTIPLY);
        correctFilter         = new PorterDuffColorFilter(ResourceUtil.getThemeColor(context, R.attr.colorButtonCorrect,            R.color.colorCorrectAnswer),        PorterDuff.Mode.MULTIPLY);
        wrongFilter           = new PorterDuffColorFilter(ResourceUtil.getThemeColor(context, R.attr.colorButtonWrong,              R.color.colorWrongAnswer),          PorterDuff.Mode.MULTIPLY);
        dropHighlightFilter   = new PorterDuffColorFilter(ResourceUtil.getThemeColor(context, R.attr.colorDragDropHighlight,        R.color.colorHighlightDrop),        PorterDuff.Mode.MULTIPLY);
        currentDropFilter     = new PorterDuffColorFilter(ResourceUtil.getThemeColor(context, R.attr.colorDragDropHighlightCurrent, R.color.colorHighlightCurrentDrop), PorterDuff.Mode.MULTIPLY);

        final Resources resources = context.getResources();
        dragPadding = resources.getDimensionPixelSize(R.dimen.padding8);

        // Both sizes read answer_font_size, so questionFontSize and answerFontSize hold the same
        // value.
        questionFontSize = resources.getDimensionPixelSize(R.dimen.answer_font_size);
        answerFontSize = resources.getDimensionPixelSize(R.dimen.answer_font_size);
        smallestFontSize = resources.getDimensionPixelSize(R.dimen.smallest_font_size);

        // Detectors are created per fragment, not per view, so they outlive view recreation.
        for (int i = 0; i < 4; i++) {
            final GestureDetector detector = new GestureDetector(context, new TapGestureListener(this, i));
            gestureDetectors[i] = detector;
        }

        // preload the answer contents: drawables for image items, texts otherwise
        final TypedQuestion question = viewModel == null ? null : viewModel.question instanceof TypedQuestion ? (TypedQuestion) viewModel.question : null;
        // This uses the same four-item check as onCreateView. Preloading happens once per fragment
        // instance, so a recreated view reuses these drawables and texts.
        if (question != null && question.size() == 4) {
            for (int i = 0; i < 4; i++) {
                final Answer answer = question.getAnswer(i);

                if (answer != null) {
                    final String key = question.answerKey;
                    final int type = answer.getType(key);
                    // Types 1 and 4 are image items and load a drawable from the item's resource
                    // id; every other type stores the item's text for answerKey.
                    if (type == 1 || type == 4) {
                        answerContents[i] = AppCompatResources.getDrawable(context, answer.getResourceId(key));
                    } else {
                        answerContents[i] = answer.getText(context, key);
                    }
                }
            }
        }
    }

    /**
     * Returns an empty view whose kind matches the item type for the given key; the caller fills
     * it later with bindContent.
     */
    public final View createAnswerView(final Answer answer, final String key, final int fontSizePixels) {
        final int type = answer.getType(key);
        final View result;
        // types 1 and 4 are shown as images
        if (type == 1 || type == 4) {
            // Type 1 uses FIT_CENTER, which scales the image to fit the view; type 4 uses
            // CENTER_INSIDE, which only shrinks an image that is too large.
            result = createImageView(0, 0,
                    type == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE,
                    false,true);
        } else {
            result = createTextView(0, smallestFontSize, fontSizePixels, null);
        }

        return result;
    }

    /**
     * Tints only the first layer of a LayerDrawable, so the other layers keep their own colors. A
     * null view and a view without a background are left alone.
     */
    public final void applyFilter(final View view, final PorterDuffColorFilter filter) {
        // the root view keeps its background
        if (view != null && (binding == null || view != binding.rootView)) {
            final Drawable drawable = view.getBackground();
            if (drawable instanceof LayerDrawable) {
                final LayerDrawable layerDrawable = (LayerDrawable) drawable;
                layerDrawable.getDrawable(0).setColorFilter(filter);
            } else if (drawable != null) {
                drawable.setColorFilter(filter);
            }
        }
    }

    public final void showAnswers() {
        // The question is read through QuestionViewModel; if the view model is not one, or its
        // question is not a TypedQuestion, nothing is shown.
        final TypedQuestion question = viewModel instanceof QuestionViewModel ? ((QuestionViewModel)viewModel).question instanceof TypedQuestion ?
                (TypedQuestion) ((QuestionViewModel)viewModel).question : null : null;

        if (binding != null && viewModel != null && question != null) {
            final Context context = requireContext();
            for (int i = 0; i < question.size(); i++) {
                // A correct slot only gets the correct tint. A wrong slot gets the wrong tint, and
                // its info text shows the questionKey text of the item the user placed there.
                if (viewModel.isAnswerCorrect(i)) {
                    applyFilter(questionBoxes[i], correctFilter);
                } else {
                    applyFilter(questionBoxes[i], wrongFilter);
                    final Answer answer = question.getAnswer(viewModel.getAnswer(i));
                    if (answer != null) {
                        infoTexts[i].setText(answer.getText(context, question.questionKey));
                        infoTexts[i].setVisibility(View.VISIBLE);
                    }
                }

                // Makes a placed item visible again, for example a slot frame that startDrag hid
                // when a drag began.
                if (viewModel.getAnswer(i) >= 0 && questionFrames[i].getVisibility() != View.VISIBLE) {
                    questionFrames[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the preloaded drawables and texts; onCreate refills them if the fragment is
        // created again.
        Arrays.fill(answerContents, null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {

            // answerContents.length is four, the same length as every view array walked here.
            for (int i = 0; i < answerContents.length; i++) {
                final View frame = answerFrames[i];
                final FrameLayout frame2 = questionFrames[i];
                frame.setOnTouchListener(null);
                frame2.setOnTouchListener(null);
                questionBoxes[i].setOnDragListener(null);

                // Each slot's child and each answer frame's child is unbound, so the views no
                // longer hold the preloaded drawables.
                View content = frame2.getChildAt(0);
                if (content != null) {
                    bindContent(content, null);
                }
                content = ((FrameLayout) frame).getChildAt(0);
                if (content != null) {
                    bindContent(content, null);
                }
            }

            binding.answerBox.setOnDragListener(null);
            binding.rootView.setOnDragListener(null);
            binding.buttonCheck.setOnClickListener(null);

            // The arrays are cleared so that views from the destroyed hierarchy are not kept
            // alive.
            Arrays.fill(questionBoxes, null);
            Arrays.fill(questionFrames, null);
            Arrays.fill(questionTexts, null);
            Arrays.fill(answerFrames, null);
            Arrays.fill(infoTexts, null);

            binding = null;
        }
    }

    @Override
    public final void setButtonsEnabled(final boolean enabled) {
        // Ignored while no view exists, so checkDisabled keeps its earlier value.
        if (binding == null) return;

        checkDisabled = !enabled;
        binding.buttonCheck.setClickable(enabled);
    }

    /**
     * Purposes given to FrameTouchListener: 0 for touches in the answer area, 1 for touches on a
     * question slot.
     */
    private static final int DRAG_PURPOSE_ANSWER = 0;
    private static final int DRAG_PURPOSE_QUESTION = 1;

    /**
     * A questionIndex of zero or more drags the item out of that slot's frame; a negative index
     * drags it from answerFrames[answerIndex]. For example, (f, 2, -1) drags item 2 from the
     * answer area and (f, 2, 0) lifts it off slot 0. Returns false for an out-of-range
     * answerIndex, a questionIndex of four or more, a missing binding or a source view that is not
     * visible.
     */
    public static boolean startDrag(final MatchQuizFragment fragment, final int answerIndex, final int questionIndex) {
        if (answerIndex >= 0 && answerIndex < fragment.answerContents.length && questionIndex < fragment.questionFrames.length) {
            final View sourceView = questionIndex >= 0 ? fragment.questionFrames[questionIndex] : fragment.answerFrames[answerIndex];
            if (fragment.binding != null && sourceView != null && sourceView.getVisibility() == View.VISIBLE) {
                final boolean startDrag;
                final Object content = fragment.answerContents[answerIndex];

                // on API 30 to 32 the dragged view stays visible
                final boolean hideOriginal = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? false : true;

                // The local state travels with the drag, so drop handlers can learn the source
                // indices and whether the source was hidden.
                final DragLocalState localState = new DragLocalState(answerIndex, questionIndex, hideOriginal);

                View.DragShadowBuilder shadowBuilder;
                // Image items use ThumbShadowBuilder, sized from the first question box plus
                // dragPadding. Text items use answer frame answerIndex as the shadow, even when
                // the drag starts from a slot.
                if (content instanceof Drawable) {
                    shadowBuilder = new ThumbShadowBuilder(fragment.questionBoxes[0], fragment.dragPadding, (Drawable) content);
                } else {
                    shadowBuilder = new View.DragShadowBuilder(fragment.answerFrames[answerIndex]);
                }

                // On API 24 and later the drag starts through ViewCompat.startDragAndDrop; older
                // versions use View.startDrag. Both receive null clip data and no flags.
                startDrag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? ViewCompat.startDragAndDrop(sourceView, null, shadowBuilder, localState, 0)
                        : sourceView.startDrag(null, shadowBuilder, localState, 0);
                // The source view and the check button are hidden only when the drag actually
                // started, so a refused drag leaves the layout unchanged.
                if (startDrag && hideOriginal) {
                    sourceView.setVisibility(View.INVISIBLE);
                    fragment.binding.buttonCheck.setVisibility(View.INVISIBLE);
                }
                return startDrag;
            }
        }

        return false;
    }

    @Override
    public final void onChanged(Object results) {
        // result[i] is the index of the item placed on slot i; a negative or out-of-range value
        // means the slot is empty. The array may hold at most four entries, because it indexes
        // questionFrames.
        int[] result = (int[])results;
        if (binding != null && viewModel != null && result != null) {
            // bit set of the answers that are placed on a question
            int answerMask = 0;

            for (int i = 0; i < result.length; i++) {
                final FrameLayout frame = questionFrames[i];
                // Out-of-range indices are treated like negative ones, so a bad value only hides
                // the slot's frame.
                if (result[i] >= 0 && result[i] < answerContents.length) {
                    final Object content = answerContents[result[i]];

                    final View answerView = frame.getChildAt(0);
                    if (answerView != null) {
                        // replace any old contents with the placed answer
                        bindContent(answerView, content);
                    }

                    frame.setVisibility(View.VISIBLE);
                    // Example: result {2, -1, 0, 3} gives a mask of binary 1101, which is 13. The
                    // loop below then shows only answer frame 1. An index that appears twice sets
                    // its bit only once.
                    answerMask |= 1 << result[i];

                } else {
                    frame.setVisibility(View.INVISIBLE);
                }
            }

            for (int i = 0; i < answerFrames.length; i++) {
                if ((answerMask & (1 << i)) == 0) {
                    answerFrames[i].setVisibility(View.VISIBLE);
                } else {
                    answerFrames[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Content that does not fit the view's kind, or null, clears the view; views of any other kind
     * are left untouched.
     */
    public static void bindContent(final View view, final Object content) {
        if (view instanceof ImageView) {
            final Drawable contentDrawable = content instanceof Drawable ? (Drawable) content : null;
            ((ImageView) view).setImageDrawable(contentDrawable);

        } else if (view instanceof ScalableTextView) {
            final CharSequence contentText = content instanceof CharSequence ? (CharSequence) content : null;
            ((ScalableTextView) view).setText(contentText);
        }
    }

}
