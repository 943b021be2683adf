/*
 * Load callback of one app open slot: y stores the ad and its load time, and x clears the ad. Both
 * clear loading, so AppOpenLoader.load may start again. The loader is held weakly, so this
 * listener, kept in a static slot table, does not keep it alive.
 */
package app.ads;

import android.os.SystemClock;

import app.language.AnimationConfig;

import cache.AdSlotCache;

import com.google.android.gms.internal.ads.db;

import java.lang.ref.WeakReference;

import q4.l_2;

public final class AppOpenListener extends s4.a_2 {

    /** the loader that uses this listener */
    public WeakReference<AppOpenLoader> owner;
    /** the ad */
    public db appOpenAd;
    /** prevents loading while the listener loads an ad */
    public boolean loading;
    /** shown ads cannot be reused. */
    public boolean shown;
    /** when the ad was loaded */
    public long loadTime;

    public AppOpenListener(AppOpenLoader rewardedAd_) {
        this.owner = new WeakReference<>(rewardedAd_);
    }

    @Override
    public final void y(Object appOpenAd_) {
        db appOpenAd = (db) appOpenAd_;
        this.loading = false;
        // elapsedRealtime counts from boot including sleep and ignores wall-clock changes, so the
        // 4-hour expiry in AppOpenLoader is measured against it.
        this.loadTime = SystemClock.elapsedRealtime();
        this.appOpenAd = appOpenAd;
        if (AnimationConfig.enabled) AnimationConfig.animators.put(appOpenAd, null);
        AppOpenLoader rewarded = owner.get();
        if (this.appOpenAd != null && rewarded != null) {
            AdSlotCache cache = AppOpenLoader.adCache;
        }
        AdManager.log("AppOpen: onAdLoaded()");
    }

    @Override
    public final void x(l_2 loadAdError) {
        this.loading = false;
        this.appOpenAd = null;
        AppOpenLoader rewarded = owner.get();
        if (rewarded != null) {
            AdSlotCache cache = AppOpenLoader.adCache;
        }
        AdManager.log("AppOpen: onAdFailedToLoad(): " + loadAdError);
    }

}
