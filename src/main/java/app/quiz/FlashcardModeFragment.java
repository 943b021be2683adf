/*
 * Shows one flashcard: a card whose image comes from the answer key and whose text comes from the
 * question key, with the text hidden until the answer is revealed. Before the reveal the next and
 * show buttons are in play; after it the yes, no and wiki buttons are. The answerShown and done
 * flags live in the AnswerViewModel, so a recreated view is rebuilt to the same stage. Clicks go
 * through ButtonClickAction into answer or showAnswer. Enter and exit transitions slide the card
 * in from the end edge and out to the start edge.
 */
package app.quiz;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import androidx.viewbinding.ViewBindings;

import app.binding.CardBinding;

import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import layouts.ModeBinding;

import logging.Logger;

import app.style.Answer;
import app.style.ImageSource;
import app.style.Question;
import app.style.QuizGame;
import app.style.QuizInfo;

import app.core2.ModeHolder;

import app.ui.DebouncedClickListener;
import app.ui.ViewUtil;

import compat.ResourceHolder;

public class FlashcardModeFragment extends QuestionFragment {
// fields
    public final ArrayList hiddenViews;
    /**
     * Set in onCreate; onCreateView and every button handler read it, so it must exist before the
     * view is built.
     */
    public AnswerViewModel quizState;
    /**
     * Null while no view exists; each method that touches views checks it first.
     */
    public ModeBinding binding;

// statics
    public static final DecelerateInterpolator decelerator;
    public static final AccelerateInterpolator accelerator;

// construction
    public FlashcardModeFragment() {
        // Views kept invisible until showAnswer makes them visible again.
        this.hiddenViews = new ArrayList(4);
    }

// API    
    public void bindCardContent(LayoutInflater inflater, CardView cv, Question question, Answer answer) {
        // Inflates the card layout into the given CardView.
        CardBinding viewBinding = CardBinding.inflate(inflater, cv);

        String promptKey = question.questionKey;
        String answerKey = question.answerKey;

        // The answer value's type decides how the image is filled; other types leave it untouched.
        int type = answer.getType(answerKey);
        ImageView image = viewBinding.imageView;
        switch(type) {
        // Falls through into case 1, so type 4 loads the same resource image but scaled with
        // CENTER_INSIDE.
        case 4:  // image
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        case 1: {
             // image
            int imageRes = answer.getResourceId(answerKey);
            loadImage(imageRes, image, true);
            break;
        }
        // Only a styled ImageSource value is applied; anything else leaves the image empty.
        case 5: {
            Object styled = answer.getValue(answerKey);
            if(styled instanceof ImageSource) ViewUtil.applyImageStyle((ImageSource)styled, image, 0);            
        }}

        ScalableTextView textView = viewBinding.textView;
        // The text is bound from the question key, then hidden so it appears only on reveal.
        bindText(textView, answer, promptKey);
        this.addHiddenView(textView);
    }

    /**
     * Empty hook that showAnswer calls with the question and its first answer.
     */
    public void onQuestionBound(Question paramQuestion, Answer paramAnswer) {
    }

// implementation
    @Override public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Kept in a field before the view is created, because onCreateView restores the button
        // stage from it.
        AnswerViewModel viewModel = (AnswerViewModel)this.initViewModel(state, AnswerViewModel.class);
        quizState = viewModel;
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        int res = R.layout.fragment_flashcards_mode;
        View view = inflater.inflate(res, container, false);
        
