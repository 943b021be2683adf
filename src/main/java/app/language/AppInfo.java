/*
 * Immutable description of one offered language. The constructor derives locale from language and
 * country once, so later reads never rebuild it.
 */
package app.language;

import java.util.Locale;

/**
 * One language the app offers: its saved code, the locale it switches to, the name shown in the
 * language list (with the English name beside it), the id of its menu item and its flag.
 */
public final class AppInfo {

	/** Saved as the "language" setting, e.g. "pt-BR". */
	public final String code;
	public final String language;
	/** Null for a language-only locale. */
	public final String country;
	/** The language's own name, e.g. "Deutsch". */
	public final String name;
	/** Null for English itself. */
	public final String englishName;
	/** R.id.lang_xx: the language's menu item, and the key of its localized wiki titles. */
	public final int languageId;
	public final int flagResId;
	public final int sortOrder;
	public final Locale locale;

	public AppInfo(String code, String language, String country, String name, String englishName, int languageId, int flagResId, int sortOrder) {
		this.code = code;
		this.language = language;
		this.country = country;
		this.name = name;
		this.englishName = englishName;
		this.languageId = languageId;
		this.flagResId = flagResId;
		this.sortOrder = sortOrder;
		// Example: language "pt" with country "BR" gives Locale("pt", "BR"), while a null country
		// gives only Locale("pt"). The code field is not used here, so it may differ from
		// language.
		this.locale = country == null ? new Locale(language) : new Locale(language, country);
	}
}
