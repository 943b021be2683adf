/*
 * Hosts the app's single fragment container, toolbar and banner area, and connects language,
 * theme, sound, billing and ads to them. attachBaseContext applies the saved language to the base
 * context before the activity is created. onCreate then inflates and checks the layout, shows the
 * menu fragment on a fresh start, starts billing, and registers preference, back-stack and
 * EventBus listeners, which onDestroy removes again. Changing a language saves it with a
 * "language-changed" flag and recreates the activity so attachBaseContext picks it up. initAds
 * creates the AdManager and posts AdsInitializedEvent, whose subscriber adds the banner to the
 * content layout.
 */
package app.language;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import app.quiz.InterstitialPacing;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import app.ads.AdAnalytics;
import app.ads.AdManager;
import app.ads.AdUiCallbacks;
import app.ads.BannerListener;
import app.ads.InterstitialLoader;
import app.billing.BillingManager;
import app.consent.ConsentManager;
import app.download.DynamicDelivery;
import app.debug.DebugDialogFragment;
import app.debug.StoreDialogFragment;
import app.events.AdsInitializedEvent;
import app.core2.HintsManager;
import app.menu.MenuFragment;
import app.quiz.AboutFragment;
import app.quiz.QuestionFragment;
import app.quiz.QuizSessionFragment;
import app.quiz.QuizQuestion;
import app.quiz.SettingsFragment;
import app.quiz.TransitionFragment;

import com.dralerex.quiz.views.BoundedLinearLayout;
import com.dralerex.states.R;
import com.google.android.gms.internal.ads.tk;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewbinding.ViewBindings;

import com.google.android.play.core.splitcompat.SplitCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import app.core.MainBinding;
import app.core.ProductCache;
import app.ui.ViewUtil;
import app.util.VolumeUtils;

