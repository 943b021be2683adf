/*
 * Chooses and loads the app open ad for the current screen size. Slots live in the static adCache
 * as two pairs of screen size and listener, shared by every loader. selectSlot picks one pair, and
 * load starts a request on it when it has no ad, is not shown and is not loading. A loaded ad is
 * kept until it is shown or turns four hours old.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;
import android.os.SystemClock;

import app.language.AnimationConfig;

import cache.AdSlotCache;
import cache.CacheKind;

import com.google.android.gms.internal.ads.db;

import java.lang.ref.WeakReference;

import m7.r_2;

import app.ui.ViewUtil;

public final class AppOpenLoader {
    /** Ad slots of the app open ads, one per screen size */
    public static final AdSlotCache adCache = new AdSlotCache((CacheKind) null);

    /** References the activity using the ads */
    @SuppressWarnings("all")
    public final AdManager manager;
    /** The ad selected to be used */
    public AppOpenListener appOpenLoader;

    public AppOpenLoader(AdManager manager_) {
        this.manager = manager_;
    }

    /**
     * Selects the ad slot matching the screen size of the activity; with {@code fitScreen} a new slot replaces
     * the one of the nearest screen width when none matches.
     */
    public final void selectSlot(boolean fitScreen) {
        Activity activity = this.manager.activity;
        if (activity == null)
            return;
        // Keeps the current slot while it is unshown and either has no ad yet or got one under 4
        // hours ago. 4 × 60 × 60 × 1000 = 14,400,000 ms, so an ad loaded at elapsed time 1,000,000
        // is kept until 15,400,000, when the difference stops being smaller.
        if (this.appOpenLoader != null && !this.appOpenLoader.shown && (this.appOpenLoader.appOpenAd == null || this.appOpenLoader.shown || SystemClock.elapsedRealtime() - this.appOpenLoader.loadTime < 4 /* hours */ * 60 * 60 * 1000))
            return; // reusing the same adSlot until it is consumed or expired
        if (fitScreen) {
            adCache.checkAppOpenSlots();
            Point screen = ViewUtil.getScreenSize(activity);
            AppOpenListener selected = null;
            for (int index = 0, min_index = 0, min_difference = Integer.MAX_VALUE; index < 2; index++) {
                if (screen.equals(((Point[]) adCache.screens)[index])) {
                    selected = ((AppOpenListener[]) adCache.slots)[index];
                    break;
                }
                Point slotScreen = ((Point[]) adCache.screens)[index];
                // An empty slot counts as difference 0, so it beats any filled slot, and strict
                // less-than keeps the earlier index on ties. For example, width 1080 against slots
                // of 720 and 1440 gives 360 and 360, so index 0 is chosen.
                int difference = (slotScreen == null) ? 0 : Math.abs(screen.x - slotScreen.x);
                if (difference < min_difference) {
                    min_index = index;
                    min_difference = difference;
                }

                // Reached only on the last pass without an exact match, since a match breaks
                // first. The chosen slot's old listener loses its ad, and a fresh listener for
                // this loader takes the slot.
                if (index + 1 == 2) { // element not found, so select the nearest-width screen
                    AppOpenListener oldAppOpenLoader = ((AppOpenListener[]) adCache.slots)[min_index];
                    if (oldAppOpenLoader != null)
                        oldAppOpenLoader.appOpenAd = null;
                    ((Point[]) adCache.screens)[min_index] = screen;
                    selected = new AppOpenListener(this);
                    ((AppOpenListener[]) adCache.slots)[min_index] = selected;
                    if (AnimationConfig.enabled) AnimationConfig.animators.put(selected, null);
                }
            }
            this.appOpenLoader = selected;
        }
        else { // !fitScreen
            adCache.checkAppOpenSlots();
            Point screen = ViewUtil.getScreenSize(activity);
            AppOpenListener selected = null;
            for (int index = 0; index < 2; index++) {
                if (screen.equals(((Point[]) adCache.screens)[index])) {
                    selected = ((AppOpenListener[]) adCache.slots)[index];
                    break;
                }
            }
            this.appOpenLoader = selected;
        }
        // Slots are static and may have been filled by another AdManager's loader, so a ready ad's
        // listener is pointed back at this loader for its callbacks.
        if (this.appOpenLoader != null && this.appOpenLoader.appOpenAd != null && !this.appOpenLoader.shown) {
            AppOpenLoader localLoader = this.appOpenLoader.owner.get();
            if (localLoader != this)
                this.appOpenLoader.owner = new WeakReference<>(this);
        }
    }

    public final void load() {
        Context context = this.manager.activity;
        boolean loading = true;
        selectSlot(true);
        if (context == null || appOpenLoader == null)
            return;
        if (appOpenLoader.appOpenAd != null || appOpenLoader.shown || appOpenLoader.loading)
            loading = false;
        else { // start loading a new ad
            appOpenLoader.loading = true;
            q4.f_2 request = AdManager.buildAdRequest();
            Context applicationContext = context.getApplicationContext();
            db.load(applicationContext, "YOUR_APP_OPEN_AD_UNIT_ID", request, appOpenLoader);
            if (AnimationConfig.enabled) AnimationConfig.animators.put(request, null);
        }
        if (!loading)
            AdManager.log("AppOpen Ad is loading or loaded");
    }

}
