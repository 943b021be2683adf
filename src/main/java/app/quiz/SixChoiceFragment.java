/*
 * Shows one typed question with up to six answer buttons and reacts to taps on them. State that
 * must outlive the view lives in a SavedButtonsState obtained from initViewModel: the question,
 * the set of disabled buttons and a done flag. onCreateView rebuilds the buttons from that state
 * each time. A tap is matched to a button index, and revealAnswer disables and tints that button
 * and reports whether it equals the question's next index. onAnswerClicked then either resets the
 * buttons and shows the next prompt, or, when no next index remains, marks the session done and
 * tells the host.
 */
package app.quiz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.core2.HintsManager;
import app.language.SoundPlayer;
import app.style.Answer;
import app.style.BonusType;
import app.style.Question;
import app.style.TypedQuestion;
import app.ui.DebouncedClickListener;
import app.ui.DelayedInterpolator;
import app.ui.ResourceUtil;

import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.states.R;
import databinding.FragmentSixModeBinding;

import logging.Logger;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import app.debug.ActionClickListener;
import androidx.viewbinding.ViewBindings;

public class SixChoiceFragment extends QuestionFragment
{
	public FragmentSixModeBinding binding;
	/**
	 * Six slots whose index is the answer index used by the question and the session. They are
	 * filled in onCreateView and nulled in onDestroyView.
	 */
	public final ViewGroup[] answerButtons = new ViewGroup[6];
	public int answerFontSize;
	public int smallFontSize;
	public int answerPadding;
	/**
	 * The three filters tint button backgrounds by multiplying with the theme colours: idle for
	 * selectable buttons, correct and wrong after a reveal.
	 */
	public PorterDuffColorFilter idleFilter;
	public PorterDuffColorFilter correctFilter;
	public PorterDuffColorFilter wrongFilter;
	public SavedButtonsState session;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The session comes from initViewModel rather than a plain field, so the view setup in onCreateView
		// reads state that outlived the previous view.
		session = (SavedButtonsState) initViewModel(savedInstanceState, SavedButtonsState.class);

		Context ctx = requireContext();
		// Each theme attribute falls back to the colour resource given beside it.
		idleFilter = new PorterDuffColorFilter(ResourceUtil.getThemeColor(ctx, R.attr.colorButton, R.color.colorLightButton), PorterDuff.Mode.MULTIPLY);
		correctFilter = new PorterDuffColorFilter(ResourceUtil.getThemeColor(ctx, R.attr.colorButtonCorrect, R.color.colorCorrectAnswer), PorterDuff.Mode.MULTIPLY);
		wrongFilter = new PorterDuffColorFilter(ResourceUtil.getThemeColor(ctx, R.attr.colorButtonWrong, R.color.colorWrongAnswer), PorterDuff.Mode.MULTIPLY);

