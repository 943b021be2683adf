/*
 * Builds view, send-to and store intents and starts them from the given activity; every other
 * method funnels into openUrl or start. Wiki lookups go through WikiLinks.wikiUrl, so the page
 * follows the current app language.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dralerex.states.R;

/** Opens pages outside the app: web pages, Wikipedia articles, store pages and a mail to us. */
public final class AdsHelper {

    public static final String CONTACT_EMAIL = "support@example.com";

    public static void openUrl(Activity activity, String url) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the article of the given title in the app's language. */
    public static void openWikiPage(Activity activity, String title) {
        openUrl(activity, WikiLinks.wikiUrl(title));
    }

    /** The wiki page of a title, as the letters mode calls it. */
    public static void showMessage(Activity activity, String title) {
        // Does the same as openWikiPage, as does show below.
        openWikiPage(activity, title);
    }

    public static void show(Activity activity, String title) {
        openWikiPage(activity, title);
    }

    /** The store page of an app: the store app when there is one, else its web page. */
    public static void openAppPage(Activity activity, String packageName) {
        try {
            // The market scheme is handled by a store app. When none is installed, startActivity
            // throws ActivityNotFoundException, and the same details page is opened as a web
            // address instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** A promoted app, named by its package. */
    public static void openPromo(Activity activity, String packageName) {
        openAppPage(activity, packageName);
    }

    public static void contactDevelopers(Activity activity) {
        // SENDTO with a mailto address leaves only mail apps to handle the intent; the subject is
        // the app's name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CONTACT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
