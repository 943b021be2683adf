/*
 * Robolectric tests of the debug tools on the host screen. Each test launches the activity, finds
 * the debug buttons by their text, and usually opens the dialog through the "more" button. Each
 * button is then clicked and its effect checked on the dialog's binding, the ad manager, the
 * settings or the static flags. Tests that change adsDisabled or the menu animation flag have them
 * restored by an @After hook, because both are static.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ads.InterstitialListener;
import app.ads.RewardedListener;
import app.core2.ModeRegistry;
import app.debug.DebugDialogFragment;
import app.language.AnimationConfig;
import app.quiz.InterstitialPacing;
import app.style.QuizGame;

/** The host screen's debug buttons and the debug dialog's action groups. */
@RunWith(RobolectricTestRunner.class)
public class DebugTest
{
	private FragmentActivity activity;

	@Before
	public void start()
	{
		activity = Screens.start().get();
	}

	@After
	public void clear()
	{
		// Both flags are static, and removeAds and the checkbox change them, so later tests need
		// them put back.
		app.language.MainActivity.adsDisabled = false;
		AnimationConfig.menuAnimationsEnabled = true;
	}

	@Test
	public void hostButtonsAreShownAndMoreOpensTheDialog()
	{
		View root = activity.findViewById(android.R.id.content);
		assertNotNull(button(root, activity.getString(R.string.debug_answer)));
		// The gc button is only clicked, to check it runs without throwing before the dialog is
		// opened.
		button(root, activity.getString(R.string.debug_gc)).performClick();
		button(root, activity.getString(R.string.debug_more)).performClick();
		idle();
		DebugDialogFragment debug = dialog();
		assertNotNull(debug.binding);

		((AlertDialog)debug.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
		assertNull(debug.binding);
	}

	@Test
	public void gcListsTheObjectsTheProgramRegistered()
	{
		DebugDialogFragment debug = open();
		debug.binding.gc.performClick();
		String objects = debug.binding.objectsText.getText().toString();
		// The objects text must name registered objects by class, here the ad manager and the app
		// open listener.
		assertTrue(objects, objects.contains("AdManager: ") && objects.contains("AppOpenListener: "));
	}

	@Test
	public void clearResetsAllProgress()
	{
		// The mode is looked up again after the clear, so the check also passes if clear replaces
		// the game object.
		QuizGame quiz = (QuizGame)ModeRegistry.getMode("CapitalsEasy");
		quiz.progress = 5;
		open().binding.clear.performClick();
		idle();
		assertEquals(0, ((QuizGame)ModeRegistry.getMode("CapitalsEasy")).progress);
	}

	@Test
	public void resetSettingsRestoresSoundAndLanguage()
	{
		SharedPreferences prefs = activity.getSharedPreferences("app_settings", 0);
		// Every setting is first moved away from its default so that the reset has something to
		// undo: volume 10, sound on, language removed and the language-changed flag off.
		prefs.edit().putInt("sound_volume", 3).putBoolean("sound", false).putString("language", "de")
			.putBoolean("language-changed", true).commit();
		open().binding.resetSettings.performClick();
		assertEquals(10, prefs.getInt("sound_volume", -1));
		assertTrue(prefs.getBoolean("sound", false));
		assertFalse(prefs.contains("language"));
		assertFalse(prefs.getBoolean("language-changed", true));
	}

	@Test
	public void runTestsChecksTheLettersModes()
	{
		// Clearing the log first means the match can only come from this click's test run.
		ShadowLog.clear();
		open().binding.runTests.performClick();
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("testLetterSplitting: CapitalsEasy")));
	}

	@Test
	public void removeAdsTakesTheBannerAway()
	{
		app.language.MainActivity host = (app.language.MainActivity)activity;
		assertNotNull(host.adManager);
		View banner = host.adManager.banner;
		assertNotNull(banner);
		assertNotNull(banner.getParent());
		// The banner must leave its parent, the manager's reference must be cleared, and the
		// static flag must be set, all at the time of the click.
		open().binding.removeAds.performClick();
		assertNull(banner.getParent());
		assertNull(host.adManager.banner);
		assertTrue(app.language.MainActivity.adsDisabled);
	}

	@Test
	public void adButtonsLoadShowAndForceAds()
	{
		app.language.MainActivity host = (app.language.MainActivity)activity;
		DebugDialogFragment debug = open();
		// nextCheckTime is set to Long.MAX_VALUE, so a value of 0 afterwards proves the force
		// button reset it along with lastShownTime.
		InterstitialPacing.getInstance().nextCheckTime = Long.MAX_VALUE;
		debug.binding.forceInterstitial.performClick();
		assertEquals(0L, InterstitialPacing.getInstance().lastShownTime);
		assertEquals(0L, InterstitialPacing.getInstance().nextCheckTime);

		// idle lets the load callback deliver the ad before it is shown.
		debug.binding.loadInterstitial.performClick();
		idle();
		InterstitialListener interstitial = host.adManager.interstitial.interstitialAd;
		assertNotNull(interstitial.interstitialAd);
		debug.binding.showInterstitial.performClick();
		idle();
		assertTrue(interstitial.shown);

		debug.binding.loadRewarded.performClick();
		idle();
		RewardedListener rewarded = host.adManager.rewarded.rewardedListener;
		assertNotNull(rewarded.rewardedAd);
		debug.binding.showRewarded.performClick();
		idle();
		assertTrue(rewarded.shown);
	}

	@Test
	public void consentReadoutShowsTheStatusAndReset()
	{
		DebugDialogFragment debug = open();
		String readout = debug.binding.consentText.getText().toString();
		assertTrue(readout, readout.startsWith("status = 1 (NOT_REQUIRED)"));
		assertTrue(readout, readout.contains("can request ads = true"));
		debug.binding.consentReset.performClick();
		readout = debug.binding.consentText.getText().toString();
		assertTrue(readout, readout.startsWith("status = 0 (UNKNOWN)"));
	}

	@Test
	public void menuAnimationsCheckboxAndCrash()
	{
		DebugDialogFragment debug = open();
		assertTrue(debug.binding.menuAnimationsCheckBox.isChecked());
		debug.binding.menuAnimationsCheckBox.performClick();
		assertFalse(AnimationConfig.menuAnimationsEnabled);
		// The crash button's exception is thrown out of performClick, so assertThrows can catch it
		// and check its message.
		RuntimeException crash = assertThrows(RuntimeException.class, () -> debug.binding.crash.performClick());
		assertEquals("crashed", crash.getMessage());
	}

	private DebugDialogFragment open()
	{
		button(activity.findViewById(android.R.id.content), activity.getString(R.string.debug_more)).performClick();
		idle();
		return dialog();
	}

	private DebugDialogFragment dialog()
	{
		DebugDialogFragment debug = (DebugDialogFragment)activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertNotNull(debug);
		return debug;
	}

	/**
	 * Searches the tree depth-first and returns the first Button, in child order, whose text
	 * equals the given string, or null if none does; contentEquals compares the CharSequence text
	 * as it is.
	 */
	private static Button button(View view, String text)
	{
		if (view instanceof Button && text.contentEquals(((Button)view).getText()))
			return (Button)view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				Button found = button(((ViewGroup)view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
