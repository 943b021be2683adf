/*
 * Plays the six-choice sequential mode and the drag match mode under Robolectric, from the first
 * pick to the next question, and checks the colour filters and clickability that mark right and
 * wrong answers. The sequential test clicks answer buttons in the order that getNextIndex gives,
 * while the match test builds drag events with DragEventBuilder and feeds them to the root view
 * and the boxes through drop. A third test recreates the activity after a wrong pick and after a
 * checked match, to show that both states come back. Every user action is followed by idle so
 * posted work and fragment changes run before the asserts.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.openQuiz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import app.quiz.DragLocalState;
import app.quiz.MatchQuizFragment;
import app.quiz.QuizSessionFragment;
import app.quiz.SixChoiceFragment;
import app.style.TypedQuestion;

/**
 * The sequential (six-choice) and match (drag) modes, from the launcher and the menu: each plays a
 * question through to the next one, with right and wrong picks shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSixTest
{
	/**
	 * Kept so that recreate can rebuild the activity through the same controller.
	 */
	private ActivityController<MainActivity> controller;
	private FragmentActivity activity;

	@Before
	public void start()
	{
		controller = Screens.start();
		activity = controller.get();
	}

	@Test
	public void sequentialPicksRunInOrderToTheNextQuestion()
	{
		SixChoiceFragment six = (SixChoiceFragment)open("States_capitals", "CapitalsSequential");
		TypedQuestion question = six.getCurrentQuestion();
		int id = question.id;
		// The prompt names the answer at getNextIndex under the question's key, so picks must
		// follow that order.
		String expected = question.getAnswer(question.getNextIndex()).getText(activity, question.questionKey).toString();
		assertEquals(expected, six.binding.questionView.getText().toString());

		// a wrong pick turns red and stays locked until the next right one
		int next = question.getNextIndex();
		// (next + 1) % 6 is always a button other than the next right one: with next at 5 it is
		// button 0.
		View wrong = six.answerButtons[(next + 1) % 6];
		wrong.performClick();
		idle();
		// The wrong button takes wrongFilter and can't be clicked again, and the expected index
		// doesn't move.
		assertSame(six.wrongFilter, wrong.getBackground().getColorFilter());
		assertFalse(wrong.isClickable());
		assertEquals(next, question.getNextIndex());

		// Six right picks in order: each one hides its button except the last, the first also
		// restores the wrong button to idleFilter and makes it clickable, and the prompt moves on
		// until the last pick.
		for (int step = 0; step < 6; step++)
		{
			next = question.getNextIndex();
			View right = six.answerButtons[next];
			right.performClick();
			idle();
				if (step < 5)
				assertEquals(View.INVISIBLE, right.getVisibility());
			if (step == 0)
			{
				assertSame(six.idleFilter, wrong.getBackground().getColorFilter());
				assertTrue(wrong.isClickable());
			}
			if (step < 5)
				assertEquals(question.getAnswer(question.getNextIndex()).getText(activity, question.questionKey).toString(),
					six.binding.questionView.getText().toString());
		}
		// After the sixth pick getNextIndex returns -1 and the session is done, and idle lets the
		// next question replace the fragment.
		assertEquals(-1, question.getNextIndex());
		assertTrue(six.session.done);
		idle();
		SixChoiceFragment after = (SixChoiceFragment)child();
		assertNotSame(six, after);
		assertNotEquals(id, after.getCurrentQuestion().id);
	}

	@Test
	public void matchDropsAreCheckedAndContinueMovesOn()
	{
		MatchQuizFragment match = (MatchQuizFragment)open("States_flags", "FlagsMatch");
		TypedQuestion question = (TypedQuestion)match.viewModel.question;
		int id = question.id;
		assertEquals(View.INVISIBLE, match.binding.buttonCheck.getVisibility());

		// a touch on an item starts its drag; the boxes take the drops: two right, two swapped
		match.answerFrames[0].dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
			SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		// answerIds gives the right item for each box; swapping the items for boxes 2 and 3 leaves
		// boxes 0 and 1 right and 2 and 3 wrong.
		int[] order = question.answerIds;
		int[] dropped = {order[0], order[1], order[3], order[2]};
		for (int box = 0; box < 4; box++)
		{
			drop(match, box, dropped[box]);
			assertEquals(dropped[box], match.viewModel.getAnswer(box));
			assertEquals(View.VISIBLE, match.questionFrames[box].getVisibility());
			// A dropped item disappears from the answer area while its box stays visible.
			assertEquals(View.INVISIBLE, match.answerFrames[dropped[box]].getVisibility());
		}
		idle();
		// The check button shows only once all four boxes are filled, after idle.
		assertEquals(View.VISIBLE, match.binding.buttonCheck.getVisibility());

		// a tap on a filled box gives its item back, and a drop puts it there again
		match.questionFrames[3].dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
			SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A down at time t and an up 50 ms later make a tap, which empties box 3, shows its item
		// again and hides the check button.
		match.questionFrames[3].dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
			SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(-1, match.viewModel.getAnswer(3));
		assertEquals(View.VISIBLE, match.answerFrames[dropped[3]].getVisibility());
		assertEquals(View.INVISIBLE, match.binding.buttonCheck.getVisibility());
		drop(match, 3, dropped[3]);

		match.binding.buttonCheck.performClick();
		idle();
		assertTrue(match.viewModel.done);
		assertEquals(activity.getString(R.string.Continue), match.binding.buttonCheck.getText().toString());
		// Info texts stay gone for the right boxes 0 and 1 and show for the wrong boxes 2 and 3.
		for (int box = 0; box < 4; box++)
			assertEquals(box < 2 ? View.GONE : View.VISIBLE, match.infoTexts[box].getVisibility());
		assertSame(match.correctFilter, match.questionBoxes[0].getBackground().getColorFilter());
		assertSame(match.wrongFilter, match.questionBoxes[2].getBackground().getColorFilter());

		// The second click, now on Continue, replaces the fragment with a new match question.
		match.binding.buttonCheck.performClick();
		idle();
		MatchQuizFragment next = (MatchQuizFragment)child();
		assertNotSame(match, next);
		assertNotEquals(id, next.viewModel.question.id);
	}

	@Test
	public void aWrongPickAndACheckedMatchStayWhenTheScreenIsRecreated()
	{
		SixChoiceFragment six = (SixChoiceFragment)open("States_capitals", "CapitalsSequential");
		// As in the first test, this index is always a button other than the next right one.
		int wrong = (six.getCurrentQuestion().getNextIndex() + 1) % 6;
		six.answerButtons[wrong].performClick();
		idle();
		recreate();
		SixChoiceFragment again = (SixChoiceFragment)child();
		assertNotSame(six, again);
		assertSame(again.wrongFilter, again.answerButtons[wrong].getBackground().getColorFilter());
		assertFalse(again.answerButtons[wrong].isClickable());

		// Two back presses, each followed by idle, leave the sequential quiz before the match quiz
		// is opened.
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		MatchQuizFragment match = (MatchQuizFragment)open("States_flags", "FlagsMatch");
		int[] order = ((TypedQuestion)match.viewModel.question).answerIds;
		// Every box gets its right item, so after recreation box 3 must still show correctFilter
		// and the button must read Continue.
		for (int box = 0; box < 4; box++)
			drop(match, box, order[box]);
		match.binding.buttonCheck.performClick();
		idle();
		recreate();
		MatchQuizFragment checked = (MatchQuizFragment)child();
		assertNotSame(match, checked);
		assertEquals(activity.getString(R.string.Continue), checked.binding.buttonCheck.getText().toString());
		assertEquals(View.VISIBLE, checked.binding.buttonCheck.getVisibility());
		assertSame(checked.correctFilter, checked.questionBoxes[3].getBackground().getColorFilter());
	}

	private void recreate()
	{
		activity = Screens.recreate(controller);
	}

	/** A drag of the item from the answer area onto a box, as the window hands its events on. */
	private static void drop(MatchQuizFragment match, int box, int answer)
	{
		// The same local state goes with all three events: started and ended go to the root view
		// and the drop goes to the box, in that order, as a window would deliver them.
		DragLocalState state = new DragLocalState(answer, -1, true);
		for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED})
			(action == DragEvent.ACTION_DROP ? match.questionBoxes[box] : match.binding.rootView).dispatchDragEvent(
				DragEventBuilder.newBuilder().setAction(action).setLocalState(state).setResult(true).build());
	}

	private Fragment open(String group, String mode)
	{
		return openQuiz(activity, group, mode).getChildFragment();
	}

	private Fragment child()
	{
		QuizSessionFragment quiz = (QuizSessionFragment)current(activity);
		return quiz.getChildFragment();
	}
}
