/*
 * Robolectric tests that drive ads through the real activity. Each test first gets a fresh ads
 * observer and caches, then launches the activity through Screens.start. The tests check where the
 * banner sits, how ad volume follows the sound setting, how interstitials are paced, how the app
 * open ad shows and reloads, and that owning remove-ads stops all loading. An @After hook resets
 * the static load-failure flag, the purchases and the product cache so that no test leaks state
 * into the next.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.openQuiz;
import static com.dralerex.states.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.Purchase;
import com.dralerex.quiz.ads.AdsOpenObserver;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdAnalytics;
import app.ads.AdManager;
import app.ads.AppOpenLoader;
import app.ads.InterstitialLoader;
import app.ads.AppOpenListener;
import app.ads.InterstitialListener;
import app.core.ProductCache;
import app.quiz.MultipleChoiceFragment;
import app.quiz.QuizSessionFragment;
import app.quiz.InterstitialPacing;
import billingapi.BillingClient;

/**
 * The ads from the launcher, through the Mobile Ads stand-in: the banner after consent, the
 * interstitial between quiz questions, the app open ad on the return to the foreground, and no ads
 * at all while remove-ads is owned.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/**
	 * Kept so that tests can move the activity through pause, stop, start and resume to act out a
	 * return to the foreground.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void freshProcess()
	{
		// Each test has a new application, as a new process would: the observer of an earlier test's
		// application is replaced.
		Application application = RuntimeEnvironment.getApplication();
		// The earlier observer is unregistered before the new one is made, so only the new one
		// receives lifecycle callbacks in this test.
		application.unregisterActivityLifecycleCallbacks(AdsOpenObserver.instance);
		AdsOpenObserver.instance = new AdsOpenObserver(application);
		InterstitialLoader.adCache.A();
		AppOpenLoader.adCache.A();
		AdAnalytics.tracker.A();
	}

	private void launch()
	{
		controller = start();
		activity = controller.get();
	}

	@After
	public void reset()
	{
		// These are static, so without this reset a later test would see failing loads or a
		// remove-ads purchase it never made.
		MobileAds.setLoadsFail(false);
		BillingClient.clearPurchases();
		ProductCache.instance = null;
	}

	@Test
	public void bannerIsShownAfterConsent()
	{
		launch();
		AdManager ads = activity.adManager;
		assertNotNull(ads);
		View banner = ads.banner;
		assertNotNull(banner);
		// The banner must be a child of the content view, sized to the ad height, and holding
		// exactly one child, the loaded ad.
		assertSame(activity.binding.content, banner.getParent());
		assertTrue(ads.bannerHeight > 0);
		assertEquals(ads.bannerHeight, banner.getLayoutParams().height);
		assertEquals(1, ((ViewGroup)banner).getChildCount());
	}

	@Test
	public void bannerThatFailsToLoadWrapsItsContent()
	{
		// Set before launch so that the very first banner load fails.
		MobileAds.setLoadsFail(true);
		launch();
		View banner = activity.adManager.banner;
		assertEquals(0, ((ViewGroup)banner).getChildCount());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().height);
	}

	@Test
	public void privacyOptionsFromTheDebugDialogTellWhyNot()
	{
		launch();
		// Opens the debug dialog under the tag "dialog"; idle runs the pending fragment
		// transaction before the lookup.
		activity.onMoreButtonClicked(null);
		idle();
		DialogFragment debug = (DialogFragment)activity.getSupportFragmentManager().findFragmentByTag("dialog");
		debug.requireDialog().findViewById(R.id.button_consent_show_dialog).performClick();
		idle();
		assertEquals("Privacy options form is not required.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adVolumeFollowsTheSoundVolume()
	{
		launch();
		// commit writes synchronously, so the volume listener has already run when the asserts
		// check it. A volume of 0 mutes, and 5 gives an app volume of 0.5.
		activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("sound_volume", 0).commit();
		assertTrue(MobileAds.isAppMuted());
		activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("sound_volume", 5).commit();
		assertFalse(MobileAds.isAppMuted());
		assertEquals(0.5F, MobileAds.getAppVolume(), 0.01F);
	}

	@Test
	public void interstitialShowsBetweenQuestionsAndTheQuizGoesOn()
	{
		launch();
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		AdManager ads = activity.adManager;

		// the first due ad finds none loaded: the quiz goes on and one is loaded
		answerRight(quiz);
		InterstitialListener slot = ads.interstitial.interstitialAd;
		assertNotNull(slot);
		assertNotNull(slot.interstitialAd);
		assertFalse(slot.shown);

		// the next due ad is shown; after it is dismissed the next question follows
		int question = quiz.viewModel.session.currentQuestion().id;
		answerRight(quiz);
		assertTrue(slot.shown);
		// The ad is shown and then dismissed within the same call, so no full-screen ad is still
		// open afterwards.
		assertFalse(AdManager.fullScreenShowing);
		assertNotEquals(question, quiz.viewModel.session.currentQuestion().id);
		assertTrue(quiz.getChildFragment() instanceof MultipleChoiceFragment);
		// The banner must be visible again once the interstitial is gone.
		assertEquals(View.VISIBLE, ads.banner.getVisibility());
		// and the used slot is replaced by a fresh ad
		assertNotSame(slot, ads.interstitial.interstitialAd);
		assertNotNull(ads.interstitial.interstitialAd.interstitialAd);
	}

	@Test
	public void appOpenAdShowsOnReturnToTheForeground()
	{
		launch();
		AdManager ads = activity.adManager;
		AppOpenListener slot = ads.appOpen.appOpenLoader;
		assertNotNull(slot.appOpenAd);
		assertFalse(slot.shown);

		// Stopping and then restarting the activity acts out leaving the app and coming back to
		// it.
		controller.pause().stop();
		controller.start().resume();
		assertTrue(slot.shown);
		idle();
		assertFalse(AdManager.fullScreenShowing);
		// a new ad is loaded for the next return
		assertNotSame(slot, ads.appOpen.appOpenLoader);
		assertNotNull(ads.appOpen.appOpenLoader.appOpenAd);
	}

	@Test
	public void appOpenAdWaitsWhileSuppressed()
	{
		launch();
		AppOpenListener slot = activity.adManager.appOpen.appOpenLoader;
		// Suppression is set two minutes (120000 ms) ahead, well past the test, and the finally
		// block clears it so other tests can show app open ads.
		AdsOpenObserver.suppressUntil = SystemClock.elapsedRealtime() + 120000L;
		try
		{
			controller.pause().stop();
			controller.start().resume();
			idle();
			assertFalse(slot.shown);
		}
		finally
		{
			AdsOpenObserver.suppressUntil = 0;
		}
	}

	@Test
	public void noAdsLoadWhileRemoveAdsIsOwned() throws Exception
	{
		// The owned, acknowledged remove-ads purchase is added before launch, so billing's first
		// query already returns it.
		BillingClient.addPurchase(new Purchase("{\"productId\":\"com.dralerex.states.remove_ads\",\"purchaseToken\":\"token-ads\","
			+ "\"purchaseState\":1,\"acknowledged\":true}", "signature"));
		launch();
		// the purchase is known once billing has answered: the banner leaves the screen
		assertTrue(app.language.MainActivity.adsDisabled);
		assertNull(activity.adManager.banner.getParent());
		AppOpenListener early = activity.adManager.appOpen.appOpenLoader;
		// The first activity is destroyed before the second launch, as a new start of the app
		// would do.
		controller.pause().stop().destroy();

		// the next start loads no ads at all, and shows none on a return to the foreground
		launch();
		controller.pause().stop();
		controller.start().resume();
		idle();
		// On the second start no ad manager is made at all, and interstitial slot 0 stays empty.
		assertNull(activity.adManager);
		assertNull(((Object[])InterstitialLoader.adCache.slots)[0]);
		assertFalse(early != null && early.shown);
	}

	/** Makes the next ad due and answers the question right. */
	private void answerRight(QuizSessionFragment quiz)
	{
		// A last show 300000 ms (five minutes) ago together with a next check time of 0 makes the
		// pacing treat an ad as due on this answer.
		InterstitialPacing.getInstance().lastShownTime = SystemClock.elapsedRealtime() - 300000L;
		InterstitialPacing.getInstance().nextCheckTime = 0L;
		Screens.answerRight(quiz);
	}
}
