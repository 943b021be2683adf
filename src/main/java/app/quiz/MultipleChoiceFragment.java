/*
 * Shows a four-answer multiple-choice question and handles taps on the answers. onCreate gets the
 * SavedButtonsState view model and builds three tint filters. onCreateView binds the layout, fills
 * the question and answer views, and restores tints and clickability from the view model's
 * disabled set and done flag. A tap goes through onAnswerClicked, which tints the button, records
 * it as answered, marks the question done on a correct pick and reports the outcome to the parent
 * QuizSessionFragment. The enter and exit transitions slide the answer buttons and fade the
 * question view.
 */
package app.quiz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import databinding.FragmentMultipleModeBinding;
import app.core2.HintsManager;
import app.debug.ActionClickListener;
import app.language.SoundPlayer;
import logging.Logger;
import android.view.animation.DecelerateInterpolator;
import app.style.Answer;
import app.style.BonusType;
import app.style.Question;
import app.style.QuizGame;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import app.ui.DebouncedClickListener;
import app.ui.DelayedInterpolator;
import app.ui.ResourceUtil;
import app.ui.ViewUtil;
import androidx.viewbinding.ViewBindings;

import com.dralerex.states.R;

public class MultipleChoiceFragment extends QuestionFragment {
    /**
     * Layout IDs of the four answer buttons, in answer-index order, so the enter transition can
     * target them by ID.
     */
    public static final int[] answerButtonIds = {
            R.id.answer_button1, R.id.answer_button2, R.id.answer_button3, R.id.answer_button4
    };

    public FragmentMultipleModeBinding binding;

    /**
     * Answer buttons in answer-index order, filled in onCreateView and cleared in onDestroyView;
     * index i here is the same i used by getCorrectIndex, getAnswer and the disabled set.
     */
    public final ViewGroup[] answerViews = new ViewGroup[4];

    /**
     * One static interpolator shared by the answer slides of the enter and exit transitions of
     * every instance.
     */
    public static final DecelerateInterpolator sharedInterpolator = new DecelerateInterpolator();

    /**
     * Tint for buttons not yet answered; correctFilter and wrongFilter tint answered ones, and all
     * three multiply the background drawable's color.
     */
    public PorterDuffColorFilter defaultFilter;

    public PorterDuffColorFilter correctFilter;

    public PorterDuffColorFilter wrongFilter;

    /**
     * View-model state for the current question: the question, the done flag and the answered
     * button indices.
     */
    public SavedButtonsState quizState;

    /** Constant fonts on all screen to prevent font size jumping. */
    public int answerFontSize;
    /**
     * Read once in onCreate; the question view gets smallestFontSize and questionFontSize, each
     * answer view gets answerPadding, smallestFontSize and answerFontSize.
     */
    public int questionFontSize;
    public int smallestFontSize;
    public int answerPadding;

    /**
     * Answers the question by passing the correct answer's view to onAnswerClicked, so tinting,
     * hints, penalty text, budget and sound run as for a tap. Nothing happens when the correct
     * index is outside the four views.
     */
    @Override
    public final void onQuestionReady() {
        // The question may not be set yet.
        Question q = quizState.question;
        if (q == null) {
            return;
        }
        int correctIndex = q.getCorrectIndex();
        if (correctIndex >= 0 && correctIndex < answerViews.length) {
            onAnswerClicked(answerViews[correctIndex]);
        }
    }

    /**
     * Tints the correct answer and adds it to the disabled set, but only while the view is bound
     * and a question exists.
     */
    @Override
    public final void onPostSetup() {
        if (binding == null || quizState == null) {
            return;
        }
        Question question = quizState.question;
        if (question != null) {
            // Set correct answer color.
            applyAnswerColor(question.getCorrectIndex());
        }
    }

    /**
     * When the Answer from q.getAnswer() has type 1 or 4 for the question's answer key, the
     * guideline moves to 20% in landscape and 33% otherwise; other types keep the layout's
     * position, and a null Answer returns at once.
     */
    public void adjustGuideline(FragmentMultipleModeBinding binding, Question q) {
        Answer a = q.getAnswer();
        if (a == null) {
            return;
        }
        int found = a.getType(q.answerKey);
        if (found == 1 || found == 4) {
            float position = ViewUtil.isLandscape(getActivity()) ? 0.2f : 0.33f;
            ((ConstraintLayout.LayoutParams) binding.guideline.getLayoutParams()).guidePercent = position;
        }
    }

