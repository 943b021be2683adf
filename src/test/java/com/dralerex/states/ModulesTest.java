/*
 * Checks a downloadable module's card on the main menu, run under Robolectric. It covers the
 * card's size label, the download dialog that a tap opens, and the state the DynamicDelivery
 * singleton records once OK is pressed. It also covers what the card shows once the package lists
 * the module as an installed split: its progress count, the reset of that count, and the menus
 * reached from its group. Each test starts the launcher activity through Screens.start. The card
 * helper scrolls the menu's RecyclerView one position at a time, because only rows that have been
 * bound have view holders.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.debug.ModuleInstallDialogFragment;
import app.download.DynamicDelivery;
import app.download.ModuleState;
import app.menu.MenuFragment;
import app.menu.QuizHolder;
import app.quiz.FlashcardsFragment;

/**
 * The Cities module card of the main menu: its size, the download dialog, and the outcome of the
 * request, which on this machine (no Play Store) is the library's failure.
 * Once the module is installed, its card counts its quizzes and its menu comes from its factory.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest
{
	/**
	 * The launcher activity under test; the installed-module test replaces it with a newly started
	 * one, so the menu is built again after the package info changes.
	 */
	private MainActivity activity;

	@Before
	public void start()
	{
		// Creates, starts and resumes MainActivity, then lets the main looper settle.
		activity = Screens.start().get();
	}

	@Test
	public void citiesCardShowsItsSize()
	{
		QuizHolder card = card("Cities");
		assertEquals(View.VISIBLE, card.binding.sizeText.getVisibility());
		// The card shows 3.5 MB, while the dialog of the next test words the same module as 4 MB;
		// both texts are pinned exactly.
		assertEquals("3.5 MB", card.binding.sizeText.getText().toString());
		// The module starts out not installed, which is what makes a tap on its card ask to
		// download it.
		assertFalse(DynamicDelivery.getInstance().isInstalled("cities"));
	}

	@Test
	public void okRequestsTheModuleAndTheCardShowsTheOutcome()
	{
		QuizHolder card = card("Cities");
		card.itemView.performClick();
		idle();
		// The download dialog is found in the parent fragment manager of the current screen under
		// the tag "dialog"; the reset confirmation in the third test is found in the activity's
		// own manager instead.
		ModuleInstallDialogFragment dialog = (ModuleInstallDialogFragment)current(activity).getParentFragmentManager().findFragmentByTag("dialog");
		assertNotNull(dialog);
		AlertDialog alert = (AlertDialog)dialog.getDialog();
		assertEquals("Download Cities (4 MB)?", shadowOf(alert).getMessage().toString());
		// nothing is requested before OK
		assertEquals(0, state("cities").status);

		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// without the Play Store the library refuses: the module is marked failed and a toast says so
		assertEquals(-1, state("cities").status);
		assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		// After the refusal the card falls back to its idle look: size shown, download progress
		// hidden.
		assertEquals(View.VISIBLE, card.binding.sizeText.getVisibility());
		assertEquals(View.GONE, card.binding.downloadLayout.getVisibility());
		assertFalse(DynamicDelivery.getInstance().isInstalled("cities"));
	}

	@Test
	public void anInstalledModuleOpensItsMenuFromItsFactory()
	{
		// Naming "cities" among the package's split names is what makes the module count as
		// installed; the menu only sees this after Screens.start builds a new activity.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).splitNames = new String[] {"cities"};
		// With bestProgress 10 on the group's one quiz, the rebuilt card reads 1 / 1.
		Screens.game("Cities_Quiz").bestProgress = 10;
		activity = Screens.start().get();
		// the main menu's card counts the module's quiz, and a reset clears it
		assertEquals("1 / 1", card("Cities").binding.progressLabel.getText().toString());
		// The reset item in the options menu opens a confirmation in the activity's fragment
		// manager; nothing is cleared until its positive button is pressed.
		shadowOf(activity).clickMenuItem(R.id.menu_reset_progress);
		idle();
		DialogFragment confirm = (DialogFragment)activity.getSupportFragmentManager().findFragmentByTag("dialog");
		((AlertDialog)confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(Screens.game("Cities_Quiz").isWon());
		assertEquals("0 / 1", card("Cities").binding.progressLabel.getText().toString());

		// Walks from the main menu into the Cities group, then its Cities_Cities entry, then
		// Cities_Cards, which opens a flashcards list of 50 entries.
		Screens.select(activity, "Cities");
		assertEquals("Cities", ((MenuFragment)current(activity)).group.name);
		Screens.select(activity, "Cities_Cities");
		Screens.select(activity, "Cities_Cards");
		FlashcardsFragment list = (FlashcardsFragment)current(activity);
		assertEquals(50, list.entries.size());
	}

	private static ModuleState state(String module)
	{
		// getModuleState returns a holder whose current value is cast to ModuleState; status is
		// then read straight from that value.
		return (ModuleState)DynamicDelivery.getInstance().getModuleState(module).getValue();
	}

	/** The main menu's card of the module's group of that name. */
	private QuizHolder card(String group)
	{
		// Fails through ClassCastException if the screen in the container is not a menu.
		MenuFragment menu = (MenuFragment)current(activity);
		RecyclerView list = menu.requireView().findViewById(R.id.list_modes);
		for (int position = 0; position < list.getAdapter().getItemCount(); position++)
		{
			// Scrolling and then idling lets the row be laid out and bound; without it
			// findViewHolderForAdapterPosition returns null for off-screen positions.
			list.scrollToPosition(position);
			idle();
			RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
			// A null holder fails the instanceof test, and holders whose mode is null are skipped,
			// so only cards bound to a group are compared by name.
			if (holder instanceof QuizHolder && ((QuizHolder)holder).mode != null && group.equals(((QuizHolder)holder).mode.name))
				return (QuizHolder)holder;
		}
		// Every position was visited and none had a card for that group.
		throw new AssertionError("no card for " + group);
	}
}
