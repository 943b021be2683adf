/*
 * Turns one Answer field, picked by a data key, into a view. Text types become ScalableTextViews
 * in the theme text colour, image types become image views set directly or loaded through Glide,
 * styled images go through ViewUtil, and doubles are formatted. A subclass gets its arguments from
 * createArgs before the fragment is added, and later calls initViewModel. The result is stored so
 * that onSaveInstanceState can write the view model's state next to the child-finished flag.
 */
package app.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;

import java.text.DecimalFormat;

import app.style.Answer;
import app.style.ImageSource;
import app.style.Question;
import app.style.QuizGame;

import app.core2.ModeRegistry;

import app.ui.ResourceUtil;
import app.ui.ViewUtil;

/**
 * Base for single-question fragments. The arguments carry the mode name and question id, and the
 * view model built from them is kept for state saving.
 */
public abstract class QuestionFragment extends TransitionFragment {
// fields
    public QuestionViewModel childFragment;
    /**
     * Filled together by createTextView; textColor is meaningful only once textColorResolved is
     * true.
     */
    public boolean textColorResolved;
    public int textColor;

// construction
    public QuestionFragment() {}

// API
    public final Bundle createArgs(QuizGame quiz, Question question) {
        // The keys written here are the ones getQuizMode and initViewModel read back. The bundle
        // is also set as the arguments and returned, so callers can add further flags, as the
        // session fragment does with hard-flag.
        Bundle args = new Bundle();
        String name = quiz.getName();
        int id = question.id;
        args.putString("quiz-mode-name", name);
        args.putInt("question-id", id);
        setArguments(args);
        return args;
    }

    public final androidx.appcompat.widget.AppCompatImageView createImageView(int resId, int padding, ImageView.ScaleType scaleType, boolean animated, boolean useGlide) {
        // requireContext means this works only while the fragment is attached.
        androidx.appcompat.widget.AppCompatImageView view = new androidx.appcompat.widget.AppCompatImageView(this.requireContext());
        view.setScaleType(scaleType);
        view.setPaddingRelative(padding, padding, padding, padding);
        // A zero resId leaves the view empty. Non-animated images are set at once. Both animated
        // paths load through Glide: via loadImage when useGlide is set, otherwise with the same
        // chain built inline.
        if(resId != 0) {
            // set image or start async load into the view
            if(animated) {
                if(useGlide) {
                    this.loadImage(resId, view, true);
                } else {
                    FragmentActivity activity = requireActivity();
                    com.bumptech.glide.Glide.with(activity)
                        .load(resId)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(view);
                }
            } else {
                view.setImageResource(resId);
            }
        }
        return view;
    }

    public final QuizGame getQuizMode() {
        Bundle args = this.getArguments();
        // Returns null when the fragment has no arguments.
        if(args != null) {
            String name = args.getString("quiz-mode-name");
            // The mode is looked up in ModeRegistry by name on every call and is not cached.
            QuizGame mode = ModeRegistry.find(name);
            return mode;
        }
        return null;
    }

    /**
     * Needs the arguments written by createArgs. savedState is passed on to the factory together
     * with the name and id.
     */
    public final QuestionViewModel initViewModel(Bundle savedState, Class type) {
        String name = this.requireArguments().getString("quiz-mode-name");
        int id = this.requireArguments().getInt("question-id");
        QuestionViewModelFactory factory = new QuestionViewModelFactory(name, id, savedState);
        // The provider is scoped to this fragment, so after a configuration change get returns the
        // existing view model, and the factory with savedState runs only when none exists yet.
        androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(this, factory);
        QuestionViewModel vm = (QuestionViewModel)provider.get(type);
        // Kept so that onSaveInstanceState can reach the view model without going through the
        // provider again.
        this.childFragment = vm;
        return vm;
    }

// implementation
    @Override public final void onSaveInstanceState(Bundle savedState) {
        // The view model's saveState writes into the same bundle, so its keys must not clash with
        // "child-finished".
        savedState.putBoolean("child-finished", this.childFinished);
        QuestionViewModel viewModel = this.childFragment;
        // Before initViewModel has run, only the flag is saved.
        if(viewModel != null) {
            viewModel.saveState(savedState);
        }
    }

// overridables    
    public void onPostSetup() {
    }

