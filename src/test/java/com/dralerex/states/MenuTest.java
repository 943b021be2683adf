package com.dralerex.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core2.ModeRegistry;
import app.core2.RequestTracker;
import app.debug.StoreDialogFragment;
import app.menu.MenuFragment;
import app.quiz.OtherModeFragment;
import app.quiz.QuizFragment2;
import app.style.QuizGame;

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
		RequestTracker.instance = new RequestTracker(RuntimeEnvironment.getApplication(), 0);
		ModeRegistry.modes.clear();
	}

	@After
	public void finish() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private RecyclerView list() {
		Fragment fragment = shown();
		assertTrue("a menu is shown: " + fragment, fragment instanceof MenuFragment);
		return fragment.requireView().findViewById(R.id.list_modes);
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	/** The texts of each row of the list, in order, spacers left out. */
	private List<String> rows() {
		RecyclerView list = list();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder out = new StringBuilder();
			texts(list.getChildAt(i), out);
			if (out.length() > 0)
				rows.add(out.toString());
		}
		return rows;
	}

	private View row(String text) {
		RecyclerView list = list();
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder out = new StringBuilder();
			texts(list.getChildAt(i), out);
			if (out.toString().startsWith(text + "|"))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text + " in " + rows());
	}

	private void tap(View view) {
		assertTrue(view.performClick());
		idle();
	}

	private String string(int id, Object... args) {
		return activity.getString(id, args);
	}

	private static QuizGame game(String name) {
		return (QuizGame) ModeRegistry.getMode(name);
	}

	/** Capitals with CapitalsMultiple at 3 (best 7) and CapitalsEasy won. */
	private static void capitalsProgress() {
		game("CapitalsMultiple").progress = 3;
		game("CapitalsMultiple").bestProgress = 7;
		game("CapitalsEasy").progress = 5;
		game("CapitalsEasy").bestProgress = 5;
	}

	@Test
	public void mainMenuShowsGroupsTablesAndButtons() {
		start();
		List<String> rows = rows();
		List<String> titles = new ArrayList<>();
		for (String row : rows)
			titles.add(row.substring(0, row.indexOf('|')));
		assertEquals(List.of(string(R.string.Maps_mode), string(R.string.Capitals_mode), string(R.string.Shapes_mode),
				string(R.string.Flags_mode), string(R.string.All_mode), string(R.string.Table), string(R.string.Table),
				string(R.string.title_cities), string(R.string.title_parks), string(R.string.Promo_o),
				string(R.string.Rate), string(R.string.Purchases)), titles);
		assertEquals(string(R.string.Table) + "|" + string(R.string.MainTable_subtitle) + "|", rows.get(5));
		assertTrue(rows.get(1), rows.get(1).endsWith("|0 / 9|"));
		assertEquals(12, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
	}

	@Test
	@Config(qualifiers = "w2000dp-h1400dp")
	public void wideMainMenuHasThreeColumns() {
		start();
		RecyclerView list = list();
		assertEquals(6, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
		// Rows of 3, 2, 2 and 2 items, then the three buttons in one row.
		int maps = row(string(R.string.Maps_mode)).getTop();
		assertEquals(maps, row(string(R.string.Shapes_mode)).getTop());
		assertTrue(row(string(R.string.Flags_mode)).getTop() > maps);
		assertEquals(row(string(R.string.Flags_mode)).getTop(), row(string(R.string.All_mode)).getTop());
		assertEquals(row(string(R.string.Promo_o)).getTop(), row(string(R.string.Purchases)).getTop());
		assertTrue(row(string(R.string.Promo_o)).getTop() > row(string(R.string.title_parks)).getTop());
	}

	@Test
	public void capitalsShowsItsNineModesWithProgress() {
		capitalsProgress();
		start();
		assertTrue(rows().get(1), rows().get(1).endsWith("|1 / 9|"));
		tap(row(string(R.string.Capitals_mode)));
		List<String> rows = rows();
		assertEquals(rows.toString(), 9, rows.size());
		assertFalse(list().getLayoutManager() instanceof GridLayoutManager);
		String progress = string(R.string.Progress__d, 3) + string(R.string.comma_space) + string(R.string.Best__d, 7);
		assertEquals(string(R.string._4_Capitals) + "|" + progress + "|", rows.get(0));
		assertEquals(string(R.string.Easy) + "|5/5|", rows.get(2));
	}

	@Test
	public void tappingAQuizOpensItsQuizScreen() {
		start();
		tap(row(string(R.string.Capitals_mode)));
		tap(list().getChildAt(0));
		Fragment quiz = shown();
		assertTrue("quiz screen: " + quiz, quiz instanceof QuizFragment2);
		assertEquals("CapitalsMultiple", quiz.requireArguments().getString("quiz-mode-name"));
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		assertEquals(9, rows().size());
	}

	@Test
	public void tappingATableOpensTheTableScreen() {
		start();
		tap(row(string(R.string.Table) + "|" + string(R.string.OtherTable_subtitle)));
		Fragment table = shown();
		assertTrue("table screen: " + table, table instanceof OtherModeFragment);
		assertEquals("OtherTable", table.requireArguments().getString("mode-name"));
	}

	@Test
	public void resetProgressClearsTheGroupAndTheMenuShowsIt() {
		capitalsProgress();
		game("MapsEasy").progress = 5;
		start();
		tap(row(string(R.string.Capitals_mode)));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_reset_progress));
		idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertNotNull(dialog);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		List<String> rows = rows();
		String cleared = string(R.string.Progress__d, 0) + string(R.string.comma_space) + string(R.string.Best__d, 0);
		assertEquals(string(R.string._4_Capitals) + "|" + cleared + "|", rows.get(0));
		assertEquals(string(R.string.Easy) + "|0/5|", rows.get(2));
		// Other groups keep their progress.
		assertEquals(5, game("MapsEasy").progress);
		activity.getOnBackPressedDispatcher().onBackPressed();
		idle();
		assertTrue(rows().get(1), rows().get(1).endsWith("|0 / 9|"));
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		start();
		tap(row(string(R.string.Rate)).findViewById(R.id.button_icon));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.dralerex.states", String.valueOf(intent.getData()));
	}

	@Test
	public void purchasesOpensTheStoreOnce() {
		start();
		View purchases = row(string(R.string.Purchases)).findViewById(R.id.button_icon);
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
