/*
 * Checks the application start and the launcher under Robolectric. It covers what MainApplication
 * sets up in onCreate (singletons, products, default settings, the one-time import of old Cocos2dx
 * preferences, and night mode from the saved theme), and the host's toolbar and main menu. It also
 * covers each options-menu action, progress saved on stop, and the wiki and mail links. Tests that
 * need the activity call start, which keeps the controller so recreate can swap in the new
 * instance after a language or theme change. Menu actions go through menuAction, and the
 * app_settings preferences are read through settings. Two helpers use reflection: one to check
 * SoundPool playback and one to trim AppCompat's activity list.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.answerRight;
import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.openQuiz;
import static com.dralerex.states.Screens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.dralerex.quiz.ads.AdsOpenObserver;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.consent.ConsentManager;
import app.core.ProductCache;
import app.core2.HintsManager;
import app.core2.SavedData;
import app.debug.StoreDialogFragment;
import app.download.DynamicDelivery;
import app.drawable2.AspectFitDrawable;
import app.language.LanguageManager;
import app.language.SoundPlayer;
import app.menu.MenuFragment;
import app.quiz.AboutFragment;
import app.quiz.QuizSessionFragment;
import app.quiz.SettingsFragment;
import app.style.Answer;
import app.util.WikiLinks;

/**
 * The program's start (issue 3) and its outside links (issue 17): the application, the launcher
 * with its toolbar and main menu, each action of the options menu, the main-menu shortcut, the
 * progress saved on stop, the wiki pages in the app's language and the mail to the developers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * The default night mode is static in AppCompatDelegate, so a test that changes it would leave
	 * it set for later tests; this restores following the system after each test.
	 */
	@After
	public void resetNightMode()
	{
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
	}

	@Test
	public void applicationStartsItsServicesAndSettings()
	{
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MainApplication);
		assertNotNull(SavedData.instance);
		assertNotNull(ConsentManager.instance);
		assertNotNull(AdsOpenObserver.instance);
		assertNotNull(DynamicDelivery.instance);
		// Only the size is checked, so a raw List cast is enough; four products are expected, and
		// two of them are looked up by id.
		java.util.List<?> products = (java.util.List<?>)ProductCache.getInstance().products;
		assertEquals(4, products.size());
		assertNotNull(ProductCache.getInstance().findProduct("com.dralerex.states.hints_gold"));
		assertNotNull(ProductCache.getInstance().findProduct("com.dralerex.states.remove_ads"));
		// No old settings and no "sound": the volume starts at 10, and the import is marked done.
		assertEquals(10, settings().getInt("sound_volume", -1));
		assertTrue(settings().getBoolean("old-imported", false));
	}

	@Test
	public void oldCocosSettingsAreImportedOnce()
	{
		MainApplication app = (MainApplication)RuntimeEnvironment.getApplication();
		// Clearing app_settings also drops old-imported, so the next onCreate imports the old file
		// again.
		settings().edit().clear().commit();
		// The old file holds sound 0, which must arrive as sound_volume 0; language and
		// language-changed must be copied as they are.
		app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
			.putInt("sound", 0).putString("language", "fr").putBoolean("language-changed", true).commit();
		// onCreate is called directly on the running application to repeat the start with the
		// prepared preferences.
		app.onCreate();
		assertEquals(0, settings().getInt("sound_volume", -1));
		assertEquals("fr", settings().getString("language", null));
		assertTrue(settings().getBoolean("language-changed", false));
		// Done once: a later start keeps what the user set since.
		settings().edit().putInt("sound_volume", 7).commit();
		app.onCreate();
		assertEquals(7, settings().getInt("sound_volume", -1));
	}

	@Test
	public void savedThemeSetsTheNightModeAtStart()
	{
		MainApplication app = (MainApplication)RuntimeEnvironment.getApplication();
		// A saved theme only takes effect through onCreate, so onCreate runs again after each
		// write.
		settings().edit().putString("theme", "dark").commit();
		app.onCreate();
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		settings().edit().putString("theme", "light").commit();
		app.onCreate();
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
	}

	@Test
	public void launcherOpensWithBackgroundAndGlideMemory()
	{
		start();
		assertTrue(activity.getWindow().getDecorView().getBackground() instanceof AspectFitDrawable);
		// setMemoryCategory returns the category set before, which the launcher made HIGH.
		assertEquals(MemoryCategory.HIGH, Glide.get(activity).setMemoryCategory(MemoryCategory.NORMAL));
	}

	@Test
	public void glideDecodesAsArgb8888ByDefault()
	{
		start();
		// An asBitmap request built from the activity carries the default options, so the bitmap
		// and GIF decode formats and the disk cache strategy are all read from it.
		RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
		assertEquals(DecodeFormat.PREFER_ARGB_8888, request.getOptions().get(Downsampler.DECODE_FORMAT));
		assertEquals(DecodeFormat.PREFER_ARGB_8888, request.getOptions().get(GifOptions.DECODE_FORMAT));
		assertEquals(DiskCacheStrategy.ALL, request.getDiskCacheStrategy());
	}

	@Test
	public void progressLoadsVersion3DataElseTheOldFile() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences progress = app.getSharedPreferences("progress_data", Context.MODE_PRIVATE);
		progress.edit().putString("data", "{\"version\":3,\"hints\":5}").commit();
		// A blob with version 3 is taken as it is, so hints 5 comes back.
		assertEquals(5, new SavedData(app, 0).data.getInt("hints"));
		// Another version is not taken; the old data file is imported instead, once.
		progress.edit().putString("data", "{\"version\":2,\"hints\":5}").commit();
		// data2.dat in internal storage holds the old data, which replaces the version 2 blob:
		// hints becomes 42, not 5.
		try (java.io.FileOutputStream out = app.openFileOutput("data2.dat", Context.MODE_PRIVATE))
		{
			out.write("{\"hints\":42}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		SavedData tracker = new SavedData(app, 0);
		assertEquals(42, tracker.data.getInt("hints"));
		assertTrue(tracker.oldDataImported);
		// Nothing readable: empty data.
		progress.edit().putString("data", "not json").commit();
		app.deleteFile("data2.dat");
		// With unparsable data and no old file, data is an empty JSON object of length 0.
		assertEquals(0, new SavedData(app, 0).data.length());
	}

	@Test
	public void unknownSavedLanguageFallsBackToTheDevicesLanguage()
	{
		// "xx" is not among the languages even though language-changed marks it as chosen; start
		// falls back to English, Robolectric's default locale.
		settings().edit().putString("language", "xx").putBoolean("language-changed", true).commit();
		start();
		assertEquals("en", LanguageManager.getInstance().currentLanguage.code);
		assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void hostScreenShowsToolbarAndMainMenu()
	{
		start();
		assertSame(activity.binding.toolbar, activity.findViewById(R.id.toolbar));
		ActionBar bar = activity.getSupportActionBar();
		assertNotNull(bar);
		assertEquals(activity.getString(R.string.game_name), bar.getTitle().toString());
		// On the main menu the up arrow is off: the DISPLAY_HOME_AS_UP bit is 0.
		assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		MenuFragment menu = (MenuFragment)current(activity);
		// A null group also counts as the main menu, so either form passes.
		assertEquals("MainMenu", menu.group == null ? "MainMenu" : menu.group.name);
		assertEquals(View.VISIBLE, activity.binding.lineView.getVisibility());
		assertEquals(View.GONE, activity.binding.progress.getVisibility());
		// Volume 1.0 matches the default sound_volume of 10, the same mapping
		// soundItemMutesAndRestores checks; seven sounds are loaded.
		assertEquals(1.0F, SoundPlayer.getInstance().volume, 0.0F);
		assertEquals(7, SoundPlayer.getInstance().soundIds.length);
		assertTrue(EventBus.getDefault().isRegistered(activity));
		assertNotNull(activity.billingManager);
		Menu options = activity.binding.toolbar.getMenu();
		// The language submenu has 15 entries, and the store item must be in the options menu.
		assertEquals(15, options.findItem(R.id.menu_language).getSubMenu().size());
		assertNotNull(options.findItem(R.id.menu_store));
	}

	@Test
	public void soundItemMutesAndRestores()
	{
		start();
		// The sound item toggles: the first press sets the stored volume and the player to 0, and
		// the second restores 10 and 1.0. wasPlayed only proves the button sound was played at
		// least once.
		menuAction(R.id.menu_sound);
		assertEquals(0, settings().getInt("sound_volume", -1));
		assertEquals(0.0F, SoundPlayer.getInstance().volume, 0.0F);
		menuAction(R.id.menu_sound);
		assertEquals(10, settings().getInt("sound_volume", -1));
		assertEquals(1.0F, SoundPlayer.getInstance().volume, 0.0F);
		assertTrue(wasPlayed(R.raw.button));
	}

	@Test
	public void themeItemSwitchesToDarkAndBack() throws Exception
	{
		start();
		// Must run before the switch, because the switch recreates every activity still in
		// AppCompat's list.
		forgetOtherActivities();
		menuAction(R.id.menu_switch_theme);
		assertEquals("dark", settings().getString("theme", null));
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		// The theme switch recreates the activity; the controller now holds the new instance,
		// which must report the dark theme.
		activity = controller.get();
		idle();
		assertTrue(activity.isDarkTheme());
		menuAction(R.id.menu_switch_theme);
		assertEquals("light", settings().getString("theme", null));
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
	}

	@Test
	public void languageItemSavesTheChoiceAndRecreatesInThatLocale()
	{
		start();
		menuAction(R.id.lang_de);
		assertEquals("de", settings().getString("language", null));
		assertTrue(settings().getBoolean("language-changed", false));
		// The locale and LanguageManager are checked only after recreate has replaced the
		// activity.
		recreate();
		assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
		assertEquals("de", LanguageManager.getInstance().currentLanguage.code);
		// Choosing the language in use again changes nothing.
		menuAction(R.id.lang_de);
		assertEquals("de", LanguageManager.getInstance().currentLanguage.code);
	}

	@Test
	public void settingsOpenAndUpReturnsWithClickSound()
	{
		start();
		menuAction(R.id.menu_settings);
		assertTrue(current(activity) instanceof SettingsFragment);
		// Settings is pushed on the back stack as a single entry, and the up arrow is shown.
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// The settings screen leaves the options menu empty; a repeated selection stacks no second one.
		assertNull(activity.binding.toolbar.getMenu().findItem(R.id.menu_settings));
		// clickMenuItem dispatches the id even though the item is gone from the menu; the count
		// stays 1, so no second settings screen is stacked.
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		idle();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		// android.R.id.home is the up button; it pops the settings entry, and the count returns to
		// 0.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		idle();
		assertTrue(current(activity) instanceof MenuFragment);
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(wasPlayed(R.raw.button));
	}

	@Test
	public void aboutAndStoreOpen()
	{
		start();
		menuAction(R.id.menu_about);
		assertTrue(current(activity) instanceof AboutFragment);
		activity.onBackPressed();
		idle();
		assertTrue(current(activity) instanceof MenuFragment);
		menuAction(R.id.menu_store);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof StoreDialogFragment);
	}

	@Test
	public void popMainMenuReturnsFromAGame()
	{
		start();
		// The first selection opens the capitals group, and the second opens its multiple-choice
		// quiz.
		select(activity, "States_capitals");
		select(activity, "CapitalsMultiple");
		assertTrue(current(activity) instanceof QuizSessionFragment);
		// popMainMenu leaves the back stack empty and the main menu shown, even from inside a
		// group and a quiz.
		activity.popMainMenu();
		idle();
		MenuFragment menu = (MenuFragment)current(activity);
		assertTrue(menu.group == null || "MainMenu".equals(menu.group.name));
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void hintsAreSavedOnStop() throws Exception
	{
		start();
		HintsManager.INSTANCE.addHints(7);
		// The value read after adding 7 is the one that must appear in the saved JSON; pause then
		// stop triggers the save.
		int hints = HintsManager.INSTANCE.getHints();
		controller.pause().stop();
		String data = SavedData.getInstance().preferences.getString("data", null);
		JSONObject saved = new JSONObject(data);
		// Saved data carries version 3, the same version progressLoadsVersion3DataElseTheOldFile
		// accepts when loading.
		assertEquals(3, saved.getInt("version"));
		assertEquals(hints, saved.getInt("hints"));
		assertNotNull(saved.optJSONObject("modes"));
	}

	@Test
	public void wikiItemOpensTheArticleInGermanAfterSwitchingLanguage()
	{
		start();
		menuAction(R.id.lang_de);
		recreate();
		// The quiz opens after recreate, so its texts and the wiki link are in German.
		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		answerRight(quiz);
		Answer answer = quiz.viewModel.session.currentQuestion().getAnswer();
		// Discards the oldest recorded intent, if any, so the next one read is the wiki's.
		shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).clickMenuItem(R.id.menu_wiki);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		String url = intent.getDataString();
		assertTrue(url, url.startsWith("https://de.wikipedia.org/wiki/"));
		String title = intent.getData().getLastPathSegment();
		// The expected title depends on the answer. New York has its own German title, and ms and
		// wa are not checked. For any other entry, the title is its wiki string with braces
		// removed and spaces turned into underscores.
		int wikiId = answer.getStringId("wiki");
		if (wikiId == R.string.ny)
			assertEquals("New_York_(Bundesstaat)", title);
		else if (wikiId != R.string.ms && wikiId != R.string.wa)
			assertEquals(activity.getString(wikiId).replaceAll("[{}]", "").replace(' ', '_'), title);
	}

	@Test
	public void wikiTitlesAreLocalizedElseTheEnglishTitle()
	{
		start();
		LanguageManager languages = LanguageManager.getInstance();
		// New York's entry is found in a fresh StateCatalog by its wiki string id.
		Answer newYork = new app.regions.StateCatalog(0).entries.stream()
			.map(e -> (Answer)e).filter(a -> a.getStringId("wiki") == R.string.ny).findFirst().get();
		// currentLanguage is set directly, without recreating. German yields the localized title
		// and a German Wikipedia address.
		languages.currentLanguage = languages.languagesByCode.get("de");
		assertEquals("New_York_(Bundesstaat)", WikiLinks.getInstance().getWikiTitle(activity, newYork));
		assertEquals("https://de.wikipedia.org/wiki/New_York_(Bundesstaat)", WikiLinks.getInstance().getWikiUrl(activity, newYork));
		// Japanese has no own titles: the entry's title is used.
		languages.currentLanguage = languages.languagesByCode.get("ja");
		assertEquals(activity.getString(R.string.ny), WikiLinks.getInstance().getWikiTitle(activity, newYork));
		// A null answer gives a null title.
		assertNull(WikiLinks.getInstance().getWikiTitle(activity, null));
		// LanguageManager is shared through getInstance, so the default language is put back for
		// the code that follows.
		languages.currentLanguage = languages.defaultLanguage;
	}

	private void start()
	{
		controller = Screens.start();
		activity = controller.get();
	}

	private void recreate()
	{
		activity = Screens.recreate(controller);
	}

	/** The options menu item as the toolbar runs it. */
	private void menuAction(int id)
	{
		// performIdentifierAction returns false when no item with that id was run, so a missing
		// item fails here.
		assertTrue(activity.binding.toolbar.getMenu().performIdentifierAction(id, 0));
		idle();
	}

	/**
	 * A night mode change recreates every AppCompat activity not yet destroyed; the ones earlier
	 * tests left behind have lost their hosts, so only this test's activity is kept in the list.
	 */
	private void forgetOtherActivities() throws ReflectiveOperationException
	{
		// sActivityDelegates is AppCompat's private static collection of references to delegates.
		// removeIf keeps only the reference whose target is this activity's delegate, which also
		// drops references that have already been cleared.
		Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
		field.setAccessible(true);
		((java.util.Collection<?>)field.get(null)).removeIf(ref -> ((java.lang.ref.Reference<?>)ref).get() != activity.getDelegate());
	}

	private static SharedPreferences settings()
	{
		// Fetched again on each call from the current Robolectric application.
		return RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	private static boolean wasPlayed(int rawId)
	{
		try
		{
			// soundPool is private in SoundPlayer. It is read by reflection so Robolectric's
			// SoundPool shadow can report whether the raw resource was played; a missing field
			// becomes a test failure.
			Field field = SoundPlayer.class.getDeclaredField("soundPool");
			field.setAccessible(true);
			return shadowOf((SoundPool)field.get(SoundPlayer.getInstance())).wasResourcePlayed(rawId);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