        int id;
        // Both labels lead to the throw below, and id then names the view that was not found.
        label_1: {
            label_0: {
                id = R.id.button_next;
                View vButtonNext = (Button)ViewBindings.findChildViewById(view, R.id.button_next);
                if(vButtonNext == null) break label_0;
                id = R.id.button_no;
                ImageButton vButtonNo = (ImageButton)ViewBindings.findChildViewById(view, R.id.button_no);
                if(vButtonNo == null) break label_1;
                id = R.id.button_show;
                Button vButtonShow = (Button)ViewBindings.findChildViewById(view, R.id.button_show);
                if(vButtonShow == null) break label_1;
                id = R.id.button_wiki;
                ImageButton vButtonWiki = (ImageButton)ViewBindings.findChildViewById(view, R.id.button_wiki);
                if(vButtonWiki == null) break label_1;
                id = R.id.button_yes;
                ImageButton vButtonYes = (ImageButton)ViewBindings.findChildViewById(view, R.id.button_yes);
                if(vButtonYes == null) break label_1;
                id = R.id.card_view;
                CardView vCardView = (CardView)ViewBindings.findChildViewById(view, R.id.card_view);
                if(vCardView == null) break label_1;
                id = R.id.guideline;
                Guideline vGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline);
                if(vGuideline == null) break label_1;
                id = R.id.tmp_view;
                View vTmpView = ViewBindings.findChildViewById(view, R.id.tmp_view);
                if(vTmpView == null) break label_1;
                // return viewBinding
                ConstraintLayout xroot = (ConstraintLayout)view;
                this.binding = new ModeBinding(xroot, vButtonNext, vButtonNo, vButtonShow, vButtonWiki, vButtonYes, vCardView, vGuideline, vTmpView);
                // The action codes 0 to 4 match the cases in ButtonClickAction; the debounced
                // wrapper stands between each click and the action.
                vButtonNext.setOnClickListener(new DebouncedClickListener(new ButtonClickAction(this, 0)));
                ((Button)binding.showButton).setOnClickListener(new DebouncedClickListener(new ButtonClickAction(this, 1)));
                ((ImageButton)binding.noButton).setOnClickListener(new DebouncedClickListener(new ButtonClickAction(this, 2)));
                ((ImageButton)binding.yesButton).setOnClickListener(new DebouncedClickListener(new ButtonClickAction(this, 3)));
                ((ImageButton)binding.wikiButton).setOnClickListener(new DebouncedClickListener(new ButtonClickAction(this, 4)));

                // The card is bound only when a question exists and it has a first answer;
                // otherwise a warning is logged and the fragment is put in its finished state.
                Question question = quizState.question;
                Answer answer;
                if(question != null) {
                    answer = question.getAnswer(0);
                } else answer = null;
                if(answer != null) {                    
                    // init and bind card view content
                    CardView cardView = (CardView)binding.cardView;
                    this.bindCardContent(inflater, cardView, question, answer);                
                } else {
                    Logger.warn("question == null || entry == null");
                    setFinishedState(false);
                }
                
                // A restored reveal is replayed without animation; otherwise the parent's wiki
                // menu is turned off.
                if(quizState.answerShown) {
                    showAnswer(false);
                } else {
                    QuizSessionFragment parent = getQuizActivity();
                    if(parent != null) {
                        parent.updateWikiMenu(false);
                    }
                }
                // An already answered card stays finished after the view is recreated.
                if(quizState.done) this.setFinishedState(false);
                return (ConstraintLayout)this.binding.root;
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    @Override public void onDestroyView() {
        // The hidden views belong to the view tree being destroyed, so they are dropped here.
        hiddenViews.clear();
        if(binding != null) {
            ((ImageButton)binding.noButton).setOnClickListener(null);
            ((ImageButton)binding.yesButton).setOnClickListener(null);
            ((Button)binding.nextButton).setOnClickListener(null);
            ((Button)binding.showButton).setOnClickListener(null);
            ((ImageButton)binding.wikiButton).setOnClickListener(null);
            ((ImageButton)binding.noButton).animate().cancel();
            ((ImageButton)binding.yesButton).animate().cancel();
            ((Button)binding.nextButton).animate().cancel();
            ((Button)binding.showButton).animate().cancel();
            binding = null;
        }
        // Listeners and running button animations are cleared first, so no click or animation
        // callback reaches the released views.
        super.onDestroyView();
    }

    @Override public final void setButtonsEnabled(boolean enabled) {
        // With no view there is nothing to change.
        if(this.binding == null) return;
        // After the reveal, next and show stay off and only yes, no and wiki follow enabled;
        // before it, the reverse holds.
        if(quizState.answerShown) {
            ((Button)binding.nextButton).setClickable(false);
            ((Button)binding.showButton).setClickable(false);
            ((ImageButton)binding.noButton).setClickable(enabled);
            ((ImageButton)binding.yesButton).setClickable(enabled);
            ((ImageButton)binding.wikiButton).setClickable(enabled);
        } else {
            ((Button)binding.nextButton).setClickable(enabled);
            ((Button)binding.showButton).setClickable(enabled);
            ((ImageButton)binding.noButton).setClickable(false);
            ((ImageButton)binding.yesButton).setClickable(false);
            ((ImageButton)binding.wikiButton).setClickable(false);
        }
    }

    @Override public final Transition createEnterTransition(int transitionId) {
        // The card slides in from the end edge over 200 ms, slowing down as it arrives.
        int gravity = Gravity.END;
        Transition slideTransition = new Slide(gravity);
        slideTransition.addTarget(R.id.card_view);
        // With no propagation, no per-view start delay is added.
        slideTransition.setPropagation(null);
        slideTransition.setDuration(200);
        slideTransition.setInterpolator(decelerator);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(slideTransition);
        setEnterTransition(transitionSet);
        return transitionSet;
    }

    @Override public final Transition createExitTransition(int transitionId, int delay, boolean reverse) {
        // With no view there is nothing to slide, so no exit transition is set.
        if(binding == null) return null;
        int gravity = Gravity.START;
        Transition slideTransition = new Slide(gravity);

        CardView cardView = (CardView)binding.cardView;        
        // Targets are added straight to the transition's own target list: the card and the tmp
        // view.
        List targets = slideTransition.getTargets();
        targets.add(cardView);
        targets.add((View)binding.tmpView);
        slideTransition.setPropagation(null);
        slideTransition.setDuration(200);
        slideTransition.setInterpolator(accelerator);
        // A start delay is set only when positive.
        if(delay > 0) {
            slideTransition.setStartDelay(delay);
        }
        setExitTransition(slideTransition);
        return slideTransition;
    }

    public final void addHiddenView(View view) {
        if(view == null) return;
        this.hiddenViews.add(view);
        // 4 is View.INVISIBLE, so the view keeps its layout space while hidden.
        view.setVisibility(4);
    }

// helpers
    public final void answer(int diff) {
        AnswerViewModel quizState = this.quizState;
        // Only the first answer per card counts; done is set before any other step, so a later tap
        // returns here.
        if(quizState.done) return;
        quizState.done = true;               
        this.setFinishedState(false);        

        QuizSessionFragment parent = this.getQuizActivity();
        if(parent != null) {
            QuizViewModel viewModel = parent.viewModel;
            // The score changes only while the session is running and has a question; the penalty
            // text and next check are started whenever the parent exists.
            if(!viewModel.isFinished()) {
                QuizGame quizo = viewModel.session;
                Question question = quizo.question;
                if(question != null) {                    
                    quizo.onScoreChanged(question, diff);
                }
            }
            parent.showPenaltyText(true, false, null);
            parent.scheduleNextCheck(true);
        }
    }

    public final void showAnswer(boolean animated) {
        AnswerViewModel quizState = this.quizState;
        // The flag is set even without a view, so onCreateView replays the reveal later.
        quizState.answerShown = true;
        if(binding == null) {
            return;
        }

        Question question = quizState.question;
        Answer answer;
        if(question != null) {
            answer = question.getAnswer(0);
        } else answer = null;
        if(answer != null) {
            onQuestionBound(question, answer);
        }
        ((Button)binding.showButton).setClickable(false);
        ((Button)binding.nextButton).setClickable(false);
        // The animation needs the parent's width as its slide distance, so it runs only when the
        // show button's parent is a View.
        if(animated && (((Button)binding.showButton).getParent() instanceof View)) {
            boolean rtl = false;
            // Direction 1 is right-to-left, where the slide direction flips.
            if(((ConstraintLayout)binding.root).getLayoutDirection() == 1) rtl = true;
            float offsetX = ((View)((Button)binding.showButton).getParent()).getWidth();
            // E.g. a 400 px wide parent in left-to-right layout gives offsetX 400: show and next
            // slide to -400, while yes and no start at +400 and slide to 0.
            if(rtl) offsetX = (-offsetX);
            ((ImageButton)binding.noButton).setClickable(false);
            ((ImageButton)binding.yesButton).setClickable(false);
            ((ImageButton)binding.yesButton).setVisibility(0);
            ((ImageButton)binding.noButton).setVisibility(0);
            // The yes and no buttons were made unclickable just above; a RevealListener given this
            // fragment is attached to the no button's animation.
            ViewPropertyAnimator animator = ((Button)binding.showButton).animate();
            animator.translationX(-offsetX);
            ((Button)binding.nextButton).animate().translationX(-offsetX);
            ((ImageButton)binding.yesButton).setTranslationX(offsetX);
            ((ImageButton)binding.yesButton).animate().translationX(0.0f);
            ((ImageButton)binding.noButton).setTranslationX(offsetX);
            ((ImageButton)binding.noButton).animate().translationX(0.0f).setListener(new RevealListener(this));
        } else {
            ((Button)binding.showButton).setVisibility(4);
            ((Button)binding.nextButton).setVisibility(4);
            ((ImageButton)binding.yesButton).setVisibility(0);
            ((ImageButton)binding.noButton).setVisibility(0);
        }

        // Makes visible the views hidden while the card was bound, such as the card text.
        Iterator iter = hiddenViews.iterator();
        while(iter.hasNext()) {
            View view = (View)iter.next();
            if(view != null) view.setVisibility(0);
        }
        
        // When the current answer has a wiki link, the inline wiki button is used if there is no
        // mode or the mode has no menu; otherwise the parent's wiki menu is turned on.
        Answer xAnswer = quizState.currentQuestion();
        if(ResourceHolder.hasWikiLink(xAnswer)) {
            ModeHolder modoi = this.getQuizMode();
            if(modoi == null || !((QuizInfo)modoi.config).hasMenu) {
                ((ImageButton)binding.wikiButton).setVisibility(0);
                ((ImageButton)binding.wikiButton).bringToFront();
                ((ImageButton)binding.wikiButton).setClickable(true);
                ((ImageButton)binding.wikiButton).setEnabled(true);
            } else {
                QuizSessionFragment parent = getQuizActivity();
                if(parent != null) {
                    parent.updateWikiMenu(true);
                }
            }
        }
    }

    static {
        // Shared by all instances for the slide transitions.
        decelerator = new DecelerateInterpolator();
        accelerator = new AccelerateInterpolator();
    }

}