    /** Applies color based on whether the question is answered correctly. */
    public final boolean applyAnswerColor(final int i) {
        // Out-of-range indices and missing views return false without touching state. Otherwise
        // the button stops taking clicks and enters the disabled set once, so calls repeated
        // during view recreation add no duplicates. The result is true only for the correct index:
        // with correct index 2, applyAnswerColor(1) tints button 1 with wrongFilter and returns
        // false.
        if (i >= 0 && i < answerViews.length) {
            final View BUTTON = answerViews[i];
            if (BUTTON != null) {
                // Always disable already answered button.
                BUTTON.setClickable(false);
                // Remember the button as answered.
                if (!quizState.isButtonDisabled(i)) {
                    quizState.disabledButtons.add(i);
                }

                final boolean ANSWERED_CORRECTLY = quizState.question != null
                        && quizState.question.getCorrectIndex() == i;

                PorterDuffColorFilter filter;
                if (ANSWERED_CORRECTLY) {
                    filter = correctFilter;
                } else {
                    filter = wrongFilter;
                }
                if (filter != null) {
                    Drawable drawable = BUTTON.getBackground();
                    if (drawable != null) {
                        drawable.setColorFilter(filter);
                    }
                }
                return ANSWERED_CORRECTLY;
            }
        }
        return false;
    }

