/*
 * Orders languages with the current one first and the rest by ascending sortOrder. For example,
 * sortOrder 3 sorts before 5 because 3 - 5 = -2.
 */
package app.debug;

import app.language.AppInfo;

import java.util.Comparator;

/** Comparator, that places current language on top. */
public final class LanguageComparator implements Comparator<Object> {
    public final AppInfo currentLanguage;

    public LanguageComparator(AppInfo currentLanguage) { this.currentLanguage = currentLanguage; }

    @Override
    public int compare(Object o1, Object o2) {
        AppInfo a = (AppInfo) o1, b = (AppInfo) o2;
        return a == currentLanguage ? -1
                : b == currentLanguage ? 1
                : a.sortOrder - b.sortOrder;
    }
}
