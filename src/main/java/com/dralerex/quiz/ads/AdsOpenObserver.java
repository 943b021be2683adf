/*
 * Watches every activity of the app to tell a real return from the background. When the count of
 * started activities drops to zero outside a configuration change, the app is marked backgrounded,
 * and the next start from zero turns that into a pending return. The first activity resumed after
 * that consumes the return and, if it hosts ads, tries to show the loaded app open ad. Whenever
 * nothing is shown, it asks the loader to load one. Lifecycle callbacks arrive on the main thread,
 * so these fields need no locking.
 */
package com.dralerex.quiz.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import app.ads.AdManager;
import app.ads.AdUiCallbacks;
import app.ads.AppOpenListener;
import app.ads.AppOpenLoader;
import app.ads.FullScreenCallback;
import app.language.MainActivity;

/**
 * Drives the app open ad: an ad host loads one when it resumes, and shows it when the app returns
 * to the foreground, unless suppressUntil has not passed yet, ads are removed or another
 * full-screen ad is showing.
 */
public final class AdsOpenObserver implements Application.ActivityLifecycleCallbacks {

    public static AdsOpenObserver instance;

    /** No app open ad is shown before this elapsedRealtime, e.g. after opening the store page. */
    public static long suppressUntil;

    /** started activities */
    private int started;
    /** the app has been in the background since the last resume */
    private boolean returned;
    private boolean backgrounded;

    public AdsOpenObserver(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the start that lifts the count from zero ends a trip to the background. Starting a
        // second activity while another is still started leaves returned unchanged.
        if (started++ == 0 && backgrounded) {
            backgrounded = false;
            returned = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A recreation for a configuration change is no trip to the background.
        if (--started == 0 && !activity.isChangingConfigurations())
            backgrounded = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // An activity counts as an ad host when it implements AdUiCallbacks, and it is then cast
        // to MainActivity. Every AdUiCallbacks activity must therefore be a MainActivity.
        AdManager manager = activity instanceof AdUiCallbacks ? ((MainActivity) activity).adManager : null;
        boolean show = returned;
        // The return is consumed even when this activity shows no ad, so one return never shows an
        // ad twice.
        returned = false;
        if (manager == null || MainActivity.adsDisabled)
            return;
        if (show && !AdManager.fullScreenShowing
                && SystemClock.elapsedRealtime() >= suppressUntil && showAd(manager))
            return;
        // Reached whenever no ad was shown, including a return blocked by another full-screen ad
        // or by suppressUntil, so that an ad can be ready for the next return.
        manager.appOpen.load();
    }

    /** Shows the loaded app open ad; the callback reloads after it is dismissed. */
    private static boolean showAd(AdManager manager) {
        AppOpenLoader loader = manager.appOpen;
        // appOpenLoader is read after selectSlot(false). If it is null or holds no ad, nothing is
        // shown, and the caller loads instead.
        loader.selectSlot(false);
        AppOpenListener listener = loader.appOpenLoader;
        if (manager.activity == null || listener == null || listener.appOpenAd == null || listener.shown)
            return false;
        if (manager.banner != null)
            manager.banner.setVisibility(View.INVISIBLE);
        listener.appOpenAd.setFullScreenContentCallback(new FullScreenCallback(loader));
        listener.appOpenAd.show(manager.activity);
        // Marking the ad shown lets AdSlotCache.checkAppOpenSlots clear this slot, and the shown
        // check above keeps the same ad from being shown twice.
        listener.shown = true;
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
