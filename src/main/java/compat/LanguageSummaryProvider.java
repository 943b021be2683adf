/*
 * Reads the current language from LanguageManager each time a summary is asked for, and returns
 * null when none is set.
 */
package compat;

import androidx.preference.Preference;

import app.language.AppInfo;

import app.language.LanguageManager;

/**
 * Kind 8: the summary of the settings' language preference, the name of the current language.
 */
public final class LanguageSummaryProvider implements Preference.SummaryProvider<Preference> {
    public final int kind;
    public final Object owner;

    public LanguageSummaryProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        // The preference argument is not consulted, so every preference using this provider shows
        // the same name.
        AppInfo appInfo = LanguageManager.getInstance().currentLanguage;
        return appInfo != null ? appInfo.name : null;
    }
}