import q4.k_2;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, ActivityCallbacks, AdUiCallbacks, AppEventListener, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Set in onCreate and nulled in onDestroy; the UI helpers return early while it is null.
	 */
	public MainBinding binding;
	public BillingManager billingManager;
	public AdManager adManager;
	public tk adHelper;
	/**
	 * Taken from SystemClock.elapsedRealtime() as the last step of onCreate, so it excludes
	 * deep-sleep time and is not wall-clock time.
	 */
	public long startTimeMillis;
	/**
	 * Title of the QuizQuestion currently in the container, or null; refreshed in onCreate and on
	 * every back-stack change.
	 */
	public String currentFragmentTitle;
	/**
	 * Static, so it is shared by every instance of the activity; onCreate sets it from
	 * BillingManager.hasMatchingEntry(1), and it gates banner loading and initAds.
	 */
	public static boolean adsDisabled;

	@Override
	public final void attachBaseContext(Context base) {
		// The language must be resolved before super.attachBaseContext so the activity's resources
		// are created with it. A saved code is used only when "language-changed" is true and the
		// code exists in languagesByCode; every other path calls load(base).
		LanguageManager localeManager = LanguageManager.getInstance();
		SharedPreferences prefs = base.getSharedPreferences("app_settings", MODE_PRIVATE);
		if (prefs != null) {
			String languageSaved = prefs.getString("language", null);
			boolean recreate = prefs.getBoolean("language-changed", false);
			if (recreate) {
				boolean foundObj = localeManager.languagesByCode.get(languageSaved) != null;
				if (foundObj) {
					Object found = localeManager.languagesByCode.get(languageSaved);
					if (found == null) {
						found = localeManager.defaultLanguage;
					}
					localeManager.currentLanguage = (AppInfo) found;
				}
				else {
					localeManager.load(base);
				}
			}
			else {
				localeManager.load(base);
			}
		}
		// Last fallback, so a language is still loaded when the preferences object is null.
		if (localeManager.currentLanguage == null) {
			localeManager.load(base);
		}
		try {
			Locale locale;
			// Without a country only the language is used, e.g. "pt" gives locale pt; with country
			// "BR" it gives pt_BR. If anything in this block throws, the unmodified base context
			// is kept.
			if (localeManager.currentLanguage.country == null) {
				locale = new Locale(localeManager.currentLanguage.language);
			}
			else {
				AppInfo lang = localeManager.currentLanguage;
				locale = new Locale(lang.language, lang.country);
			}
			Resources res = base.getResources();
			Configuration conf = new Configuration(res.getConfiguration());
			conf.setLocale(locale);
			base = base.createConfigurationContext(conf);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		super.attachBaseContext(base);
		// Runs after super so that installed split modules' code and resources become available to
		// this activity.
		SplitCompat.installActivity(this);
	}

	@Subscribe
	public void onAdsInitialized(AdsInitializedEvent event) {
		if (adsDisabled) return;
		loadBannerAd();
	}

	/**
	 * Forwards only when the container holds a QuizSessionFragment whose child is a QuestionFragment.
	 * Any other screen requests a banner load instead, unless ads are disabled.
	 */
	public void onAnswerButtonClicked(View button) {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment instanceof QuizSessionFragment) {
			QuizSessionFragment qFragment = (QuizSessionFragment) fragment;
			TransitionFragment tf = qFragment.getChildFragment();
			QuestionFragment quizFragment = tf instanceof QuestionFragment ? (QuestionFragment) tf : null;
			if (quizFragment != null) {
				quizFragment.onQuestionReady();
			}
		}
		else {
			AdManager manager = adsDisabled ? null : adManager;
			if (manager != null) {
				manager.loadBanner();
			}
		}
	}

	public void onGcButtonClicked(View button) {
		// Only requests a collection; the runtime may ignore it.
		Runtime.getRuntime().gc();
	}

	public void onMoreButtonClicked(View button) {
		// Uses the tag "dialog", which the store menu item also checks, so the store is not opened
		// while this dialog is showing.
		new DebugDialogFragment().show(getSupportFragmentManager(), "dialog");
	}

	public final void popMainMenu() {
		// Nothing is popped once the state is saved.
		if (getSupportFragmentManager().isStateSaved()) return;
		FragmentManager fM = getSupportFragmentManager();
		// Pops every entry down to and including the one named "main-menu-transaction"; nothing
		// happens if no entry has that name.
		fM.popBackStack("main-menu-transaction", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		// The sound plays after the default back handling, including when that finishes the
		// activity.
		SoundPlayer.play(R.raw.button);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 26) {
			try {
				// On API 26 and above the window follows the configuration's layout direction,
				// e.g. right-to-left; any failure is ignored.
				getWindow().getDecorView().setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
			}
			catch (Exception ignored) {
			}
		}
		// Inflated without a parent; the root must be a LinearLayout because it is cast below.
		View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
		// Look up the required views of activity_main; the first one missing is reported
		int missingId = 0;
		FragmentContainerView container = ViewBindings.findChildViewById(view, R.id.container);
		View lineView = null;
		ProgressBar progressBar = null;
		Toolbar toolbarView = null;
		if (container == null) {
			missingId = R.id.container;
		}
		else if ((lineView = ViewBindings.findChildViewById(view, R.id.line_view)) == null) {
			missingId = R.id.line_view;
		}
		else if ((progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar)) == null) {
			missingId = R.id.progress_bar;
		}
		else if ((toolbarView = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar)) == null) {
			missingId = R.id.toolbar;
		}
		// The exception names the first missing ID, e.g. "Missing required view with ID:
		// <package>:id/toolbar".
		if (missingId != 0) {
			String resourceName = view.getResources().getResourceName(missingId);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		LinearLayout contentLayout = (LinearLayout) view;
		// The root is passed twice, as the root and as the content layout that later receives the
		// banner.
		binding = new MainBinding(contentLayout, container, lineView, progressBar, contentLayout, toolbarView);
		setContentView(binding.root);
		// The singleton is created lazily and keeps only a weak reference, so it does not hold
		// this activity alive after it is destroyed.
		if (DynamicDelivery.instance == null) {
			DynamicDelivery.instance = new DynamicDelivery(this);
		}
		DynamicDelivery delivery = DynamicDelivery.instance;
		delivery.pendingModules.addAll(delivery.manager.getInstalledModules());
		DynamicDelivery.instance.activityRef = new WeakReference<>(this);
		// Only on a fresh start; after recreation the fragment manager restores the container.
		// commitNow ensures the menu fragment is in place before updateActionBar and
		// updateCurrentFragmentTitle read the container.
		if (savedInstanceState == null) {
			MenuFragment fragment = MenuFragment.newInstance(null);
			FragmentManager fM = getSupportFragmentManager();
			FragmentTransaction transaction = fM.beginTransaction();
			transaction.replace(R.id.container, fragment, null);
			transaction.setReorderingAllowed(true);
			transaction.commitNow();
		}
		Toolbar toolbar = binding.toolbar;
		setSupportActionBar(toolbar);
		FragmentManager fM = getSupportFragmentManager();
		// Registered here; onDestroy removes it again.
		fM.addOnBackStackChangedListener(this);
		// Starts with the progress bar hidden and the line view shown.
		showProgress(false);
		updateActionBar();
		// Volume keys adjust the music stream that the sound effects use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SoundPlayer player = SoundPlayer.getInstance();
		float volume = VolumeUtils.getVolume(this, 1.0F);
		// The sound IDs must be set before applyVolume runs.
		player.soundIds = new int[]{R.raw.button, R.raw.fly, R.raw.hint, R.raw.right, R.raw.timer, R.raw.win, R.raw.wrong};
		player.applyVolume(this, volume);
		adHelper = new tk(null);
		updateCurrentFragmentTitle();
		EventBus.getDefault().register(this);
		BillingManager manager = BillingManager.getInstance();
		billingManager = manager;
		// One callback object lives in AppHolders and is reused by later instances of the
		// activity.
		if (AppHolders.billingCallback == null) {
			AppHolders.billingCallback = new tk(12, 0);
		}
		manager.callback = AppHolders.billingCallback;
		((MutableLiveData) ProductCache.getInstance().productsLiveData).observe(this, new PurchasesObserver(this));
		BillingManager bm = billingManager;
		// Any client left over from an earlier instance gets a() before it is replaced by a client
		// built on the application context.
		i2.b_2 oldClient = bm.billingClient;
		if (oldClient != null) {
			oldClient.a();
		}
		Context applicationContext = getApplicationContext();
		if (applicationContext == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		bm.billingClient = new i2.b_2(applicationContext, bm);
		bm.startConnection();
		adsDisabled = BillingManager.hasMatchingEntry(1);
		InterstitialPacing.getInstance();
		// Lets onSharedPreferenceChanged react to "theme" and "sound_volume"; onDestroy
		// unregisters it.
		getSharedPreferences("app_settings", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
		startTimeMillis = SystemClock.elapsedRealtime();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("settings-fragment");
		// While the settings fragment is present and not being removed, the menu is left empty.
		if (fragment != null && !fragment.isRemoving()) return true;
		getMenuInflater().inflate(R.menu.options, menu);
		// On the root screen, where the back stack is empty, sound is always shown as an action
		// and theme and settings are shown when there is room.
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
		if (backStackCount == 0) {
			MenuItem soundItem = menu.findItem(R.id.menu_sound);
			if (soundItem != null) {
				soundItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			MenuItem themeItem = menu.findItem(R.id.menu_switch_theme);
			if (themeItem != null) {
				themeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
			MenuItem settingsItem = menu.findItem(R.id.menu_settings);
			if (settingsItem != null) {
				settingsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		}
		// Each language is added with order 1 if it is current and 10 otherwise, so the current
		// one is listed first. Its title is the name plus the English name in parentheses, e.g.
		// "Deutsch (German)", or the name alone when englishName is null.
		MenuItem langMenu = menu.findItem(R.id.menu_language);
		if (langMenu.hasSubMenu()) {
			Menu langSubMenu = langMenu.getSubMenu();
			AppInfo current = LanguageManager.getInstance().currentLanguage;
			for (AppInfo lang : LanguageManager.getInstance().languages) {
				int order = (lang == current) ? 1 : 10;
				String title = lang.name + ((lang.englishName != null) ? " (" + lang.englishName + ")" : "");
				langSubMenu.add(0, lang.languageId, order, title).setIcon(lang.flagResId);
			}
		}
		return true;
	}

	@Override
	public final void onDestroy() {
		// Undoes the registrations made in onCreate.
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
		getSharedPreferences("app_settings", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
		EventBus.getDefault().unregister(this);
		DynamicDelivery manager = DynamicDelivery.instance;
		if (manager != null) {
			// The reference is cleared only if it still points to this instance, so one set by
			// another instance is left in place.
			if (manager.activityRef != null && manager.activityRef.get() == this) {
				DynamicDelivery.instance.activityRef = null;
			}
		}
		// The manager is detached from the activity, its banner gets a() and is dropped, and the
		// interstitial and rewarded callbacks are cleared. adManager is then nulled so that
		// onPause and onResume skip it.
		AdManager mgr = adManager;
		if (mgr != null) {
			mgr.activity = null;
			k_2 banner = mgr.banner;
			if (banner != null) {
				banner.a();
				mgr.banner = null;
			}
			InterstitialLoader interstitial = mgr.interstitial;
			if (interstitial.interstitialAd != null) interstitial.interstitialAd = null;
			interstitial.callback = null;
			InterstitialLoader.adCache.A();
			AdAnalytics ad = mgr.rewarded;
			if (ad.rewardedListener != null) ad.rewardedListener = null;
			ad.callback = null;
			ad.adListener = null;
			AdAnalytics.tracker.A();
			adManager = null;
		}
		// The client gets a(), the callback is cleared and the handler is cancelled before the
		// reference is dropped.
		BillingManager bm = billingManager;
		if (bm != null) {
			i2.b_2 client = bm.billingClient;
			if (client != null) {
				client.a();
			}
			bm.callback = null;
			bm.billingClient = null;
			bm.handler.cancel();
			billingManager = null;
		}
		// Views, including any banner, are removed before the binding is nulled.
		binding.content.removeAllViews();
		binding = null;
		super.onDestroy();
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Language items are checked first because their IDs come from AppInfo.languageId and
		// cannot appear as switch cases.
		Object langOption = LanguageManager.getInstance().languagesByItemId.get(id);
		if (langOption != null) {
			selectLanguage(id);
			return true;
		}
		switch (id) {
		case R.id.menu_settings:
			FragmentManager fm = getSupportFragmentManager();
			// Skipped after the state is saved, because a commit would throw then, and skipped
			// while settings are already shown. The back-stack entry lets Up or Back return.
			if (fm.isStateSaved() || fm.findFragmentByTag("settings-fragment") != null) {
				return true;
			}
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.container, new SettingsFragment(), "settings-fragment");
			transaction.addToBackStack(null);
			transaction.setReorderingAllowed(true);
			transaction.commit();
			SoundPlayer.play(R.raw.button);
			return true;
		case R.id.menu_sound:
			VolumeUtils.toggle(this);
			// The icon is updated at once, because the menu is not rebuilt here.
			item.setIcon((VolumeUtils.getVolume(this, 1.0F) > 0.0F) ? R.drawable.icon_sound_on : R.drawable.icon_sound_off);
			return true;
		case R.id.menu_switch_theme:
			// Writes the opposite of the current mode; the resulting preference change reaches
			// onSharedPreferenceChanged, which switches night mode.
			String mode = isDarkTheme() ? "light" : "dark";
			SharedPreferences prefs = getSharedPreferences("app_settings", MODE_PRIVATE);
			if (prefs != null) {
				prefs.edit().putString("theme", mode).apply();
			}
			return true;
		case R.id.menu_about:
			FragmentManager fm2 = getSupportFragmentManager();
			if (fm2.isStateSaved() || fm2.findFragmentByTag("about-fragment") != null) {
				return true;
			}
			FragmentTransaction transaction2 = fm2.beginTransaction();
			transaction2.replace(R.id.container, new AboutFragment(), "about-fragment");
			transaction2.addToBackStack(null);
			transaction2.setReorderingAllowed(true);
			transaction2.commit();
			SoundPlayer.play(R.raw.button);
			return true;
		case R.id.menu_store:
			FragmentManager fm3 = getSupportFragmentManager();
			if (fm3.isStateSaved() || fm3.findFragmentByTag("dialog") != null) {
				return true;
			}
			StoreDialogFragment.newInstance().show(fm3, "dialog");
			SoundPlayer.play(R.raw.button);
			return true;
		case android.R.id.home:
			FragmentManager fm4 = getSupportFragmentManager();
			if (fm4.isStateSaved()) {
				return true;
			}
			// Up pops one back-stack entry; onBackStackChanged then refreshes the bar.
			fm4.popBackStack();
			SoundPlayer.play(R.raw.button);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		AdManager am = adManager;
		if (am != null) {
			k_2 banner = am.banner;
			if (banner != null) {
				// Called before super.onPause, and only when a banner exists.
				banner.c();
			}
		}
		super.onPause();
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem soundItem = menu.findItem(R.id.menu_sound);
		if (soundItem != null) {
			boolean isSoundOn = VolumeUtils.getVolume(this, 1.0F) > 0.0F;
			soundItem.setChecked(isSoundOn);
			soundItem.setIcon(isSoundOn ? R.drawable.icon_sound_on : R.drawable.icon_sound_off);
		}
		MenuItem themeItem = menu.findItem(R.id.menu_switch_theme);
		if (themeItem != null) {
			themeItem.setTitle(isDarkTheme() ? R.string.light_theme : R.string.dark_theme);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		super.onResume();
		AdManager am = adManager;
		if (am != null) {
			k_2 banner = am.banner;
			if (banner != null) {
				banner.d();
			}
		}
		BillingManager bm = billingManager;
		// Purchases are queried again on each resume, but only when a client exists and its b()
		// returns true.
		if (bm != null && (bm.billingClient != null && bm.billingClient.b())) {
			bm.queryPurchasesAsync(false);
		}
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		String mode;
		switch (key) {
		case "theme":
			// Reads "app_settings" again rather than using the passed prefs; a missing or unknown
			// value falls to follow-system.
			prefs = getSharedPreferences("app_settings", MODE_PRIVATE);
			mode = prefs != null ? prefs.getString("theme", null) : null;
			// night mode: 2 = always, 1 = never, -1 = follow system
			switch (mode != null ? mode : "default") {
			case "dark":
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				break;
			case "light":
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;
			default:
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
				break;
			}
			break;
		case "sound_volume":
			float vol = VolumeUtils.getVolume(this, 1.0F);
			// applyVolume reports whether anything changed; the click plays only then and only
			// when the volume is above zero, so muting stays silent.
			boolean modified = SoundPlayer.getInstance().applyVolume(this, vol);
			if (adManager != null) {
				AdManager.setMuted(vol);
			}
			if (modified && vol > 0.0F) {
				SoundPlayer.play(R.raw.button);
			}
			break;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Consent is requested on every start with false as the second argument.
		ConsentManager.getInstance().requestConsent(this, false);
	}

	@Override
	public final void onStop() {
		// Hints are saved before super.onStop.
		HintsManager.INSTANCE.save(true);
		super.onStop();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public final void initAds(boolean reset) {
		Lifecycle lifecycle = getLifecycle();
		// Nothing happens once the activity is destroyed.
		if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
		// The flag is captured and then cleared; the captured value decides whether an existing
		// banner is rebuilt.
		boolean reloadBanner = AdManager.nonPersonalized;
		AdManager.nonPersonalized = false;
		Logger.log("initAdsConsent(): false");
		// While ads are disabled, only a call with reset set to true continues.
		if (!reset && adsDisabled) return;
		AdManager manager = adManager;
		// On the first call the AdManager is created, muted to match the sound volume, and
		// announced through EventBus; the event leads to loadBannerAd.
		if (manager == null) {
			AdManager.nonPersonalized = false;
			if (adManager == null && lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
				adManager = new AdManager(this);
				AdManager.setMuted(SoundPlayer.getInstance().volume);
				EventBus.getDefault().post(new AdsInitializedEvent());
			}
		}
		else if (manager.banner != null && reloadBanner) {
			if (manager.banner != null) {
				ViewParent parent = manager.banner.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(manager.banner);
				}
				k_2 oldBanner = manager.banner;
				if (oldBanner != null) {
					oldBanner.a();
					manager.banner = null;
				}
			}
			loadBannerAd();
		}
	}

	public final void selectLanguage(int itemId) {
		boolean modified;
		LanguageManager lm = LanguageManager.getInstance();
		// An unknown item ID falls back to defaultLanguage.
		AppInfo selected = lm.languagesByItemId.get(itemId, lm.defaultLanguage);
		modified = !(lm.currentLanguage == selected);
		// The language is saved only when it differs from the current one, together with the flag
		// that attachBaseContext checks. Choosing the current language neither saves nor
		// recreates.
		if (modified) {
			lm.currentLanguage = selected;
			SharedPreferences prefs = getSharedPreferences("app_settings", MODE_PRIVATE);
			if (prefs != null) {
				prefs.edit()
						.putString("language", selected.code)
						.putBoolean("language-changed", true)
						.apply();
			}
		}
		if (modified) {
			recreate();
		}
	}

	public final void setToolbarCustomView(BoundedLinearLayout customView, int gravity) {
		if (binding == null) return;
		// Only one custom view, identified by R.id.custom_view, is kept; a null argument just
		// removes it.
		View prevCustomView = binding.toolbar.findViewById(R.id.custom_view);
		if (prevCustomView != null) {
			binding.toolbar.removeView(prevCustomView);
		}
		if (customView != null) {
			customView.setId(R.id.custom_view);
			Toolbar.LayoutParams lp = new Toolbar.LayoutParams(gravity);
			binding.toolbar.addView(customView, lp);
		}
	}

	/**
	 * The progress bar and the line view are always swapped, so exactly one of them is visible.
	 */
	public final void showProgress(boolean show) {
		if (binding == null) return;
		if (show) {
			binding.lineView.setVisibility(View.GONE);
			binding.progress.setVisibility(View.VISIBLE);
		}
		else {
			binding.progress.setVisibility(View.GONE);
			binding.lineView.setVisibility(View.VISIBLE);
		}
	}

	public final boolean isDarkTheme() {
		Resources res = getResources();
		// Reads the resolved night bits, so under follow-system it reports the system's current
		// state.
		return res != null && (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	public final void loadBannerAd() {
		final AdManager manager = adManager;
		if (manager == null) return;
		q4.i_2 adView = manager.banner;
		// The banner is built only once per AdManager, and only while the manager still holds an
		// activity.
		if (adView == null) {
			if (manager.activity != null) {
				adView = manager.banner = new q4.i_2(manager.activity.getApplicationContext());
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				// Anchored adaptive banner size for the screen width in dp
				Activity activity = manager.activity;
				Context context = activity;
				Point screenDp = new Point();
				if (context != null) {
					Display display = activity.getWindowManager().getDefaultDisplay();
					DisplayMetrics metrics = ViewUtil.displayMetrics;
					display.getMetrics(metrics);
					float density = metrics.density;
					// Converts the screen size to dp, e.g. 1080 px at density 2.625 gives 411 dp.
					screenDp.x = (int) (metrics.widthPixels / density);
					screenDp.y = (int) (metrics.heightPixels / density);
				}
				int width = screenDp.x;
				Resources resources;
				DisplayMetrics displayMetrics;
				int screenHeightDp;
				if (context != null && (resources = (context.getApplicationContext() != null
						? context.getApplicationContext() : context).getResources()) != null
						&& (displayMetrics = resources.getDisplayMetrics()) != null
						&& resources.getConfiguration() != null) {
					screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
				}
				else {
					screenHeightDp = -1;
				}
				q4.g_2 adSize;
				if (screenHeightDp == -1) {
					adSize = q4.g_2.k;
				}
				else {
					// The height is capped at 15% of the screen height and at 90 dp, then clamped
					// to at least 50. For a 411 dp width and 800 dp height: round(411 / 320 × 50)
					// = 64, 800 × 0.15 = 120 so the cap is 90, giving 64. A 700 dp width gives
					// round(700 / 728 × 90) = 87.
					int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
					int height = width > 655 ? Math.round(width / 728.0F * 90.0F)
							: width > 632 ? 81
							: width > 526 ? Math.round(width / 468.0F * 60.0F)
							: width > 432 ? 68 : Math.round(width / 320.0F * 50.0F);
					adSize = new q4.g_2(width, Math.max(Math.min(height, maxHeight), 50));
				}
				adSize.d = true;
				if (q4.g_2.k.equals(adSize)) {
					adSize = q4.g_2.i;
				}
				// The banner's height is recorded from adSize.a(activity) before the size is set
				// on the banner.
				manager.bannerHeight = adSize.a(manager.activity);
				manager.banner.setAdSize(adSize);
				BannerListener listener = new BannerListener(manager);
				manager.banner.setAdListener(listener);
				adView = manager.banner;
			}
		}
		// The banner goes at the end of the content layout, centred with a top margin from
		// resources.
		if (adView != null && binding != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			params.gravity = Gravity.CENTER;
			params.topMargin = getResources().getDimensionPixelSize(R.dimen.ad_banner_top_margin);
			binding.content.addView(adView, params);
		}
		adManager.loadBanner();
	}

	public final void updateActionBar() {
		int count = getSupportFragmentManager().getBackStackEntryCount();
		// Up is shown whenever the back stack has at least one entry.
		boolean upEnabled = count > 0;
		ActionBar mr = getSupportActionBar();
		if (mr != null) {
			mr.setDisplayHomeAsUpEnabled(upEnabled);
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
			// For a QuizQuestion the score is passed to setTitle as a string resource ID.
			if (fragment instanceof QuizQuestion) {
				QuizQuestion q = (QuizQuestion) fragment;
				int score = q.getScore();
				// A score of 0 clears the title rather than setting string 0.
				if (score != 0) {
					mr.setTitle(score);
				}
				else {
					mr.setTitle(null);
				}
				if (!q.isEnabled()) {
					setToolbarCustomView(null, 0);
				}
				if (!q.isActive()) {
					showProgress(false);
				}
			}
			// Rebuilds the menu so onCreateOptionsMenu applies the placement for the new
			// back-stack count.
			invalidateOptionsMenu();
		}
	}

	@Override
	public final void onBackStackChanged() {
		updateActionBar();
		updateCurrentFragmentTitle();
	}

	public final void updateCurrentFragmentTitle() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		// Null whenever the container holds a fragment that is not a QuizQuestion.
		currentFragmentTitle = (fragment instanceof QuizQuestion) ? ((QuizQuestion) fragment).getTitle() : null;
	}
}
