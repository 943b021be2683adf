/*
 * Builds the fixed list of offered languages once, in a lazily created singleton, and indexes it
 * two ways: by saved code in a hash map and by menu item id in a SparseArray. load then chooses
 * currentLanguage from the device configuration, falling back to English. Until load runs,
 * currentLanguage stays null.
 */
package app.language;

import android.content.Context;
import android.util.SparseArray;

import com.dralerex.states.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * The language manager: the languages the app offers, found by saved code and by menu item id, the
 * default one and the one in use.
 */
public final class LanguageManager {

	private static LanguageManager instance;

	public final AppInfo[] languages = {
			new AppInfo("cs", "cs", null, "Čeština", "Czech", R.id.lang_cs, R.drawable.flag_cs, 0),
			new AppInfo("de", "de", null, "Deutsch", "German", R.id.lang_de, R.drawable.flag_de, 1),
			new AppInfo("en", "en", null, "English", null, R.id.lang_en, R.drawable.flag_en, 2),
			new AppInfo("es", "es", null, "Español", "Spanish", R.id.lang_es, R.drawable.flag_es, 3),
			new AppInfo("fr", "fr", null, "Français", "French", R.id.lang_fr, R.drawable.flag_fr, 4),
			new AppInfo("it", "it", null, "Italiano", "Italian", R.id.lang_it, R.drawable.flag_it, 5),
			new AppInfo("ja", "ja", null, "日本語", "Japanese", R.id.lang_ja, R.drawable.flag_ja, 6),
			new AppInfo("ko", "ko", null, "한국어", "Korean", R.id.lang_ko, R.drawable.flag_ko, 7),
			new AppInfo("nl", "nl", null, "Nederlands", "Dutch", R.id.lang_nl, R.drawable.flag_nl, 8),
			new AppInfo("pl", "pl", null, "Polski", "Polish", R.id.lang_pl, R.drawable.flag_pl, 9),
			new AppInfo("pt", "pt", null, "Português", "Portuguese", R.id.lang_pt, R.drawable.flag_pt, 10),
			new AppInfo("ru", "ru", null, "Русский", "Russian", R.id.lang_ru, R.drawable.flag_ru, 11),
			new AppInfo("sv", "sv", null, "Svenska", "Swedish", R.id.lang_sv, R.drawable.flag_sv, 12),
			new AppInfo("tr", "tr", null, "Türkçe", "Turkish", R.id.lang_tr, R.drawable.flag_tr, 13),
			new AppInfo("uk", "uk", null, "Українська", "Ukrainian", R.id.lang_uk, R.drawable.flag_uk, 14),
	};
	public final HashMap<String, AppInfo> languagesByCode = new HashMap<>();
	public final SparseArray<AppInfo> languagesByItemId = new SparseArray<>();
	public final AppInfo defaultLanguage;
	public AppInfo currentLanguage;

	/**
	 * Both maps are filled from the same array, so every language is reachable by either key. A
	 * duplicate code or id would keep only the later entry.
	 */
	private LanguageManager() {
		for (AppInfo language : languages) {
			languagesByCode.put(language.code, language);
			languagesByItemId.put(language.languageId, language);
		}
		// English must stay in the array, or defaultLanguage becomes null.
		defaultLanguage = languagesByCode.get("en");
	}

	public static synchronized LanguageManager getInstance() {
		if (instance == null) {
			instance = new LanguageManager();
		}
		return instance;
	}

	/** Picks the language of the device's locale, or the default one when the app lacks it. */
	public void load(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Only the language part of the locale is matched, because every code in the array is
		// language-only. Example: a de_AT device gives "de" and picks German, while a zh device
		// finds nothing and gets English.
		AppInfo found = locale == null ? null : languagesByCode.get(locale.getLanguage());
		currentLanguage = found != null ? found : defaultLanguage;
	}
}
