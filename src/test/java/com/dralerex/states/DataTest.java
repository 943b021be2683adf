/*
 * Robolectric tests of the quiz data and its persistence. Every test starts from restartProcess,
 * so it reads saved data the way a new process would. One test plays five rounds, restarts, and
 * checks that progress, best, lives and hints come back. Others feed in the legacy data2.dat file,
 * make every mode draw 20 questions and check their validity, and test the win rule, the
 * recent-entry avoid set, rating-weighted picks and clamping on restore.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.game;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.restartProcess;
import static com.dralerex.states.Screens.select;
import static com.dralerex.states.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core2.HintsManager;
import app.core2.ModeHolder;
import app.core2.ModeRegistry;
import app.modes.ModeInfoFactory;
import app.quiz.MultipleChoiceFragment;
import app.quiz.QuizSessionFragment;
import app.style.Answer;
import app.style.ChoiceQuestion;
import app.style.PartType;
import app.style.Question;
import app.style.QuizGame;
import app.style.QuizInfo;
import app.style.QuizOptions;
import app.style.RandomQuiz;
import app.style.RatingQuiz;
import app.ui.RandomUtil;

/**
 * The quiz data: every mode draws its questions from the state tables, and progress, best and the hint
 * count survive a restart of the app through the "progress_data" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest
{
	private Application app;
	private FragmentActivity activity;

	@Before
	public void freshProcess() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		// Runs before every test, so earlier tests' in-memory games and settings are dropped.
		restartProcess();
	}

	@Test
	public void rightAnswersCountAndProgressBestAndHintsSurviveRestart() throws Exception
	{
		ActivityController<MainActivity> first = start();
		activity = first.get();
		select(activity, "States_capitals");
		select(activity, "CapitalsMultiple");
		QuizGame game = game("CapitalsMultiple");
		int lives = game.lives;
		// Each of the five rounds ends on the right answer. In round 2 a wrong answer comes first,
		// and (correct + 1) % 4 always picks a different one of the four answers: correct 3 gives
		// index 0.
		for (int round = 0; round < 5; round++)
		{
			MultipleChoiceFragment choice = (MultipleChoiceFragment)((QuizSessionFragment)current(activity)).getChildFragment();
			Question question = choice.quizState.question;
			int correct = question.getCorrectIndex();
			if (round == 2)
			{
				// a wrong pick costs a life; the question still waits for its right answer
				choice.answerViews[(correct + 1) % 4].performClick();
				idle();
				assertEquals(lives - 1, game.lives);
				assertFalse(question.correct);
				// Progress still equals the round number, so the wrong pick did not change it.
				assertEquals(round, game.progress);
			}
			choice.answerViews[correct].performClick();
			idle();
			assertTrue(question.correct);
		}
		// Five right answers give progress 5, which is also the best so far, and the single wrong
		// pick cost exactly one life.
		assertEquals(5, game.progress);
		assertEquals(5, game.bestProgress);
		assertEquals(lives - 1, game.lives);
		HintsManager.INSTANCE.addHints(7);
		int hints = HintsManager.INSTANCE.getHints();
		// Pausing and stopping the activity is expected to save the state before the process
		// restart below.
		first.pause().stop();

		restartProcess();
		Robolectric.buildActivity(MainActivity.class).setup();
		QuizGame again = game("CapitalsMultiple");
		// A different object proves the game was rebuilt from saved data rather than kept in
		// memory.
		assertTrue(again != game);
		assertEquals(5, again.progress);
		assertEquals(5, again.bestProgress);
		assertEquals(lives - 1, again.lives);
		// A new HintsManager reads the saved count, not the singleton's in-memory value.
		assertEquals(hints, new HintsManager().getHints());
	}

	@Test
	public void withoutSavedPreferencesTheOldDataFileIsRead() throws Exception
	{
		// Mode 0 is Context.MODE_PRIVATE. Because there are no saved preferences, the restart must
		// fall back to this file for progress, best and hints.
		try (FileOutputStream out = app.openFileOutput("data2.dat", 0))
		{
			out.write("{\"hints\":55,\"modes\":{\"CapitalsMultiple\":{\"best-progress\":9,\"progress\":4}}}".getBytes("UTF-8"));
		}
		restartProcess();
		QuizGame game = game("CapitalsMultiple");
		assertEquals(4, game.progress);
		assertEquals(9, game.bestProgress);
		assertEquals(55, new HintsManager().getHints());
	}

	@Test
	public void everyModeDrawsValidQuestionsFromTheStateTables()
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		for (String name : new ModeInfoFactory().getModeNames())
		{
			ModeHolder holder = ModeRegistry.getMode(name);
			// Modes that are not QuizGame instances draw no questions, so they are skipped.
			if (!(holder instanceof QuizGame))
				continue;
			QuizGame game = (QuizGame) holder;
			QuizInfo info = (QuizInfo) game.config;
			for (int round = 0; round < 20; round++)
			{
				Question q = game.advance();
				assertNotNull(name, q);
				assertTrue(name, q.isValid(info));
				// Comparing the set size with the question size rejects any question that repeats
				// an answer.
				assertEquals(name, new HashSet<>(q.answers).size(), q.size());
				for (Answer a : q.answers)
				{
					assertTrue(name + " " + q.answerKey, a.getType(q.answerKey) >= 0);
					assertTrue(name + " " + q.questionKey, a.getType(q.questionKey) >= 0);
				}
				if (q instanceof ChoiceQuestion)
					assertSpelled((ChoiceQuestion)q);
			}
		}
	}

	/** The letter places spell the answer, and the tiles hold its letters among others. */
	private void assertSpelled(ChoiceQuestion q)
	{
		// The letter parts joined together, with breaks skipped, must spell the answer in upper
		// case. Every letter place removes its letter from a copy of the tiles, so a letter used
		// twice needs two tiles.
		q.setup(app, R.string.letters);
		StringBuilder spelled = new StringBuilder();
		ArrayList<String> tiles = new ArrayList<>(q.words);
		for (Pair<PartType, String> part : q.parts)
		{
			spelled.append(part.first == PartType.BREAK ? "" : part.second);
			if (part.first == PartType.LETTER_PLACE)
				assertTrue(part.second, tiles.remove(part.second));
		}
		assertEquals(q.getAnswer().getText(app, q.answerKey).toString().toUpperCase(), spelled.toString());
		assertEquals(ChoiceQuestion.LETTER_TILES, q.words.size());
		assertFalse(q.terminal);
	}

	@Test
	public void wonWhenBestOrProgressWithTheCurrentRightAnswerReachesTheThreshold()
	{
		QuizGame game = game("CapitalsMultiple");
		int threshold = ((QuizInfo) game.config).winThreshold;
		// With progress one below the threshold and the current question not yet right, the game
		// is not won; marking it right makes progress plus 1 reach the threshold.
		game.progress = threshold - 1;
		game.currentQuestion().correct = false;
		assertFalse(game.isWon());
		game.question.correct = true;
		assertTrue(game.isWon());

		game.restart();
		// After a restart, a best progress at the threshold wins on its own.
		game.bestProgress = threshold;
		assertTrue(game.isWon());
	}

	@Test
	public void recentEntriesAreAvoidedAndTheAvoidSetIsSaved() throws Exception
	{
		QuizOptions options = new QuizOptions();
		options.modeName = "CapitalsMultiple";
		options.questionFieldName = "Capitals_data";
		options.questionType = 2;
		options.setQuestionFields(ModeInfoFactory.capitalFields);
		options.setAnswerFields(ModeInfoFactory.stateFields);
		// With a recent count of 40, none of the answers drawn over ten rounds may repeat, and the
		// avoid queue ends at exactly 40 entries.
		options.recentCount = 40;
		RandomQuiz game = new RandomQuiz(new QuizInfo(options));
		HashSet<Answer> seen = new HashSet<>();
		for (int round = 0; round < 10; round++)
			for (Answer a : game.advance().answers)
				assertTrue("repeated within 40 entries", seen.add(a));
		assertEquals(40, game.avoidSet.queue.size());

		JSONObject saved = new JSONObject();
		game.save(saved);
		RandomQuiz restored = new RandomQuiz(new QuizInfo(options));
		// Restoring must give back the same avoid queue in the same order and the same current
		// question.
		restored.restore(saved);
		assertEquals(game.avoidSet.queue.toString(), restored.avoidSet.queue.toString());
		assertEquals(game.question.answers, restored.question.answers);
	}

	@Test
	public void ratingsWeighThePickAndStayWithin0To20() throws Exception
	{
		RatingQuiz game = (RatingQuiz) game("CapitalsEasy");
		Answer favourite = game.getDatabase().entries.get(7);
		for (Answer a : game.getDatabase().entries)
			game.ratings.put(a.id, 0);
		game.ratings.put(favourite.id, 20);
		// The fixed seed makes the picks the same on every run. The weights total 20 + 49 = 69, so
		// 345 draws give 5 per unit of weight, or 100 for the favourite.
		RandomUtil.random.setSeed(5);
		int picked = 0;
		for (int round = 0; round < 345; round++)
			if (game.advance().getAnswer() == favourite)
				picked++;
		// weight 20 against 49 entries of weight 1: about 100 picks of 345, against about 5 for any other
		assertTrue("picked " + picked, picked > 60 && picked < 140);

		Question q = game.question;
		game.ratings.put(q.getAnswer().id, 18);
		// A rating of 18 plus 5 would be 23 and is capped at 20; 20 minus 30 would be -10 and is
		// floored at 0.
		game.onScoreChanged(q, 5);
		assertEquals(20, game.ratings.get(q.getAnswer().id));
		game.onScoreChanged(q, -30);
		assertEquals(0, game.ratings.get(q.getAnswer().id));

		JSONObject saved = new JSONObject();
		game.save(saved);
		// The first saved rating is set to 99 to check that restore caps it to 20 and keeps every
		// entry.
		saved.getJSONObject("rating").getJSONArray("vals").put(0, 99);
		RatingQuiz restored = new RatingQuiz((QuizInfo) game.config);
		restored.restore(saved);
		assertEquals(20, restored.ratings.valueAt(0));
		assertEquals(game.ratings.size(), restored.ratings.size());
	}

	@Test
	public void restoreClampsBestProgressLivesAndTime() throws Exception
	{
		QuizGame game = game("CapitalsMultiple");
		// A best progress of 123456789 is clamped to 9997997, lives of 99 to the maximum, and a
		// time of 5 becomes 0 in this mode.
		game.restore(new JSONObject("{\"best-progress\":123456789,\"progress\":5,\"lives\":99,\"time\":5}"));
		assertEquals(9997997, game.bestProgress);
		assertEquals(5, game.progress);
		assertEquals(game.getMaxLives(), game.lives);
		assertEquals(0, game.time);

		// Progress 7 is above best 2, so it is cut down to 2, and negative lives become 0.
		game.restore(new JSONObject("{\"best-progress\":2,\"progress\":7,\"lives\":-4}"));
		assertEquals(2, game.bestProgress);
		assertEquals(2, game.progress);
		assertEquals(0, game.lives);

		QuizGame timed = game("CapitalsTime");
		assertTrue(timed.hasLivesBonus());
		// In the timed mode a time of 70000 is kept, while 130000 is reset to 0.
		timed.restore(new JSONObject("{\"time\":70000}"));
		assertEquals(70000, timed.time);
		timed.restore(new JSONObject("{\"time\":130000}"));
		assertEquals(0, timed.time);

		// A saved question that lists entry 999 is not restored, and the game is left with no
		// current question.
		game.restore(new JSONObject("{\"question\":{\"class\":0,\"type\":2,\"id\":3,\"entries\":[1,2,999,4],"
			+ "\"answer-key\":\"capital\",\"question-key\":\"state\",\"correct-index\":0}}"));
		assertNull(game.question);
	}
}
