/*
 * Plays the letters quiz (capitals easy and hard, and flags easy) under Robolectric by clicking
 * the letter tiles the fragment lays out, and asserts the view model's places, budget, hint count
 * and finished flag. Before each test Glide is switched to the main looper so that image loads
 * finish inside idle, and Glide is torn down afterwards so its state does not reach the next test.
 * The place helper reads a slot's Question from the view model, tile finds an enabled button that
 * has or lacks a given letter, and spell uses both to fill the whole answer in order.
 * Screens.recreate rebuilds the activity through the kept controller to show that placed letters
 * survive.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.openQuiz;
import static com.dralerex.states.Screens.recreate;
import static com.dralerex.states.Screens.setHints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core2.HintsManager;
import app.quiz.LettersFragment;
import app.quiz.Question;
import app.quiz.QuizSessionFragment;
import app.style.QuizGame;
import cards.QuizCardListFragment;

/**
 * The letters mode (Capitals, Easy and Hard), from the launcher and the menu: spelling the answer
 * with the letter tiles, the checks of easy mode, and the OPEN and Info hints.
 */
@RunWith(RobolectricTestRunner.class)
public class LettersTest
{
	/**
	 * Kept so that recreate can rebuild the activity through the same controller.
	 */
	private ActivityController<MainActivity> controller;
	private FragmentActivity activity;

	@Before
	public void start()
	{
		// This has to come before Screens.start, so the first picture loads of the quiz screen
		// already run on the main looper.
		Screens.glideOnTheMainLooper();
		controller = Screens.start();
		activity = controller.get();
	}

	@After
	public void stopGlide()
	{
		Glide.tearDown();
	}

	@Test
	public void easyCapitalIsSpelledAndContinueMovesOn()
	{
		LettersFragment letters = open("CapitalsEasy");
		assertTrue(letters instanceof QuizCardListFragment);
		int id = letters.viewModel.question.id;
		// The expected word is upper-cased here and stripped of non-letters below, so a capital
		// written "Salt Lake City" must be spelled SALTLAKECITY.
		String capital = letters.viewModel.getQuestionData().getText(activity, "capital").toString().toUpperCase();
		// the prompt names the state, with its shape beside it
		String state = letters.viewModel.getQuestionData().getText(activity, "state").toString();
		// The prompt's first child is the state's name text and its last child is the shape image.
		ViewGroup prompt = (ViewGroup)letters.questionView;
		assertTrue(((TextView)prompt.getChildAt(0)).getText().toString().contains(state));
		ImageView shape = (ImageView)prompt.getChildAt(prompt.getChildCount() - 1);
		idle();
		// The shape is checked only after idle, once its load has come back with a drawable and
		// the view has been laid out with a height.
		assertTrue(shape.getHeight() > 0 && shape.getDrawable() != null);
		StringBuilder spelled = new StringBuilder();
		for (int i = 0; i < letters.viewModel.places.size(); i++)
		{
			// Each place's text is its right letter; clicking the matching enabled tile fills the
			// places in order, so place i shows that letter straight away.
			Question place = place(letters, i);
			spelled.append(place.text);
			tile(letters, place.text, true).performClick();
			assertEquals(place.text, ((TextView)letters.letterPlaceViews.get(i)).getText().toString());
		}
		assertEquals(capital.replaceAll("[^A-Z]", ""), spelled.toString());
		assertTrue(letters.viewModel.finished);
		assertEquals(View.VISIBLE, letters.binding.continueButton.getVisibility());
		// A finished answer recolours its places with goldColor.
		assertEquals(letters.goldColor, ((TextView)letters.letterPlaceViews.get(0)).getCurrentTextColor());
		// Wiki opens the capital's state article
		assertEquals(View.VISIBLE, letters.binding.buttonWiki.getVisibility());
		// The Wiki button starts a new activity, and the shadow reports the intent whose data
		// string must be a Wikipedia article path.
		letters.binding.buttonWiki.performClick();
		idle();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("wikipedia.org/wiki/"));