		Resources resources = ctx.getResources();
		// Pixel sizes read once here are later passed to createViewForType by buildAnswerView.
		answerFontSize = resources.getDimensionPixelSize(R.dimen.answer_font_size);
		smallFontSize = resources.getDimensionPixelSize(R.dimen.smallest_font_size);
		answerPadding = resources.getDimensionPixelSize(R.dimen.answer_padding);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_six_mode, container, false);

		// The first required child view missing from the layout is reported after this block
		int missingId;
		findViews:
		{
			FrameLayout button1 = ViewBindings.findChildViewById(root, R.id.answer_button1);
			if (button1 == null)
			{
				missingId = R.id.answer_button1;
				break findViews;
			}
			FrameLayout button2 = ViewBindings.findChildViewById(root, R.id.answer_button2);
			if (button2 == null)
			{
				missingId = R.id.answer_button2;
				break findViews;
			}
			FrameLayout button3 = ViewBindings.findChildViewById(root, R.id.answer_button3);
			if (button3 == null)
			{
				missingId = R.id.answer_button3;
				break findViews;
			}
			FrameLayout button4 = ViewBindings.findChildViewById(root, R.id.answer_button4);
			if (button4 == null)
			{
				missingId = R.id.answer_button4;
				break findViews;
			}
			FrameLayout button5 = ViewBindings.findChildViewById(root, R.id.answer_button5);
			if (button5 == null)
			{
				missingId = R.id.answer_button5;
				break findViews;
			}
			FrameLayout button6 = ViewBindings.findChildViewById(root, R.id.answer_button6);
			if (button6 == null)
			{
				missingId = R.id.answer_button6;
				break findViews;
			}
			Guideline guideline = ViewBindings.findChildViewById(root, R.id.guideline);
			if (guideline == null)
			{
				missingId = R.id.guideline;
				break findViews;
			}
			ScalableTextView questionView = ViewBindings.findChildViewById(root, R.id.question_view);
			if (questionView == null)
			{
				missingId = R.id.question_view;
				break findViews;
			}
			View tmpView = ViewBindings.findChildViewById(root, R.id.tmp_view);
			if (tmpView == null)
			{
				missingId = R.id.tmp_view;
				break findViews;
			}

			// The binding is built only when all nine required views were found; the loops below
			// rely on every answerButtons slot being non-null.
			binding = new FragmentSixModeBinding((ConstraintLayout) root, button1, button2, button3, button4, button5, button6, guideline, questionView, tmpView);
			answerButtons[0] = binding.answerButton1;
			answerButtons[1] = binding.answerButton2;
			answerButtons[2] = binding.answerButton3;
			answerButtons[3] = binding.answerButton4;
			answerButtons[4] = binding.answerButton5;
			answerButtons[5] = binding.answerButton6;

			for (ViewGroup bt : answerButtons)
			{
				bt.setOnClickListener(new DebouncedClickListener(new ActionClickListener(4, this)));
			}

			TypedQuestion question = getCurrentQuestion();
			if (question != null)
			{
				for (int i = 0; i < answerButtons.length; i++)
				{
					// A button the question does not use is made INVISIBLE rather than GONE, so
					// the six-button layout keeps its shape.
					if (!question.isButtonEnabled(i))
					{
						answerButtons[i].setVisibility(View.INVISIBLE);
						continue;
					}
					Answer answer = question.getAnswer(i);
					if (answer != null)
					{
						View view = buildAnswerView(answer, question.answerKey);
						if (view != null)
						{
							answerButtons[i].addView(view);
						}
						// The answer at the next index also supplies the prompt, read through
						// questionKey, while the buttons show text read through answerKey.
						if (question.getNextIndex() == i)
						{
							bindText(binding.questionView, answer, question.questionKey);
						}
					}
					// Buttons already in the session's disabled set, as after the view is
					// recreated, are revealed again. This restores their tint, and for the correct
					// button it replays the shrink.
					if (session.isButtonDisabled(i))
					{
						revealAnswer(i);
					}
					else
					{
						Drawable background = answerButtons[i].getBackground();
						if (background != null)
						{
							background.setColorFilter(idleFilter);
						}
					}
				}
			}
			else
			{
				Logger.warn("question == null");
				for (ViewGroup bt : answerButtons)
				{
					bt.setClickable(false);
				}
			}

			// Once the session is done, no button accepts taps, even after the view is rebuilt.
			if (session.done)
			{
				for (ViewGroup bt : answerButtons)
				{
					bt.setClickable(false);
				}
			}

			return (ConstraintLayout) binding.root;
		}

		// Reached only through a break above, so missingId is always assigned here.
		String resourceName = root.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public View buildAnswerView(Answer answer, String text)
	{
		return createViewForType(answer, text, answerPadding, smallFontSize, answerFontSize, false);
	}

	/**
	 * Returns null when there is no session yet or its question is not a TypedQuestion; callers
	 * treat null as "nothing to show".
	 */
	public final TypedQuestion getCurrentQuestion()
	{
		if (session != null && session.question instanceof TypedQuestion)
		{
			return (TypedQuestion) session.question;
		}
		return null;
	}

	public final void onAnswerClicked(View view)
	{
		TypedQuestion question = getCurrentQuestion();

		// Taps are ignored after the question is finished, after the view is destroyed, or without
		// a typed question.
		if (session.done || binding == null || question == null)
		{
			return;
		}

		int button = -1;

		if (view != null)
		{
			// The button is found by identity, so a view that is not one of the six leaves button
			// at -1 and the tap is ignored.
			for (int i = 0; i < answerButtons.length; i++)
			{
				if (answerButtons[i] == view)
				{
					button = i;
					break;
				}
			}
		}

		if (button < 0 || button >= answerButtons.length)
		{
			return;
		}

		boolean isAnswerCorrect = revealAnswer(button);

		boolean finished = false;
		if (isAnswerCorrect)
		{
			Question current = session.question;
			// A correct answer adds one hint only when the question carries
			// BONUS_HINTS_FOR_CORRECT_ANSWER.
			if (current != null && current.options.contains(BonusType.BONUS_HINTS_FOR_CORRECT_ANSWER))
			{
				HintsManager.INSTANCE.addHints(1);
			}

			question.attempts++;

			// Every remaining answer becomes selectable again for the next step
			session.disabledButtons.clear();
			// Only buttons the question still enables become clickable and idle-tinted again;
			// unused slots keep their state.
			for (int i = 0; i < answerButtons.length; i++)
			{
				if (question.isButtonEnabled(i))
				{
					answerButtons[i].setClickable(true);
					Drawable background = answerButtons[i].getBackground();
					if (background != null)
					{
						background.setColorFilter(idleFilter);
					}
				}
			}

			// The next index is read after attempts is incremented. A negative value means no
			// answer is left, so the session is done and all buttons are locked.
			int answerIndex = question.getNextIndex();
			if (answerIndex < 0)
			{
				finished = true;
				session.done = true;
				for (ViewGroup bt : answerButtons)
				{
					bt.setClickable(false);
				}
			}
			else
			{
				Answer answer = question.getAnswer(question.getNextIndex());
				if (answer != null)
				{
					bindText(binding.questionView, answer, question.questionKey);
				}
			}
		}

		QuizSessionFragment host = getQuizActivity();
		if (host != null)
		{
			// Penalty text is shown for a wrong tap and for the finishing tap, while the next
			// check is scheduled only on finishing. A correct tap that does not finish skips both.
			if (finished || !isAnswerCorrect)
			{
				host.showPenaltyText(finished, true, null);
			}

			if (finished)
			{
				host.scheduleNextCheck(false);
			}
		}

		if (isAnswerCorrect)
		{
			SoundPlayer.play(R.raw.win);
		}
		else
		{
			SoundPlayer.play(R.raw.wrong);
		}
	}

	/**
	 * Marks one button as answered and returns whether it is the correct one, meaning it equals
	 * session.question.getNextIndex(). An out-of-range index or an empty slot returns false and
	 * changes nothing. Otherwise the button stops taking taps and joins disabledButtons at most
	 * once. The correct button shrinks to 0.2 scale and fades out over 400 ms after a 133 ms
	 * delay, then becomes INVISIBLE.
	 */
	public final boolean revealAnswer(int button)
	{
		if (button < 0 || button >= answerButtons.length)
		{
			return false;
		}

		View view = answerButtons[button];
		if (view == null)
		{
			return false;
		}

		view.setClickable(false);

		if (!session.isButtonDisabled(button))
		{
			session.disabledButtons.add(button);
		}

		boolean isCorrectAnswer = session.question != null && session.question.getNextIndex() == button;
		PorterDuffColorFilter filter = isCorrectAnswer ? correctFilter : wrongFilter;
		Drawable background = view.getBackground();
		if (background != null)
		{
			background.setColorFilter(filter);
		}

		if (isCorrectAnswer)
		{
			view.animate().scaleX(0.2f).scaleY(0.2f).alpha(0f).setDuration(400).setStartDelay(133).withEndAction(() -> view.setVisibility(View.INVISIBLE));
		}
		return isCorrectAnswer;
	}

	/**
	 * Answers automatically by passing the correct button to onAnswerClicked, so the usual hint
	 * bonus, host calls and sound all run as for a real tap.
	 */
	@Override
	public final void onQuestionReady()
	{
		if (binding == null)
		{
			return;
		}
		TypedQuestion question = getCurrentQuestion();
		if (question == null)
		{
			return;
		}
		int next = question.getNextIndex();
		if (next >= 0 && next < answerButtons.length)
		{
			onAnswerClicked(answerButtons[next]);
		}
	}

	/**
	 * Tints the correct button with the correct colour without disabling or animating it, showing
	 * the answer while the question stays open.
	 */
	@Override
	public final void onPostSetup()
	{
		if (binding == null)
		{
			return;
		}
		TypedQuestion question = getCurrentQuestion();
		if (question == null)
		{
			return;
		}
		int next = question.getNextIndex();
		if (next >= 0 && next < answerButtons.length)
		{
			Drawable background = answerButtons[next].getBackground();
			if (background != null)
			{
				background.setColorFilter(correctFilter);
			}
		}
	}

	/**
	 * Clears the listeners and button slots so that no references to the destroyed views remain.
	 * With binding null, the other methods return early until the next onCreateView.
	 */
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		if (binding != null)
		{
			for (int i = 0; i < answerButtons.length; i++)
			{
				if (answerButtons[i] != null)
				{
					answerButtons[i].setOnClickListener(null);
				}
				answerButtons[i] = null;
			}
			binding = null;
		}
	}

	@Override
	public final void setButtonsEnabled(boolean enabled)
	{
		if (binding == null)
		{
			return;
		}
		for (int i = 0; i < answerButtons.length; i++)
		{
			// Session-disabled buttons stay unclickable whatever enabled is. For example, with
			// enabled true and button 3 in the disabled set, only button 3 stays off.
			answerButtons[i].setClickable(!session.isButtonDisabled(i) && enabled);
		}
	}

	/**
	 * Slides the whole fragment in from the end edge and also installs the transition as the
	 * fragment's enter transition.
	 */
	@Override
	public final Transition createEnterTransition(int duration)
	{
		Transition transition = new Slide(Gravity.END);
		transition.setDuration(duration);
		setEnterTransition(transition);
		return transition;
	}

	/**
	 * Returns null when there is no view. Otherwise visible answer buttons fade out while the
	 * question and tmp views slide toward the start edge.
	 */
	@Override
	public final Transition createExitTransition(int duration, int showAnswerDuration, boolean reverse)
	{
		if (binding == null)
		{
			return null;
		}

		Transition answerButtonTransition = new Fade(Fade.OUT);
		for (ViewGroup bt : answerButtons)
		{
			if (bt.getVisibility() == View.VISIBLE)
			{
				// Any running view animation on the button, such as the shrink started by
				// revealAnswer, is cancelled with its listener cleared before the fade takes the
				// button over.
				bt.animate().setListener(null).cancel();
				answerButtonTransition.addTarget(bt);
			}
		}

		Transition questionTransition = new Slide(Gravity.START);
		questionTransition.addTarget(binding.questionView);
		questionTransition.addTarget(binding.tmpView);

		TransitionSet set = new TransitionSet();
		set.addTransition(answerButtonTransition);
		set.addTransition(questionTransition);

		set.setDuration(duration);
		// With propagation null, no start delays are computed across targets, so every target
		// starts together.
		set.setPropagation(null);

		// Keep the answer visible for a while before the exit transition runs
		if (showAnswerDuration > 0)
		{
			set.setInterpolator(new DelayedInterpolator(set.getInterpolator(), showAnswerDuration, duration));
			// Example: with showAnswerDuration 500 and duration 300, the set runs 800 ms, and the
			// delayed interpolator is given both values.
			set.setDuration(showAnswerDuration + duration);
		}
		setExitTransition(set);
		return set;
	}
}
