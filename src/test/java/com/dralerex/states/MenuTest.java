/*
 * Checks the menu screens by reading the list's rows through Screens.rows as "title|subtitle|"
 * strings and by tapping rows that Screens.row finds by text. restartProcess clears progress
 * before each test; a test that needs progress sets it through Screens.game before start, and the
 * controller is torn down after each test. The default qualifiers give a narrow, very tall screen,
 * so the list has height enough to lay out its rows, and one test overrides them with a wide
 * screen to check the column layout. Each test reads the menu again after every tap or back press
 * to see what the screen shows.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.game;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.list;
import static com.dralerex.states.Screens.restartProcess;
import static com.dralerex.states.Screens.row;
import static com.dralerex.states.Screens.rows;
import static com.dralerex.states.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.debug.StoreDialogFragment;
import app.quiz.OtherModeFragment;
import app.quiz.QuizSessionFragment;

/**
 * The menu through the program's start: the main menu, a group's sub-menu with its progress, opening a quiz or a
 * table, the buttons, and resetting a group's progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class MenuTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void clearProgress() {
		// Progress left by an earlier test would otherwise change the counts these tests expect.
		restartProcess();
	}

	@After
	public void finish() {
		// The controller is still null when a test fails before calling start, so nothing is torn
		// down then.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	private void start() {
		controller = Screens.start();
		activity = controller.get();
	}

	private String string(int id, Object... args) {
		return activity.getString(id, args);
	}

	/** Capitals with CapitalsMultiple at 3 (best 7) and CapitalsEasy won. */
	private static void capitalsProgress() {
		// Only CapitalsEasy ends at its target (5 of 5), so the Capitals row counts 1 of its 9
		// modes, while CapitalsMultiple shows progress 3 and best 7.
		game("CapitalsMultiple").progress = 3;
		game("CapitalsMultiple").bestProgress = 7;
		game("CapitalsEasy").progress = 5;
		game("CapitalsEasy").bestProgress = 5;
	}

	@Test
	public void mainMenuShowsGroupsTablesAndButtons() {
		start();
		List<String> rows = rows(activity);
		List<String> titles = new ArrayList<>();
		// A row's title is its text before the first '|'.
		for (String row : rows)
			titles.add(row.substring(0, row.indexOf('|')));
		assertEquals(List.of(string(R.string.Maps_mode), string(R.string.Capitals_mode), string(R.string.Shapes_mode),
				string(R.string.Flags_mode), string(R.string.All_mode), string(R.string.Table), string(R.string.Table),
				string(R.string.title_cities), string(R.string.title_parks), string(R.string.Promo_o),
				string(R.string.Rate), string(R.string.Purchases)), titles);
		// Index 5 is the first Table row, which carries the main table's subtitle and an empty
		// third field.
		assertEquals(string(R.string.Table) + "|" + string(R.string.MainTable_subtitle) + "|", rows.get(5));
		// With no progress the Capitals row ends in "0 / 9".
		assertTrue(rows.get(1), rows.get(1).endsWith("|0 / 9|"));
		assertEquals(12, ((GridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
	}

	@Test
	@Config(qualifiers = "w2000dp-h1400dp")
	public void wideMainMenuHasThreeColumns() {
		start();
		RecyclerView list = list(activity);
		assertEquals(6, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
		// Rows of 3, 2, 2 and 2 items, then the three buttons in one row.
		int maps = row(activity, string(R.string.Maps_mode)).getTop();
		// On the wide screen Maps and Shapes share the first row, Flags starts a lower row with
		// All beside it, and the three buttons share one row below the parks entry.
		assertEquals(maps, row(activity, string(R.string.Shapes_mode)).getTop());
		assertTrue(row(activity, string(R.string.Flags_mode)).getTop() > maps);
		assertEquals(row(activity, string(R.string.Flags_mode)).getTop(), row(activity, string(R.string.All_mode)).getTop());
		assertEquals(row(activity, string(R.string.Promo_o)).getTop(), row(activity, string(R.string.Purchases)).getTop());
		assertTrue(row(activity, string(R.string.Promo_o)).getTop() > row(activity, string(R.string.title_parks)).getTop());
	}

	@Test
	public void capitalsShowsItsNineModesWithProgress() {
		capitalsProgress();
		start();
		assertTrue(rows(activity).get(1), rows(activity).get(1).endsWith("|1 / 9|"));
		tap(row(activity, string(R.string.Capitals_mode)));
		List<String> rows = rows(activity);
		// The sub-menu has one row per mode, nine in all, in a list that is not a grid.
		assertEquals(rows.toString(), 9, rows.size());
		assertFalse(list(activity).getLayoutManager() instanceof GridLayoutManager);
		// The subtitle joins the Progress and Best strings with comma_space, and Easy shows
		// progress against its target as "5/5".
		String progress = string(R.string.Progress__d, 3) + string(R.string.comma_space) + string(R.string.Best__d, 7);
		assertEquals(string(R.string._4_Capitals) + "|" + progress + "|", rows.get(0));
		assertEquals(string(R.string.Easy) + "|5/5|", rows.get(2));
	}

	@Test
	public void tappingAQuizOpensItsQuizScreen() {
		start();
		tap(row(activity, string(R.string.Capitals_mode)));
		// The first child of the Capitals list opens CapitalsMultiple, and back returns to the
		// nine-row sub-menu.
		tap(list(activity).getChildAt(0));
		Fragment quiz = current(activity);
		assertTrue("quiz screen: " + quiz, quiz instanceof QuizSessionFragment);
		assertEquals("CapitalsMultiple", quiz.requireArguments().getString("quiz-mode-name"));
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		assertEquals(9, rows(activity).size());
	}

	@Test
	public void tappingATableOpensTheTableScreen() {
		start();
		// Both Table rows share one title, so the row is matched by title plus subtitle.
		tap(row(activity, string(R.string.Table) + "|" + string(R.string.OtherTable_subtitle)));
		Fragment table = current(activity);
		assertTrue("table screen: " + table, table instanceof OtherModeFragment);
		assertEquals("OtherTable", table.requireArguments().getString("mode-name"));
	}

	@Test
	public void resetProgressClearsTheGroupAndTheMenuShowsIt() {
		capitalsProgress();
		game("MapsEasy").progress = 5;
		start();
		tap(row(activity, string(R.string.Capitals_mode)));
		// clickMenuItem returns true when the activity handles the item; the confirmation dialog
		// appears under the tag "dialog", and its positive button confirms the reset.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_reset_progress));
		idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertNotNull(dialog);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		List<String> rows = rows(activity);
		String cleared = string(R.string.Progress__d, 0) + string(R.string.comma_space) + string(R.string.Best__d, 0);
		assertEquals(string(R.string._4_Capitals) + "|" + cleared + "|", rows.get(0));
		assertEquals(string(R.string.Easy) + "|0/5|", rows.get(2));
		// Other groups keep their progress.
		assertEquals(5, game("MapsEasy").progress);
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		// Back on the main menu, the Capitals row shows 0 of 9 again.
		assertTrue(rows(activity).get(1), rows(activity).get(1).endsWith("|0 / 9|"));
	}

	@Test
	public void purchasesOpensTheStoreOnce() {
		start();
		View purchases = row(activity, string(R.string.Purchases)).findViewById(R.id.button_icon);
		// Two quick taps open one StoreDialogFragment, and the count of every DialogFragment shows
		// that no second dialog was added.
		tap(purchases);
		tap(purchases);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof StoreDialogFragment);
		int dialogs = 0;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (fragment instanceof DialogFragment)
				dialogs++;
		assertEquals(1, dialogs);
	}
}
