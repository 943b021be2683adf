/*
 * Keeps one lazily built instance that holds the localized title table. It turns an entry into its
 * article title, and that title into a Wikipedia URL for the current language.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import app.language.AppInfo;
import app.language.LanguageManager;
import app.style.Answer;

import compat.ResourceHolder;

/**
 * Finds the Wikipedia article of an entry in the app's language: the localized title where one is
 * known (ResourceHolder kind 11), else the entry's own title.
 */
public final class WikiLinks {

    private static WikiLinks instance;

    public final ResourceHolder wikiTitles = new ResourceHolder(11);

    /**
     * Synchronized so that first callers on different threads share one instance.
     */
    public static synchronized WikiLinks getInstance() {
        if (instance == null) {
            instance = new WikiLinks();
        }
        return instance;
    }

    /** Null when the entry has no article. */
    public String getWikiTitle(Context context, Answer answer) {
        return wikiTitles.getWikiTitle(context, answer);
    }

    public String getWikiUrl(Context context, Answer answer) {
        String title = getWikiTitle(context, answer);
        // Passes null through when there is no title, so callers get null instead of a URL.
        return title == null ? null : wikiUrl(title);
    }

    /** The article of a title on the Wikipedia of the current language. */
    public static String wikiUrl(String title) {
        AppInfo language = LanguageManager.getInstance().currentLanguage;
        // With no current language, the English Wikipedia is used.
        String code = language != null ? language.language : "en";
        // Spaces become underscores before encoding, so "New York" ends in /wiki/New_York; other
        // reserved characters are percent-encoded.
        return "https://" + code + ".wikipedia.org/wiki/" + Uri.encode(title.replace(' ', '_'));
    }
}
