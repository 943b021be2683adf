/*
 * Takes a Capitals four-choice quiz, opened by name through Screens.openQuiz, to its game-over and
 * mode-complete screens. It checks their texts and their buttons: continuing for hints, the
 * rewarded video ad, trying again, and going back to the main menu. Each test starts from a fresh
 * SavedData and an empty ModeRegistry, so result and best begin at zero. loseAllLives answers
 * wrong until the game-over screen appears. complete sets progress one short of the win threshold,
 * so that one right answer completes the mode. MobileAds load failure is a static switch that
 * teardown turns off again.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.answerRight;
import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.openQuiz;
import static com.dralerex.states.Screens.restartProcess;
import static com.dralerex.states.Screens.setHints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdAnalytics;
import app.core2.HintsManager;
import app.core2.MenuEntry;
import app.menu.MenuFragment;
import app.quiz.GameOverFragment;
import app.quiz.MultipleChoiceFragment;
import app.quiz.QuizCompleteFragment;
import app.quiz.QuizSessionFragment;
import app.style.QuizGame;
import app.style.QuizInfo;
import app.ui.DebouncedClickListener;

/**
 * The game-over and mode-complete screens of a four-choice mode, from the launcher and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest
{
	private MainActivity activity;

	@Before
	public void start()
	{
		// A fresh start of the saved progress, as a new install would have.
		restartProcess();
		AdAnalytics.tracker.A();
		DebouncedClickListener.clickEnabled = true;
		activity = Screens.start().get();
	}

	@After
	public void reset()
	{
		// The switch is static; turning it off keeps a failing load from reaching later tests.
		MobileAds.setLoadsFail(false);
	}

	@Test
	public void gameOverShowsTheNumbersAndContinueSpendsHints()
	{
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		QuizGame game = quiz.viewModel.session;
		answerRight(quiz);
		GameOverFragment over = loseAllLives(quiz);
		QuizInfo info = (QuizInfo)game.config;
		// One right answer, then every life lost: result and best both read 1, since the saved
		// data started from nothing.
		assertEquals("Result: 1", over.binding.resultText.getText().toString());
		assertEquals("Best: 1", over.binding.bestText.getText().toString());
		assertEquals("Need " + info.winThreshold + " answers to get a star", over.binding.giveAnswersText.getText().toString());
		// Only the start of the button text is pinned: "Continue -" followed by the cost in hints.
		assertTrue(over.binding.continueButton.getText().toString().startsWith("Continue -" + info.continueCost));

		// Cost plus 7 hints: the continue spends exactly the cost, leaving 7, refills lives to the
		// maximum and goes back to a question with progress kept at 1.
		setHints(info.continueCost + 7);
		assertTrue(over.binding.continueButton.isEnabled());
		over.binding.continueButton.performClick();
		idle();
		assertEquals(7, HintsManager.INSTANCE.getHints());
		assertEquals(game.getMaxLives(), game.lives);
		assertTrue(quiz.getChildFragment() instanceof MultipleChoiceFragment);
		assertEquals(1, game.progress);
	}

	@Test
	public void continueNeedsEnoughHints()
	{
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		GameOverFragment over = loseAllLives(quiz);
		int cost = ((QuizInfo)quiz.viewModel.session.config).continueCost;
		// One hint short disables the button; a click then changes nothing, neither the hints nor
		// the screen.
		setHints(cost - 1);
		assertFalse(over.binding.continueButton.isEnabled());
		over.binding.continueButton.performClick();
		idle();
		assertEquals(cost - 1, HintsManager.INSTANCE.getHints());
		assertTrue(quiz.getChildFragment() instanceof GameOverFragment);
	}

	@Test
	public void watchingTheVideoAdGivesHintsOnce()
	{
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		// Answering right videoAdThreshold times before losing is what lets the game-over screen
		// offer the video button.
		for (int i = 0; i < ((QuizInfo)quiz.viewModel.session.config).videoAdThreshold; i++)
			answerRight(quiz);
		GameOverFragment over = loseAllLives(quiz);
		assertEquals(View.VISIBLE, over.binding.videoAdButton.getVisibility());
		assertTrue(over.binding.videoAdButton.isEnabled());
		assertEquals(View.GONE, over.binding.videoProgress.getVisibility());

		// Hints start at 0 so the reward can be read off directly: 300 after the ad, and the
		// button is then hidden so it cannot pay out twice.
		setHints(0);
		over.binding.videoAdButton.performClick();
		idle();
		assertEquals(300, HintsManager.INSTANCE.getHints());
		assertTrue(over.rewardedShown);
		assertEquals(View.GONE, over.binding.videoAdButton.getVisibility());
	}

	@Test
	public void videoAdThatFailsToLoadTellsSoAndStaysOff()
	{
		// Set before the quiz opens so the ad's first load already fails.
		MobileAds.setLoadsFail(true);
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		for (int i = 0; i < ((QuizInfo)quiz.viewModel.session.config).videoAdThreshold; i++)
			answerRight(quiz);
		GameOverFragment over = loseAllLives(quiz);
		assertFalse(over.binding.videoAdButton.isEnabled());
		// the retry 10 s later fails too, and the second failure is told
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertFalse(over.binding.videoAdButton.isEnabled());
		assertEquals(activity.getString(R.string.Video_ad_is_not_available), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tryAgainRestartsAndMainMenuGoesBack()
	{
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		QuizGame game = quiz.viewModel.session;
		answerRight(quiz);
		GameOverFragment over = loseAllLives(quiz);
		// Try again resets the same session object: progress back to 0, lives full, and a question
		// shown again.
		over.binding.tryAgainButton.performClick();
		idle();
		assertTrue(quiz.getChildFragment() instanceof MultipleChoiceFragment);
		assertEquals(0, game.progress);
		assertEquals(game.getMaxLives(), game.lives);

		// The same quiz is lost a second time, so the main-menu button is tried on a new game-over
		// screen.
		over = loseAllLives(quiz);
		over.binding.mainMenuButton.performClick();
		idle();
		assertMainMenu();
	}

	@Test
	public void modeCompleteContinueGoesOn()
	{
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		QuizGame game = quiz.viewModel.session;
		int threshold = complete(quiz);
		QuizCompleteFragment complete = (QuizCompleteFragment)quiz.getChildFragment();
		// The completion screen reports the progress reached, which is the threshold.
		assertEquals("Result: " + threshold, ((TextView)complete.binding.t).getText().toString());
		// After this click a question is shown again and progress stays at the threshold rather
		// than being reset.
		complete.binding.l.performClick();
		idle();
		assertTrue(quiz.getChildFragment() instanceof MultipleChoiceFragment);
		assertEquals(threshold, game.progress);
	}

	@Test
	public void modeCompleteMainMenuGoesBack()
	{
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		complete(quiz);
		((QuizCompleteFragment)quiz.getChildFragment()).binding.m.performClick();
		idle();
		assertMainMenu();
	}

	/** Answers the last question short of the win threshold; returns the threshold. */
	private int complete(QuizSessionFragment quiz)
	{
		QuizGame game = quiz.viewModel.session;
		int threshold = ((QuizInfo)game.config).winThreshold;
		// Progress is set straight on the session; for example, with a threshold of 20 it becomes
		// 19, and the right answer below makes it 20.
		game.progress = threshold - 1;
		answerRight(quiz);
		assertTrue(quiz.getChildFragment() instanceof QuizCompleteFragment);
		return threshold;
	}

	private void assertMainMenu()
	{
		assertTrue(current(activity) instanceof MenuFragment);
		MenuEntry group = ((MenuFragment)current(activity)).group;
		// The main menu is accepted whether the menu has no group or a group named MainMenu.
		assertTrue(group == null || "MainMenu".equals(group.name));
	}

	private GameOverFragment loseAllLives(QuizSessionFragment quiz)
	{
		// Each outer pass works on the question currently shown; wrong answers lock one button
		// each and cost a life without changing the question.
		while (!(quiz.getChildFragment() instanceof GameOverFragment))
		{
			MultipleChoiceFragment question = (MultipleChoiceFragment)quiz.getChildFragment();
			int right = question.quizState.question.getCorrectIndex();
			// The inner loop stops as soon as the child fragment is no longer this question, so no
			// click reaches a screen that has been replaced.
			for (int i = 0; i < 4 && quiz.getChildFragment() == question; i++)
			{
				if (i != right && !question.quizState.isButtonDisabled(i))
				{
					// Calls the answer handler directly with the answer's view instead of
					// performing a click.
					question.onAnswerClicked(question.answerViews[i]);
					idle();
				}
			}
		}
		GameOverFragment over = (GameOverFragment)quiz.getChildFragment();
		// A non-null binding shows the game-over screen's view has been created.
		assertNotNull(over.binding);
		return over;
	}
}