		letters.binding.continueButton.performClick();
		idle();
		// Continue replaces the child with a new LettersFragment, which child() reads from the
		// current session screen.
		LettersFragment next = child();
		assertNotEquals(id, next.viewModel.question.id);
		assertFalse(next.viewModel.finished);
	}

	@Test
	public void easyModeRejectsAWrongLetter()
	{
		LettersFragment letters = open("CapitalsEasy");
		// A tile that doesn't carry place 0's letter.
		Button wrong = tile(letters, place(letters, 0).text, false);
		int budget = letters.viewModel.question.budget;
		wrong.performClick();
		// Easy mode refuses the letter: the place stays empty and the budget drops by one, floored
		// at 0, so 3 becomes 2 and 0 stays 0.
		assertNull(place(letters, 0).answer);
		assertEquals(Math.max(0, budget - 1), letters.viewModel.question.budget);
		assertTrue(wrong.isEnabled());
		// The wrong tint is set at once and the usual tint returns after idle; the tile stays
		// enabled so it can still be used for another place.
		assertSame(letters.wrongTint, wrong.getBackgroundTintList());
		idle();
		assertSame(letters.letterButtonTint, wrong.getBackgroundTintList());
		// a free tile stands apart from the screen's background and from a used tile, its letter readable
		int free = letters.letterButtonTint.getColorForState(new int[] {android.R.attr.state_enabled}, 0);
		int used = letters.letterButtonTint.getColorForState(new int[0], 0);
		assertTrue(ColorUtils.calculateContrast(free, activity.getColor(R.color.colorLightBackground)) > 1.5);
		assertTrue(ColorUtils.calculateContrast(used, free) > 1.5 && ColorUtils.calculateContrast(wrong.getCurrentTextColor(), free) > 4.5);
	}

	@Test
	public void hardModeTakesAnyLetterAndATapGivesItBack()
	{
		LettersFragment hard = open("CapitalsHard");
		assertTrue(hard.hardMode);
		// Hard mode places a wrong letter without complaint and disables its tile while it is in
		// use.
		Button wrong = tile(hard, place(hard, 0).text, false);
		String letter = wrong.getText().toString();
		wrong.performClick();
		assertEquals(letter, place(hard, 0).answer.text);
		assertFalse(wrong.isEnabled());
		assertFalse(hard.viewModel.finished);

		// a tap on a filled place gives its letter back
		((View)hard.letterPlaceViews.get(0)).performClick();
		// Giving the letter back re-enables the same button, with its letter unchanged.
		assertNull(place(hard, 0).answer);
		assertTrue(wrong.isEnabled());
		assertEquals(letter, wrong.getText().toString());
	}

	@Test
	public void openAndInfoSpendTheirHints()
	{
		LettersFragment letters = open("CapitalsHard");
		// From the numbers below, OPEN costs 10 hints (30 becomes 20), so with 9 it does nothing
		// and the count stays at 9.
		setHints(9);
		letters.binding.openHint.performClick();
		idle();
		assertNull(place(letters, 0).answer);
		assertEquals(9, HintsManager.INSTANCE.getHints());

		// OPEN with nothing wrong placed puts the next right letter in
		setHints(30);
		assertTrue(letters.binding.openHint.isEnabled());
		letters.binding.openHint.performClick();
		idle();
		assertEquals(place(letters, 0).text, place(letters, 0).answer.text);
		assertEquals(20, HintsManager.INSTANCE.getHints());

		// OPEN locks the right letters and takes the wrong ones back
		tile(letters, place(letters, 1).text, false).performClick();
		// With place 0 already filled, the wrong tile lands in place 1.
		assertNotNull(place(letters, 1).answer);
		// The second OPEN costs another 10 (20 becomes 10), marks the right letter in place 0 as
		// answered, and returns place 1's wrong letter to its tile.
		letters.binding.openHint.performClick();
		idle();
		assertTrue(place(letters, 0).answered);
		assertNull(place(letters, 1).answer);
		assertEquals(10, HintsManager.INSTANCE.getHints());

		// Info with fewer than 5 hints shows nothing, and its first line stays next
		setHints(4);
		// Info costs 5 hints: with 4 nothing happens and hintIndex stays at 0, and with 10 the
		// count falls to 5 and hintIndex moves to 1.
		letters.binding.infoHint.performClick();
		idle();
		assertEquals(0, letters.viewModel.hintIndex);
		setHints(10);

		// Info shows the state's facts, one line for 5 hints
		assertEquals(View.VISIBLE, letters.binding.infoHint.getVisibility());
		letters.binding.infoHint.performClick();
		idle();
		assertEquals(5, HintsManager.INSTANCE.getHints());
		assertEquals(View.VISIBLE, letters.binding.infoView1.getVisibility());
		assertEquals(letters.viewModel.getHintText(activity, 0).toString(), letters.binding.infoView1.getText().toString());
		assertEquals(1, letters.viewModel.hintIndex);
	}

	@Test
	public void placedLettersStayWhenTheScreenIsRecreated()
	{
		LettersFragment letters = open("CapitalsEasy");
		int id = letters.viewModel.question.id;
		Button first = tile(letters, place(letters, 0).text, true);
		first.performClick();
		// The activity is recreated after one placed letter, and the question, the placed letter
		// and the empty rest must come back unchanged.
		activity = recreate(controller);

		LettersFragment again = child();
		assertNotSame(letters, again);
		assertEquals(id, again.viewModel.question.id);
		assertEquals(place(again, 0).text, ((TextView)again.letterPlaceViews.get(0)).getText().toString());
		assertNull(place(again, 1).answer);
		// The answer's number indexes letterButtons, so the tile that was used stays disabled in
		// the rebuilt screen.
		int chosen = place(again, 0).answer.number;
		assertFalse(((Button)again.letterButtons.get(chosen)).isEnabled());
		// The rebuilt screen again has one tile for each answer letter.
		assertEquals(again.viewModel.answers.size(), again.letterButtons.size());
	}

	@Test
	public void aFlagQuestionShowsTheRealFlagOnceAnswered()
	{
		LettersFragment letters = open("FlagsEasy");
		// a flag with a second picture shows that one until it is answered
		for (int i = 0; i < 20 && letters.viewModel.getQuestionData().getResourceId("picture2") == 0; i++)
		{
			// the quiz is kept from being won, so the search may go on past its fifth question
			QuizGame game = letters.getQuizActivity().viewModel.session;
			// Clearing both progress counters on every round keeps the session from being won, so
			// the search can go on.
			game.progress = game.bestProgress = 0;
			spell(letters);
			letters.binding.continueButton.performClick();
			idle();
			// Continue replaces the fragment, so the loop carries on with the new child.
			letters = child();
		}
		ImageView flag = (ImageView)letters.questionView;
		// A resource id of 0 means the question has no second picture; before the answer is
		// spelled the flag shows picture2, and after it the real picture.
		assertTrue(shows(flag, letters.viewModel.getQuestionData().getResourceId("picture2")));
		spell(letters);
		assertTrue(shows(flag, letters.viewModel.getQuestionData().getResourceId("picture")));
	}

	private static int centre(Bitmap bitmap)
	{
		// The centre pixel serves as a cheap fingerprint that tells two decoded pictures apart.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Whether the view shows that picture (told by its centre) once Glide's load has come back. */
	private boolean shows(ImageView view, int res)
	{
		// The expected bitmap is decoded first, then idle lets Glide's load reach the view.
		Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), res);
		idle();
		Drawable shown = view.getDrawable();
		// A cross-fade leaves a TransitionDrawable in the view, and its layer 1 is the newly
		// loaded picture.
		if (shown instanceof TransitionDrawable)
			shown = ((TransitionDrawable)shown).getDrawable(1);
		return shown instanceof BitmapDrawable && centre(((BitmapDrawable)shown).getBitmap()) == centre(expected);
	}

	private static Question place(LettersFragment letters, int i)
	{
		return (Question)letters.viewModel.places.get(i).getValue();
	}

	/** An enabled letter button showing the letter, or (right false) another letter. */
	private static Button tile(LettersFragment letters, String letter, boolean right)
	{
		for (Object o : letters.letterButtons)
		{
			Button button = (Button)o;
			// With right true this matches a tile with the same letter, with right false any other
			// letter; disabled tiles are skipped, and an AssertionError is thrown when none fits.
			if (button.isEnabled() && letter.contentEquals(button.getText()) == right)
				return button;
		}
		throw new AssertionError("no tile for " + letter);
	}

	private LettersFragment open(String mode)
	{
		// Modes whose names start with Flags live in the States_flags group, and all others in
		// States_capitals.
		return (LettersFragment)openQuiz(activity, mode.startsWith("Flags") ? "States_flags" : "States_capitals", mode).getChildFragment();
	}

	/** Spells the answer tile by tile. */
	private static void spell(LettersFragment letters)
	{
		// Place i takes the i-th click, so the places are filled strictly left to right.
		for (int i = 0; i < letters.viewModel.places.size(); i++)
			tile(letters, place(letters, i).text, true).performClick();
	}

	private LettersFragment child()
	{
		QuizSessionFragment quiz = (QuizSessionFragment)current(activity);
		return (LettersFragment)quiz.getChildFragment();
	}
}