    /**
     * Finds the tapped view's index by identity; a null or unknown view leaves the index at -1, so
     * nothing is handled.
     */
    public final void onAnswerClicked(final View BUTTON) {
        int index = -1;
        if (BUTTON != null) {
            for (int i = 0; i < answerViews.length; ++i) {
                if (answerViews[i] == BUTTON) {
                    index = i;
                    break;
                }
            }
        }
        // Only handle clicks while the question is still open.
        if (!quizState.done && index >= 0 && index < answerViews.length) {
            final boolean ANSWERED_CORRECTLY = applyAnswerColor(index);
            if (ANSWERED_CORRECTLY) {
                // Setting done blocks further handling in this method and makes onCreateView lock
                // every button after the view is recreated.
                quizState.done = true;
                // Disable all buttons when answered correctly.
                for (ViewGroup c : answerViews) {
                    c.setClickable(false);
                }
                // A correct answer gives 1 hint if the question has this bonus.
                Question question = quizState.question;
                // Because done is set just before, the hint bonus can be granted at most once for
                // a question while it stays done.
                if (question != null && question.options.contains(BonusType.BONUS_HINTS_FOR_CORRECT_ANSWER)) {
                    HintsManager.INSTANCE.addHints(1);
                }
            }
            // Show penalty if needed.
            QuizSessionFragment quizFrag = getQuizActivity();
            // Penalty text, menu update, next check and budget all need a parent
            // QuizSessionFragment; without one only the sound plays.
            if (quizFrag != null) {
                final Rect BOUNDS;
                // Converts the button's rectangle into the root view's coordinates. If the button is not its
                // descendant, the exception is logged and the rectangle is passed on anyway.
                if (BUTTON != null && getView() instanceof ViewGroup) {
                    Rect bounds = new Rect();
                    BUTTON.getDrawingRect(bounds);
                    try {
                        ((ViewGroup) getView())
                                .offsetDescendantRectToMyCoords(BUTTON, bounds);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    BOUNDS = bounds;
                } else {
                    BOUNDS = null;
                }
                // Passes whether the answer was correct and the button's bounds in root-view
                // coordinates, or null when there is no button or root ViewGroup to measure
                // against.
                quizFrag.showPenaltyText(ANSWERED_CORRECTLY, true, BOUNDS);

                // A correct answer updates the wiki menu and schedules the next check; a wrong one
                // spends 1 from the parent view model's budget.
                if (ANSWERED_CORRECTLY) {
                    quizFrag.updateWikiMenu(false);
                    quizFrag.scheduleNextCheck(false);
                } else {
                    quizFrag.viewModel.spendBudget(1);
                }
            }
            // Play sound based on whether answered correctly.
            if (ANSWERED_CORRECTLY) {
                SoundPlayer.play(R.raw.win);
            } else {
                SoundPlayer.play(R.raw.wrong);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // quizState has to be assigned here because onCreateView and the click handlers read it
        // directly.
        super.onCreate(savedInstanceState);
        // View model.
        quizState = (SavedButtonsState) initViewModel(savedInstanceState, SavedButtonsState.class);
        // Load resources.
        Context context = requireContext();
        // Each filter multiplies a button background by the color ResourceUtil.getThemeColor
        // returns for its attribute and color resource pair.
        defaultFilter = new PorterDuffColorFilter(
                ResourceUtil.getThemeColor(context, R.attr.colorButton, R.color.colorLightButton),
                PorterDuff.Mode.MULTIPLY);
        correctFilter = new PorterDuffColorFilter(
                ResourceUtil.getThemeColor(context, R.attr.colorButtonCorrect, R.color.colorCorrectAnswer),
                PorterDuff.Mode.MULTIPLY);
        wrongFilter = new PorterDuffColorFilter(
                ResourceUtil.getThemeColor(context, R.attr.colorButtonWrong, R.color.colorWrongAnswer),
                PorterDuff.Mode.MULTIPLY);
        Resources res = context.getResources();
        answerFontSize = res.getDimensionPixelSize(R.dimen.answer_font_size);
        questionFontSize = res.getDimensionPixelSize(R.dimen.question_font_size);
        smallestFontSize = res.getDimensionPixelSize(R.dimen.smallest_font_size);
        answerPadding = res.getDimensionPixelSize(R.dimen.answer_padding);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs exactly four answers to fill the four fixed buttons; otherwise it logs and returns
        // null, so the fragment shows no view.
        Question question = quizState.question;
        if (question == null || question.size() != 4) {
            Logger.log("question == null || question.size() != 4");
            return null;
        }
        String topic = question.answerKey;

        // Each lookup first sets i to the ID it is about to find, so a missing view is named in
        // the exception at the end; for example, a missing answer_button3 reports answer_button3.
        View v = inflater.inflate(R.layout.fragment_multiple_mode, container, false);
        int i = R.id.answer_button1;
        FrameLayout answerButton1 = ViewBindings.findChildViewById(v, R.id.answer_button1);
        if (answerButton1 != null) {
            i = R.id.answer_button2;
            FrameLayout answerButton2 = ViewBindings.findChildViewById(v, R.id.answer_button2);
            if (answerButton2 != null) {
                i = R.id.answer_button3;
                FrameLayout answerButton3 = ViewBindings.findChildViewById(v, R.id.answer_button3);
                if (answerButton3 != null) {
                    i = R.id.answer_button4;
                    FrameLayout answerButton4 = ViewBindings.findChildViewById(v, R.id.answer_button4);
                    if (answerButton4 != null) {
                        i = R.id.guideline;
                        Guideline guideline = ViewBindings.findChildViewById(v, R.id.guideline);
                        if (guideline != null) {
                            i = R.id.question_view;
                            FrameLayout questionView = ViewBindings.findChildViewById(v, R.id.question_view);
                            if (questionView != null) {
                                binding = new FragmentMultipleModeBinding((ConstraintLayout) v,
                                        answerButton1,
                                        answerButton2,
                                        answerButton3,
                                        answerButton4,
                                        guideline,
                                        questionView);
                                // Set up answer button click listeners and text.
                                answerViews[0] = (FrameLayout) binding.answerButton1;
                                answerViews[1] = (FrameLayout) binding.answerButton2;
                                answerViews[2] = (FrameLayout) binding.answerButton3;
                                answerViews[3] = (FrameLayout) binding.answerButton4;
                                // Every button gets the same listener setup: a
                                // DebouncedClickListener wrapping an ActionClickListener built
                                // with 2 and this fragment.
                                for (ViewGroup c : answerViews) {
                                    c.setOnClickListener(new DebouncedClickListener(new ActionClickListener(
                                            2,
                                            this)));
                                }

                                // Adjust guideline for landscape mode.
                                adjustGuideline(binding, question);
                                // Set question view.
                                View questionView2 = createItemView(question,
                                        smallestFontSize,
                                        questionFontSize);
                                if (questionView2 != null) {
                                    ((FrameLayout) binding.questionView).addView(questionView2);
                                }
                                // Set answer views.
                                for (int c = 0; c < answerViews.length; ++c) {
                                    // Only existing answers get a view. Buttons already in the
                                    // disabled set get their correct or wrong tint back through
                                    // applyAnswerColor, which also keeps them unclickable, and the
                                    // rest get the default tint.
                                    Answer answer = question.getAnswer(c);
                                    if (answer != null) {
                                        final View ANSWER_VIEW = createViewForType(answer, topic, answerPadding, smallestFontSize, answerFontSize, false);
                                        if (ANSWER_VIEW != null) {
                                            answerViews[c].addView(ANSWER_VIEW);
                                        }
                                        // Apply color filter if button is already disabled.
                                        if (quizState.isButtonDisabled(c)) {
                                            applyAnswerColor(c);
                                        } else {
                                            View answerView = answerViews[c];
                                            Drawable background = answerView.getBackground();
                                            if (background != null) {
                                                background.setColorFilter(defaultFilter);
                                            }
                                        }
                                    }
                                }
                                // Disable buttons if done.
                                if (quizState.done) {
                                    // On a finished question every button stays unclickable,
                                    // including ones never tapped.
                                    for (ViewGroup answer : answerViews) {
                                        answer.setClickable(false);
                                    }
                                }
                                return (ConstraintLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i then holds the ID of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // Drops the listeners and view references of the destroyed view; binding set to null then
        // makes onPostSetup, setButtonsEnabled and createExitTransition return early.
        if (binding != null) {
            for (int i = 0; i < answerViews.length; ++i) {
                View v = answerViews[i];
                if (v != null) {
                    v.setOnClickListener(null);
                }
                answerViews[i] = null;
            }
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void setButtonsEnabled(boolean b) {
        // A button is clickable only when b is true and it is not in the disabled set, so answered
        // buttons stay locked when the buttons are enabled again.
        if (binding == null) {
            return;
        }
        for (int c = 0; c < answerViews.length; ++c) {
            answerViews[c].setClickable(!quizState.isButtonDisabled(c) && b);
        }
    }

    @Override
    public final Transition createEnterTransition(final int PRE_ANIM_PAUSE) {
        // Answer buttons slide in from the end edge after PRE_ANIM_PAUSE, with propagation cleared
        // so no per-view delay is added.
        Slide answerTrans = new Slide(Gravity.END);
        for (int id : answerButtonIds) {
            answerTrans.addTarget(id);
        }
        answerTrans.setPropagation(null);
        answerTrans.setStartDelay(PRE_ANIM_PAUSE);
        answerTrans.setInterpolator(sharedInterpolator);
        QuizGame mode = getQuizMode();
        // With NO_QUESTION_ANIMATION the question uses a Fade built without a mode argument;
        // otherwise, and when there is no mode, it fades in.
        Fade questionTrans;
        if (mode != null) {
            if (mode.hasOption(BonusType.NO_QUESTION_ANIMATION)) {
                questionTrans = new Fade();
            } else {
                questionTrans = new Fade(Fade.IN);
            }
        } else {
            questionTrans = new Fade(Fade.IN);
        }
        questionTrans.addTarget(R.id.question_view);
        // The question fade starts after a third of the pause, by integer division: 300 gives 100
        // and 100 gives 33.
        questionTrans.setStartDelay(PRE_ANIM_PAUSE / 3);

        TransitionSet set = new TransitionSet();
        set.addTransition(answerTrans);
        set.addTransition(questionTrans);
        setEnterTransition(set);
        return set;
    }

    @Override
    public final Transition createExitTransition(final int ORDERING, final int DURATION, final boolean END) {
        if (binding == null) {
            return null;
        }
        // Answer views slide out toward the start edge. The question fades out, except that when
        // END is false and the mode has NO_QUESTION_ANIMATION a Fade without a mode argument is
        // used.
        Slide answersOut = new Slide(Gravity.START);
        for (ViewGroup c : answerViews) {
            answersOut.addTarget(c);
        }
        answersOut.setPropagation(null);
        answersOut.setInterpolator(sharedInterpolator);
        QuizGame mode = getQuizMode();
        Fade questionOut;
        if (END) {
            questionOut = new Fade(Fade.OUT);
        } else {
            if (mode != null) {
                if (mode.hasOption(BonusType.NO_QUESTION_ANIMATION)) {
                    questionOut = new Fade();
                } else {
                    questionOut = new Fade(Fade.OUT);
                }
            } else {
                questionOut = new Fade(Fade.OUT);
            }
        }
        questionOut.addTarget((FrameLayout) binding.questionView);

        TransitionSet set = new TransitionSet();
        set.addTransition(answersOut);
        set.addTransition(questionOut);
        // ORDERING is the base length of the whole set. Example: ORDERING 300 and DURATION 200
        // give a length of 500, with a DelayedInterpolator wrapping the set's interpolator; a
        // DURATION of 0 or less keeps 300 and the plain interpolator.
        set.setDuration(ORDERING);
        // A positive DURATION holds the answers in place that long before they leave.
        if (DURATION > 0) {
            set.setInterpolator(new DelayedInterpolator(set.getInterpolator(), DURATION, ORDERING));
            set.setDuration(DURATION + ORDERING);
        }
        setExitTransition(set);
        return set;
    }
}
