/*
 * Drives the Capitals four-choice and one-minute modes, opened from the launcher through two menu
 * rows. Answers are tapped on the MultipleChoiceFragment's answer views. The tests then check the
 * session held by the QuizSessionFragment's view model (progress, lives, timer) and which child
 * screen is shown: a question, game over or mode complete. Setup and teardown clear ModeRegistry
 * and restart both modes, because modes and their progress are static and would carry over between
 * tests. The helpers take the right answer from the question's correct index, and a wrong one from
 * the answers not yet disabled. All tests run on a 360 by 1800 dp screen.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.recreate;
import static com.dralerex.states.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core2.HintsManager;
import app.core2.ModeRegistry;
import app.debug.StoreDialogFragment;
import app.quiz.GameOverFragment;
import app.quiz.MultipleChoiceFragment;
import app.quiz.QuizCompleteFragment;
import app.quiz.QuizSessionFragment;
import app.style.QuizGame;
import app.style.QuizInfo;
import app.ui.DebouncedClickListener;

/**
 * The quiz screen of the four-choice and one-minute modes, opened from the launcher through the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class QuizTest {
	/**
	 * Kept so teardown can pause, stop and destroy the activity, and so the recreation test can
	 * rebuild it.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Modes and their saved progress outlive a test, so both quizzes start afresh.
		ModeRegistry.modes.clear();
		ModeRegistry.getMode("CapitalsMultiple").restart();
		ModeRegistry.getMode("CapitalsTime").restart();
		// The flag is static, so each test sets it before tapping anything, whatever an earlier
		// test left in it.
		DebouncedClickListener.clickEnabled = true;
		controller = Screens.start();
		activity = controller.get();
	}

	@After
	public void finish() {
		// The activity is torn down before the modes are restarted and cleared.
		controller.pause().stop().destroy();
		// The progress made here is not left to the next test.
		ModeRegistry.getMode("CapitalsMultiple").restart();
		ModeRegistry.getMode("CapitalsTime").restart();
		// Saves the hint count as well, since a test here can spend hints or show the store.
		HintsManager.INSTANCE.save(true);
		ModeRegistry.modes.clear();
	}

	/**
	 * Taps the Capitals group row, then the mode row by its title; both rows are matched by their
	 * first visible text through Screens.row.
	 */
	private QuizSessionFragment open(int modeTitle) {
		Screens.tap(row(activity, activity.getString(R.string.Capitals_mode)));
		Screens.tap(row(activity, activity.getString(modeTitle)));
		Fragment quiz = current(activity);
		assertTrue("quiz screen: " + quiz, quiz instanceof QuizSessionFragment);
		// Robolectric leaves the window invisible; on a device it is shown, which the countdown waits for.
		activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		return (QuizSessionFragment) quiz;
	}

	/**
	 * Asserts before casting, so a screen of another kind fails with a message naming it rather
	 * than a ClassCastException.
	 */
	private static MultipleChoiceFragment question(QuizSessionFragment quiz) {
		assertTrue("four-choice question: " + quiz.getChildFragment(),
				quiz.getChildFragment() instanceof MultipleChoiceFragment);
		return (MultipleChoiceFragment) quiz.getChildFragment();
	}

	private static void tap(MultipleChoiceFragment question, int index) {
		// performClick returns true only when a click listener ran, so a tap on a locked answer
		// fails here; idling afterwards lets the quiz swap its screens.
		assertTrue(question.answerViews[index].performClick());
		idle();
	}

	private static int right(MultipleChoiceFragment question) {
		// The index of the answer the current question counts as right.
		return question.quizState.question.getCorrectIndex();
	}

	/**
	 * Returns the first index, of the four, that is neither the correct one nor already disabled;
	 * it is called again after each tap, so a locked button is never picked twice.
	 */
	private static int wrong(MultipleChoiceFragment question) {
		for (int i = 0; i < 4; i++)
			if (i != right(question) && !question.quizState.isButtonDisabled(i))
				return i;
		// Only reached when all three wrong answers are already locked.
		throw new AssertionError("no wrong answer left");
	}

	@Test
	public void fourCapitalsShowsAQuestionWithFourAnswers() {
		QuizSessionFragment quiz = open(R.string._4_Capitals);
		// The session carries the registry name of the mode that was opened.
		assertEquals("CapitalsMultiple", quiz.viewModel.session.getName());
		MultipleChoiceFragment question = question(quiz);
		assertEquals(1, ((ViewGroup) question.binding.questionView).getChildCount());
		for (ViewGroup answer : question.answerViews) {
			assertEquals(1, answer.getChildCount());
			assertTrue(answer.isClickable());
		}
		// The toolbar holds the quiz row: three hearts, and the progress bar runs to the win threshold.
		assertEquals(3, quiz.heartsLayout.getChildCount());
		ProgressBar bar = activity.findViewById(R.id.progress_bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar's maximum is the mode's win threshold, so one right answer fills one step of it.
		assertEquals(((QuizInfo) quiz.viewModel.session.config).winThreshold, bar.getMax());
		// The title counts questions from 1; after one right answer it reads 2.
		assertEquals("1", quiz.titleLabel.getText().toString());
		// The hint counter shows the hints and opens the store.
		assertEquals(String.valueOf(HintsManager.INSTANCE.getHints()), quiz.hintLabel.getText().toString());
		assertTrue(quiz.hintLabel.performClick());
		idle();
		// The store dialog is added to the activity's fragment manager under the tag "dialog".
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof StoreDialogFragment);
	}

	@Test
	public void rightAnswerAdvancesProgressAndTheNextQuestionFollows() {
		QuizSessionFragment quiz = open(R.string._4_Capitals);
		MultipleChoiceFragment first = question(quiz);
		int firstId = first.quizState.question.id;
		tap(first, right(first));
		QuizGame game = quiz.viewModel.session;
		// One right answer: session progress 1 and progress bar 1.
		assertEquals(1, game.progress);
		assertEquals(1, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
		MultipleChoiceFragment next = question(quiz);
		// A new child fragment is shown, with a different question id, and it holds the very
		// question the session now points to.
		assertNotEquals(first, next);
		assertNotEquals(firstId, next.quizState.question.id);
		assertEquals(next.quizState.question, game.question);
		assertEquals("2", quiz.titleLabel.getText().toString());
	}

	@Test
	public void wrongAnswersCostLivesUntilGameOver() {
		QuizSessionFragment quiz = open(R.string._4_Capitals);
		QuizGame game = quiz.viewModel.session;
		MultipleChoiceFragment question = question(quiz);
		int first = wrong(question);
		tap(question, first);
		// Only that button is locked; the question stays open and one heart is lost.
		assertFalse(question.answerViews[first].isClickable());
		assertTrue(question.answerViews[right(question)].isClickable());
		assertEquals(2, game.lives);
		assertEquals(2, quiz.heartCount);
		// Lives fall from 3 to 2, then 1; the question stays on screen while any life is left.
		tap(question, wrong(question));
		assertEquals(1, game.lives);
		assertTrue(quiz.getChildFragment() instanceof MultipleChoiceFragment);
		tap(question, wrong(question));
		assertEquals(0, game.lives);
		// The third wrong answer takes the last life and replaces the question with the game-over
		// screen; progress is still 0, since no answer was right.
		assertTrue("game over: " + quiz.getChildFragment(), quiz.getChildFragment() instanceof GameOverFragment);
		assertEquals(0, game.progress);
	}

	@Test
	public void oneMinuteModeCountsDownToItsEndScreen() {
		QuizSessionFragment quiz = open(R.string._1_Minute___Capitals);
		assertNotNull(quiz.timerView);
		// A timed mode has a timer view and no hearts row.
		assertEquals(null, quiz.heartsLayout);
		assertEquals("60", quiz.timerView.getText().toString());
		// The clock starts with the first answer.
		MultipleChoiceFragment question = question(quiz);
		tap(question, right(question));
		// The clock only starts with the first answer, so 20 s of looper time must leave more than
		// 30 s but fewer than 60 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		int left = Integer.parseInt(quiz.timerView.getText().toString());
		assertTrue("seconds left: " + left, left > 30 && left < 60);
		// A further 45 s brings the total to 65 s, past the minute: the timer shows 0, timeFlag is
		// set and the end screen appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
		assertEquals("0", quiz.timerView.getText().toString());
		assertTrue(quiz.viewModel.timeFlag);
		assertTrue("end screen: " + quiz.getChildFragment(), quiz.getChildFragment() instanceof GameOverFragment);
	}

	@Test
	public void aWrongAnswerInAOneMinuteModeCostsTimeNotLives() {
		QuizSessionFragment quiz = open(R.string._1_Minute___Capitals);
		QuizGame game = quiz.viewModel.session;
		MultipleChoiceFragment question = question(quiz);
		tap(question, wrong(question));
		// timePenalty is in milliseconds; dividing by 1000 gives seconds. For example, with a
		// penalty of 5000 ms the timer must read from 51 to 55, allowing up to 5 s for the
		// settling after the tap.
		int penalty = ((QuizInfo) game.config).timePenalty / 1000;
		int left = Integer.parseInt(quiz.timerView.getText().toString());
		assertTrue("seconds left: " + left, left <= 60 - penalty && left > 60 - penalty - 5);
		assertFalse(quiz.viewModel.isGameOver());
		// The very same question fragment stays: a wrong answer in this mode neither ends the game
		// nor moves on.
		assertTrue(quiz.getChildFragment() == question);
	}

	@Test
	public void reachingTheWinThresholdShowsModeComplete() {
		QuizSessionFragment quiz = open(R.string._4_Capitals);
		int threshold = ((QuizInfo) quiz.viewModel.session.config).winThreshold;
		// Each pass answers the question currently shown, so threshold right answers in a row
		// reach the win.
		for (int i = 0; i < threshold; i++) {
			MultipleChoiceFragment question = question(quiz);
			tap(question, right(question));
		}
		assertEquals(threshold, quiz.viewModel.session.progress);
		assertTrue(quiz.viewModel.session.isWon());
		assertTrue("mode complete: " + quiz.getChildFragment(), quiz.getChildFragment() instanceof QuizCompleteFragment);
	}

	@Test
	public void theQuizSurvivesRecreationOnItsQuestion() {
		QuizSessionFragment quiz = open(R.string._4_Capitals);
		MultipleChoiceFragment question = question(quiz);
		tap(question, right(question));
		question = question(quiz);
		int id = question.quizState.question.id;
		int wrong = wrong(question);
		// One wrong answer is given on the second question before recreation, so a locked button,
		// a lost heart and progress 1 must all survive.
		tap(question, wrong);
		// recreate() rebuilds the activity as a configuration change does and returns the new one.
		activity = recreate(controller);
		QuizSessionFragment again = (QuizSessionFragment) current(activity);
		// A new fragment instance, yet it shows the same question, the same locked button, 2
		// hearts and the title 2.
		assertNotEquals(quiz, again);
		MultipleChoiceFragment restored = question(again);
		assertEquals(id, restored.quizState.question.id);
		assertTrue(restored.quizState.isButtonDisabled(wrong));
		assertFalse(restored.answerViews[wrong].isClickable());
		assertEquals(1, again.viewModel.session.progress);
		assertEquals(2, again.heartCount);
		assertEquals("2", again.titleLabel.getText().toString());
	}

	@Test
	public void pendingEventsRunOneAtATimeCompletionFirst() {
		QuizSessionFragment quiz = open(R.string._4_Capitals);
		// With the flags 1, 2 and 4 pending at once, only the completion screen results, and
		// keyEvents returns to 0 once they are handled.
		quiz.scheduleEvent(1 | 2 | 4);
		idle();
		assertTrue(quiz.getChildFragment() instanceof QuizCompleteFragment);
		assertEquals(0, quiz.keyEvents);

		// A newly opened quiz given only the flags 1 and 2 ends on the game-over screen instead.
		QuizSessionFragment other = reopen();
		other.scheduleEvent(1 | 2);
		idle();
		assertTrue(other.getChildFragment() instanceof GameOverFragment);
	}

	private QuizSessionFragment reopen() {
		// Back returns to the menu listing the Capitals modes, where the four-choice row is tapped
		// again.
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		Screens.tap(row(activity, activity.getString(R.string._4_Capitals)));
		return (QuizSessionFragment) current(activity);
	}
}
