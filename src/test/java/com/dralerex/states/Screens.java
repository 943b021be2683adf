/*
 * Static helpers shared by the Robolectric tests. They start and recreate MainActivity, advance
 * the paused main looper, and reset the process-wide SavedData and ModeRegistry. They also set the
 * hint count and find and tap menu rows, either by the data behind a row or by its visible texts.
 * Every action that posts work ends with idle(), so callers read the screen after it has settled.
 * Menu lookups go through current(), which asserts that a fragment is in the container, and
 * list(), which asserts that it is a menu.
 */
package com.dralerex.states;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core2.HintsManager;
import app.core2.MenuEntry;
import app.core2.ModeHolder;
import app.core2.ModeRegistry;
import app.core2.SavedData;
import app.menu.ListItem;
import app.menu.MenuFragment;
import app.menu.MultiItem;
import app.menu.QuizItem;
import app.menu.SessionItem;
import app.quiz.MultipleChoiceFragment;
import app.quiz.QuizSessionFragment;
import app.style.QuizGame;

/** What the tests do on the screens: start, wait, find and tap. */
final class Screens
{
	private Screens()
	{
	}

	/** Runs what the main looper has due within the next 2 s of its clock. */
	static void idle()
	{
		// Only 2 s of clock pass, so tasks due later stay queued; the timer tests advance the
		// looper by longer spans themselves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The program's start: the launcher activity, created, started and resumed. */
	static ActivityController<MainActivity> start()
	{
		// setup() runs the activity through create, start and resume, and makes it visible.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	/** Recreates the activity, as a configuration change does; returns the new one. */
	static MainActivity recreate(ActivityController<MainActivity> controller)
	{
		controller.recreate();
		idle();
		return controller.get();
	}

	/** What a new process starts from: the saved preferences, and no mode made yet. */
	static void restartProcess()
	{
		// A new SavedData replaces the static one, so no progress held in memory from an earlier
		// test remains.
		SavedData.instance = new SavedData(RuntimeEnvironment.getApplication(), 0);
		// Clearing the registry leaves no mode built on the old data.
		ModeRegistry.modes.clear();
	}

	static QuizGame game(String name)
	{
		return (QuizGame)ModeRegistry.getMode(name);
	}

	static void setHints(int hints)
	{
		// Adds the difference, which may be negative: going from 12 hints to 5 adds -7.
		HintsManager.INSTANCE.addHints(hints - HintsManager.INSTANCE.getHints());
		idle();
	}

	/** Glide loads on the calling thread and hands its results to the main looper, so idle() sees them. */
	static void glideOnTheMainLooper()
	{
		try
		{
			// GlideExecutor's constructor taking an ExecutorService is reached by reflection and
			// made accessible before use.
			Constructor<GlideExecutor> make = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
			make.setAccessible(true);
			// A direct executor service runs each task on the thread that submits it.
			GlideExecutor direct = make.newInstance(MoreExecutors.newDirectExecutorService());
			// The same executor serves source, disk-cache and animation work, so no Glide task
			// runs on a background thread.
			Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().setSourceExecutor(direct)
				.setDiskCacheExecutor(direct).setAnimationExecutor(direct));
		}
		catch (ReflectiveOperationException e)
		{
			// Any reflective failure fails the test that asked for it.
			throw new AssertionError(e);
		}
	}

	/** The screen in the activity's container. */
	static Fragment current(FragmentActivity activity)
	{
		// Reads the fragment in R.id.container and fails at once if there is none.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertNotNull(fragment);
		return fragment;
	}

	/** Taps the menu item of the group or mode of that name. */
	static void select(FragmentActivity activity, String name)
	{
		MenuFragment menu = (MenuFragment)current(activity);
		// Searches the menu's item list rather than its views, so an entry lying off screen is
		// still found.
		List<ListItem> items = menu.layoutSpec.items;
		int position = -1;
		for (int i = 0; i < items.size(); i++)
		{
			ListItem item = items.get(i);
			// The data behind an item depends on its kind; items of any other kind give null and
			// never match.
			Object data = item instanceof QuizItem ? ((QuizItem)item).quiz : item instanceof MultiItem ? ((MultiItem)item).data
				: item instanceof SessionItem ? ((SessionItem)item).mode : null;
			// A group matches by its MenuEntry name, a mode by its ModeHolder name; the loop does
			// not stop, so the last match wins.
			if (data instanceof MenuEntry && name.equals(((MenuEntry)data).name)
				|| data instanceof ModeHolder && name.equals(((ModeHolder)data).getName()))
				position = i;
		}
		// Fails, with the name as message, when no item matched.
		assertNotEquals(name, -1, position);
		RecyclerView list = menu.requireView().findViewById(R.id.list_modes);
		// Scrolling and then idling lays out the row, so a view holder exists before it is
		// clicked.
		list.scrollToPosition(position);
		idle();
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		idle();
	}

	/** Opens the mode from the group's menu. */
	static QuizSessionFragment openQuiz(FragmentActivity activity, String group, String mode)
	{
		select(activity, group);
		select(activity, mode);
		return (QuizSessionFragment)current(activity);
	}

	/** Answers the four-choice question right. */
	static void answerRight(QuizSessionFragment quiz)
	{
		MultipleChoiceFragment question = (MultipleChoiceFragment)quiz.getChildFragment();
		// The correct index picks the answer view, and its handler is called without a click.
		question.onAnswerClicked(question.answerViews[question.quizState.question.getCorrectIndex()]);
		idle();
	}

	/** The list of the menu on screen. */
	static RecyclerView list(FragmentActivity activity)
	{
		Fragment fragment = current(activity);
		assertTrue("a menu is shown: " + fragment, fragment instanceof MenuFragment);
		return fragment.requireView().findViewById(R.id.list_modes);
	}

	private static void texts(View view, StringBuilder out)
	{
		// Views that are invisible or gone, and everything inside them, are left out.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// A row holding a title "Capitals" and a label "1 / 1" yields "Capitals|1 / 1|".
		if (view instanceof TextView)
			out.append(((TextView)view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				texts(((ViewGroup)view).getChildAt(i), out);
	}

	/** The texts of each row of the menu, in order, each followed by '|'; spacers left out. */
	static List<String> rows(FragmentActivity activity)
	{
		RecyclerView list = list(activity);
		List<String> rows = new ArrayList<>();
		// Only the rows currently attached to the RecyclerView are read, in child order.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			StringBuilder out = new StringBuilder();
			texts(list.getChildAt(i), out);
			// Rows with no visible text, such as spacers, are dropped.
			if (out.length() > 0)
				rows.add(out.toString());
		}
		return rows;
	}

	/** The menu row whose texts begin with that text. */
	static View row(FragmentActivity activity, String text)
	{
		RecyclerView list = list(activity);
		for (int i = 0; i < list.getChildCount(); i++)
		{
			StringBuilder out = new StringBuilder();
			texts(list.getChildAt(i), out);
			// The '|' added after the text makes it match whole first texts only: "Capitals"
			// matches a row "Capitals|…" but not "Capitals quiz|…".
			if (out.toString().startsWith(text + "|"))
				return list.getChildAt(i);
		}
		// The failure lists every row that was read, to show what the screen held.
		throw new AssertionError("no row " + text + " in " + rows(activity));
	}

	static void tap(View view)
	{
		// performClick returns true only when a click listener ran, so a row that does not react
		// fails here.
		assertTrue(view.performClick());
		idle();
	}
}
