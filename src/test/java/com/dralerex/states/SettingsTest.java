/*
 * Drives the settings screen, its language dialog and the about screen through the real
 * MainActivity under Robolectric. Each test opens a screen by clicking a toolbar menu item. It
 * then reaches single preferences through click, which looks up a preference's adapter position by
 * key, scrolls the row into view and clicks it. idle runs after every UI action so fragment
 * transactions and listeners have finished before anything is asserted. Results are checked in the
 * app_settings preferences, the activity's configuration, the ModeRegistry modes and the intents
 * Robolectric records as started.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core2.ModeRegistry;
import app.debug.LanguageDialogFragment;
import app.language.AppInfo;
import app.quiz.AboutFragment;
import app.quiz.SettingsFragment;
import app.style.QuizGame;

/** The settings screen (volume, language, reset progress), the language dialog and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * Kept so the language test can take the recreated activity from the controller after the
	 * locale change.
	 */
	private ActivityController<MainActivity> controller;
	private FragmentActivity activity;

	/**
	 * Runs before each test, so every test begins on a freshly launched main screen.
	 */
	@Before
	public void start()
	{
		controller = Screens.start();
		activity = controller.get();
	}

	@Test
	public void volumeAtZeroMutesAndAtTenRestores()
	{
		SettingsFragment settings = openSettings();
		SeekBarPreference volume = settings.findPreference("sound_volume");
		SharedPreferences prefs = activity.getSharedPreferences("app_settings", 0);
		// The stored value is read with -1 as default, so a missing key fails instead of matching
		// 0. The icon is identified by the resource it was created from, through Robolectric's
		// shadow: 0 must give icon_sound_off and 10 must give icon_sound_on.
		volume.setValue(0);
		idle();
		assertEquals(0, prefs.getInt("sound_volume", -1));
		assertEquals(R.drawable.icon_sound_off, shadowOf(volume.getIcon()).getCreatedFromResId());
		volume.setValue(10);
		idle();
		assertEquals(10, prefs.getInt("sound_volume", -1));
		assertEquals(R.drawable.icon_sound_on, shadowOf(volume.getIcon()).getCreatedFromResId());
	}

	@Test
	public void languageDeutschRecreatesInGerman()
	{
		SettingsFragment settings = openSettings();
		click(settings, "language");
		// The dialog is looked up under the tag "dialog"; null here means the language row did not
		// show it.
		LanguageDialogFragment dialog = (LanguageDialogFragment)activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertNotNull(dialog);
		ListView list = ((AlertDialog)dialog.getDialog()).getListView();
		// Item 0 must be the language in use, English, before the change.
		AppInfo current = (AppInfo)list.getAdapter().getItem(0);
		assertEquals("en", current.code);
		// Every adapter item is scanned for code "de"; if none matches, german stays -1 and
		// getView fails.
		int german = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("de".equals(((AppInfo)list.getAdapter().getItem(i)).code))
				german = i;
		// performItemClick needs a view for the position, so one is built from the adapter.
		list.performItemClick(list.getAdapter().getView(german, null, list), german, german);
		idle();

		// Choosing a language recreates the activity, so the reference is refreshed from the
		// controller before its resources are read.
		activity = controller.get();
		assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals("de", activity.getSharedPreferences("app_settings", 0).getString("language", null));
		SettingsFragment recreated = (SettingsFragment)current(activity);
		assertEquals("Deutsch", recreated.findPreference("language").getSummary().toString());
		// the screens and the state names in German
		assertEquals("Sprache", recreated.findPreference("language").getTitle().toString());
		assertEquals("Kalifornien", activity.getString(R.string.ca));
		// commit writes synchronously, so the saved language and its changed flag are gone before
		// the test returns.
		activity.getSharedPreferences("app_settings", 0).edit().remove("language").remove("language-changed").commit();
	}

	@Test
	public void resetProgressClearsAll()
	{
		// The mode is read from ModeRegistry again after the reset, so the assertion sees whatever
		// object the registry then holds; progress 5 gives the reset something to clear.
		QuizGame quiz = (QuizGame)ModeRegistry.getMode("CapitalsEasy");
		quiz.progress = 5;
		SettingsFragment settings = openSettings();
		click(settings, "reset");
		DialogFragment confirm = (DialogFragment)activity.getSupportFragmentManager().findFragmentByTag("dialog");
		((android.app.AlertDialog)confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, ((QuizGame)ModeRegistry.getMode("CapitalsEasy")).progress);
	}

	@Test
	public void privacyIsHiddenWhileNotRequiredAndContactSendsMail()
	{
		SettingsFragment settings = openSettings();
		assertFalse(settings.findPreference("privacy").isVisible());
		click(settings, "contact_developers");
		// getNextStartedActivity removes and returns the oldest recorded intent, so this is the
		// one the contact row started.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
	}

	@Test
	public void aboutShowsNameAndVersionAndStartsItsIntents()
	{
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		idle();
		AboutFragment about = (AboutFragment)current(activity);
		Preference info = about.findPreference("app_info");
		// The title is the app name followed by the version in parentheses, so a version change
		// breaks this expected string.
		assertEquals(activity.getString(R.string.app_name) + " (3.5.0)", info.getTitle().toString());
		click(about, "rate");
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.dralerex.states", rate.getDataString());
		click(about, "contact_developers");
		assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
	}

	/**
	 * Opens settings from the toolbar menu and returns what current reports as shown; the cast
	 * fails if another fragment is on screen.
	 */
	private SettingsFragment openSettings()
	{
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		idle();
		return (SettingsFragment)current(activity);
	}

	private void click(PreferenceFragmentCompat fragment, String key)
	{
		RecyclerView list = fragment.getListView();
		// The list adapter of a PreferenceFragmentCompat implements PreferencePositionCallback,
		// which maps a key to its row. A negative position means no shown preference has that key,
		// and the key becomes the failure message.
		int position = ((PreferenceGroup.PreferencePositionCallback)list.getAdapter()).getPreferenceAdapterPosition(key);
		assertTrue(key, position >= 0);
		// Rows outside the visible area have no view holder, so the list is scrolled and laid out
		// first; without this findViewHolderForAdapterPosition can return null.
		list.scrollToPosition(position);
		idle();
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		// The second idle lets the dialog, screen change or intent that the click causes settle
		// before the caller looks for it.
		idle();
	}
}