    public final void bindText(ScalableTextView textView, Answer answer, String dataKey) {
        // The text is built by data key with the fragment's context, so this also needs the
        // fragment attached.
        CharSequence cs = answer.getText(requireContext(), dataKey);
        textView.setText(cs);
    }

    /**
     * The extra request step runs only when fullAnimation is set.
     */
    public final void loadImage(int resId, ImageView view, boolean fullAnimation) {
        FragmentActivity activity = requireActivity();
        // Glide is bound to the activity, so the request follows the activity's lifecycle and not
        // this fragment's.
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(activity).load(resId);
        (fullAnimation ? request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()) : request).into(view);
    }

    public View createViewForType(Answer answer, String dataKey, int sidePadding, int minSize, int maxSize, boolean fullAnimation) {
        // Also returns null for a type not listed below, or for a value of the wrong class.
        if(answer == null || dataKey == null) return null;
        View view = null;
        // The type code comes from the answer for this key; codes 0, 2, 6 and 7 all end as plain
        // text views.
        int type = answer.getType(dataKey);
        switch(type) {
        case 0: {
            Context context = requireContext();
            CharSequence name = answer.getText(context, dataKey);
            view = createTextView(sidePadding, minSize, maxSize, name);
            break;
        }
        case 1:
        case 4: {
            // With a resource id of 0, createImageView returns an empty view.
            int imageRes = answer.getResourceId(dataKey);
            // Type 1 scales the image to fit the view. Type 4 only shrinks images larger than the
            // view.
            ImageView.ScaleType scaleType = ((type == 1) ? ImageView.ScaleType.FIT_CENTER: ImageView.ScaleType.CENTER_INSIDE);
            // animated is always true here, so fullAnimation only picks between loadImage and the
            // inline chain, and the image crossfades either way.
            view = createImageView(imageRes, sidePadding, scaleType, true, fullAnimation);
            break;
        }
        case 5: {  // styled image
            Object xValue = answer.getValue(dataKey);
            if(xValue instanceof ImageSource) {
                ImageSource source = (ImageSource)xValue;
                view = new androidx.appcompat.widget.AppCompatImageView(requireContext());
                ViewUtil.applyImageStyle(source, (ImageView)view, sidePadding);
            }
            break;
        }
        case 2: 
        case 6:
        case 7: {
            Context context = requireContext();
            CharSequence name = answer.getText(context, dataKey);
            view = createTextView(sidePadding, minSize, maxSize, name);
            break;
        }
        case 8: {
            // double
            Object dd = answer.getValue(dataKey);
            if(dd instanceof Double) {
                // Uses the default locale's grouping and separators; for example, 1234.5 may show
                // as "1,234.5".
                DecimalFormat format = new DecimalFormat();
                // The default pattern keeps at most three fraction digits, so 2.71828 shows as
                // 2.718.
                String doubleText = format.format(dd);
                view = this.createTextView(sidePadding, minSize, maxSize, doubleText);
            }
            break;
        }
        }

        return view;
    }

    public View createItemView(Question question, int minFontSize, int maxFontSize) {
        // Items get no side padding and always use full animation.
        int sidePadding = 0;
        Answer answer = question.getAnswer();
        String dataKey = question.questionKey;
        boolean fullAnimation = true;
        View view = this.createViewForType(answer, dataKey, sidePadding, minFontSize, maxFontSize, fullAnimation);
        return view;
    }

    public void onQuestionReady() {
    }

// helpers
    public final ScalableTextView createTextView(int sidePadding, int minSize, int maxSize, CharSequence text) {
        Context context = this.requireContext();
        // The font bounds are passed straight through, so the view scales its text between minSize
        // and maxSize.
        ScalableTextView view = new ScalableTextView(context);
        view.setMinFontSize(minSize);
        view.setMaxFontSize(maxSize);

        // text color
        int textColor;
        // The theme colour is resolved once per fragment instance and reused for every later text
        // view.
        if(!textColorResolved) {
            textColor = ResourceUtil.getThemeColor(requireContext(), R.attr.quizTextColor, R.color.colorLightPrimaryDark);
            this.textColor = textColor;
            textColorResolved = true;
        } else textColor = this.textColor;
        view.setTextColor(textColor);
        // The same value pads all four sides, top and bottom included.
        view.setPaddingRelative(sidePadding, sidePadding, sidePadding, sidePadding);  // space around text
        view.setText(text);
        return view;
    }

}
