/*
 * Plays the flashcard screens under Robolectric on an activity that Screens.start launches before
 * each test. One test opens the flags flashcard quiz, reveals a card, and checks that yes, no and
 * next each shift that card's rating by a fixed step, kept within 0 to 20, and that a new card
 * fragment then replaces it. The other registers a FreeMode built from the maps flashcard config,
 * selects it through a MultiItem, and checks that a tap on a list item toggles its name. Every
 * click is followed by idle, so posted work and fragment transactions finish before the asserts.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.openQuiz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.FreeMode;
import app.core2.ModeRegistry;
import app.menu.MenuFragment;
import app.menu.MultiItem;
import app.quiz.FlashcardModeFragment;
import app.quiz.FlashcardsFragment;
import app.quiz.QuizSessionFragment;
import app.style.RatingQuiz;

/**
 * The flashcards, from the launcher and the menu: a flashcard mode's cards and their scoring, and
 * the flashcards list.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest
{
	private FragmentActivity activity;

	@Before
	public void start()
	{
		activity = Screens.start().get();
	}

	@Test
	public void flashcardShowRevealsAndYesNoNextScoreAndMoveOn()
	{
		QuizSessionFragment quiz = openQuiz(activity, "States_flags", "FlagsFlashcards");
		// The session is cast to RatingQuiz so the test can read the per-answer ratings that
		// scores compares before and after each button.
		RatingQuiz game = (RatingQuiz)quiz.viewModel.session;

		FlashcardModeFragment card = card(quiz);
		assertTrue(((CardView)card.requireView().findViewById(R.id.card_view)).getChildCount() > 0);
		// Before Show, the card's hidden parts and the yes button are invisible, so a card can't
		// be rated before it is revealed.
		View hidden = (View)card.hiddenViews.get(0);
		assertEquals(View.INVISIBLE, hidden.getVisibility());
		assertEquals(View.INVISIBLE, card.requireView().findViewById(R.id.button_yes).getVisibility());

		click(card, R.id.button_show);
		assertEquals(View.VISIBLE, hidden.getVisibility());
		View yes = card.requireView().findViewById(R.id.button_yes);
		assertEquals(View.VISIBLE, yes.getVisibility());
		assertTrue(yes.isClickable());
		assertTrue(card.requireView().findViewById(R.id.button_no).isClickable());
		// Yes lowers the rating by 10: a card at the default 10 ends at 0, and one at 5 also ends
		// at 0 because of the floor.
		scores(game, card, R.id.button_yes, -10);

		FlashcardModeFragment second = card(quiz);
		assertNotSame(card, second);
		click(second, R.id.button_show);
		// No raises the rating by 10: 10 becomes 20, and 15 is capped at 20.
		scores(game, second, R.id.button_no, 10);

		FlashcardModeFragment third = card(quiz);
		assertNotSame(second, third);
		// Next is pressed without Show and still scores the card, by -5 (10 becomes 5).
		scores(game, third, R.id.button_next, -5);
		assertNotSame(third, card(quiz));
	}

	@Test
	public void flashcardsListShowsCardsAndTapTurnsOne()
	{
		// No menu entry is a FreeMode: the list is opened the way MultiItem opens one.
		FreeMode free = new FreeMode(ModeRegistry.getMode("MapsFlashcards").config);
		// The FreeMode is registered under its own name in ModeRegistry.modes before it is
		// selected.
		ModeRegistry.modes.put(free.getName(), free);
		MenuFragment menu = (MenuFragment)current(activity);
		// Item 1 is selected against the current menu fragment, and idle runs the transaction so
		// that current() then returns the list screen.
		new MultiItem(1, free).onSelected(menu);
		idle();

		FlashcardsFragment list = (FlashcardsFragment)current(activity);
		RecyclerView cards = list.requireView().findViewById(R.id.list_flashcards);
		assertEquals(50, cards.getAdapter().getItemCount());
		View first = cards.findViewHolderForAdapterPosition(0).itemView;
		TextView name = first.findViewById(R.id.dog_name);
		assertTrue(name.getText().length() > 0);
		// Names start hidden, the first tap shows one and the second hides it again; the item view
		// is fetched again after each idle because the adapter may have rebound it.
		assertEquals(View.INVISIBLE, name.getVisibility());
		first.performClick();
		idle();
		name = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dog_name);
		assertEquals(View.VISIBLE, name.getVisibility());
		cards.findViewHolderForAdapterPosition(0).itemView.performClick();
		idle();
		name = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dog_name);
		assertEquals(View.INVISIBLE, name.getVisibility());
	}

	/** A button of the card scores it once by diff, and the next card follows. */
	private void scores(RatingQuiz game, FlashcardModeFragment card, int button, int diff)
	{
		// The rating is keyed by the id of the card's first answer, and an id with no rating yet
		// reads as 10, which is the starting point of the expected value.
		int id = card.quizState.question.getAnswer(0).id;
		int before = game.ratings.get(id, 10);
		click(card, button);
		// The expected value is before + diff clamped to 0..20: with before 15 and diff 10, that
		// is min(max(25, 0), 20) = 20.
		assertEquals(Math.min(Math.max(before + diff, 0), 20), game.ratings.get(id, 10));
		// done shows that the card took its one answer before the next card replaced it.
		assertTrue(card.quizState.done);
	}

	private void click(FlashcardModeFragment card, int id)
	{
		card.requireView().findViewById(id).performClick();
		idle();
	}

	private static FlashcardModeFragment card(QuizSessionFragment quiz)
	{
		// The session fragment hosts the current card under the tag "child-fragment";
		// assertNotNull fails first if no card is attached.
		Fragment child = quiz.getChildFragmentManager().findFragmentByTag("child-fragment");
		assertNotNull(child);
		return (FlashcardModeFragment)child;
	}
}
