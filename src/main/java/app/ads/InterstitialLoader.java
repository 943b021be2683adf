/*
 * Chooses and loads the interstitial for the current screen size. Slots are kept in the static
 * adCache as two pairs of screen size and listener, shared by every loader. selectSlot picks a
 * slot, and load starts a request on it only when it holds no ad, has not been shown and is not
 * loading. Unlike app open slots, a loaded interstitial has no age limit.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import app.language.AnimationConfig;

import cache.AdSlotCache;

import java.lang.ref.WeakReference;

import m7.r_2;

import types.TypeNames;

import app.ui.ViewUtil;

public final class InterstitialLoader {
    /** Ad slots of the interstitial ads, one per screen size */
    public static final AdSlotCache adCache = new AdSlotCache((TypeNames) null);

    /** References the activity using the ads */
    @SuppressWarnings("all")
    public final AdManager manager;
    /** The ad selected to be used */
    public InterstitialListener interstitialAd;

    /** Receives the full-screen events of the interstitial */
    public r_2 callback;

    public InterstitialLoader(AdManager manager_) {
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
        // Any unshown current slot is kept, loaded or not, whatever the screen size is now.
        if (this.interstitialAd != null && !this.interstitialAd.shown)
            return; // reusing the same adSlot until it is consumed
        InterstitialListener selected = null;
        if (fitScreen) {
            adCache.checkInterstitialSlots();
            Point screen = ViewUtil.getScreenSize(activity);
            int minIndex = 0, minDifference = Integer.MAX_VALUE;
            boolean found = false;
            for (int index = 0; index < 2; index++) {
                if (screen.equals(((Point[]) adCache.screens)[index])) {
                    selected = ((InterstitialListener[]) adCache.slots)[index];
                    found = true;
                    break;
                }
                Point slotScreen = ((Point[]) adCache.screens)[index];
                // An empty slot gives difference 0 and wins, and ties keep the lower index. For
                // example, width 1080 against 720 and 1440 gives 360 and 360 and picks index 0.
                int difference = (slotScreen == null) ? 0 : Math.abs(screen.x - slotScreen.x);
                if (difference < minDifference) {
                    minIndex = index;
                    minDifference = difference;
                }
            }
            // With no exact match the nearest slot is recycled: its old listener loses its ad, and
            // a new listener owned by this loader takes the slot with the new screen size.
            if (!found) {
                InterstitialListener oldInterstitial = ((InterstitialListener[]) adCache.slots)[minIndex];
                if (oldInterstitial != null)
                    oldInterstitial.interstitialAd = null;
                ((Point[]) adCache.screens)[minIndex] = screen;
                selected = ((InterstitialListener[]) adCache.slots)[minIndex] = new InterstitialListener(this);
                if (AnimationConfig.enabled) AnimationConfig.animators.put(selected, null);
            }
        }
        else { // !fitScreen
            // Only exact matches are taken and no slot is made, so with no match the field becomes
            // null.
            Point screen = ViewUtil.getScreenSize(activity);
            for (int index = 0; index < 2; index++) {
                if (screen.equals(((Point[]) adCache.screens)[index])) {
                    selected = ((InterstitialListener[]) adCache.slots)[index];
                    break;
                }
            }
        }
        this.interstitialAd = selected;
        // The slot may have been filled by another AdManager's loader, so a ready ad's listener is
        // pointed at this one.
        if (this.interstitialAd != null && this.interstitialAd.interstitialAd != null && !this.interstitialAd.shown) {
            InterstitialLoader localLoader = this.interstitialAd.owner.get();
            if (localLoader != this)
                this.interstitialAd.owner = new WeakReference<>(this);
        }
    }

    public final void load() {
        Context context = this.manager.activity;
        boolean loading = true;
        selectSlot(true);
        if (context == null || interstitialAd == null)
            return;
        // A slot that already has an ad, was shown or is mid-request starts nothing and only logs.
        if (interstitialAd.interstitialAd != null || interstitialAd.shown || interstitialAd.loading)
            loading = false;
        else { // start loading a new ad
            interstitialAd.loading = true;
            q4.f_2 g_request = AdManager.buildAdRequest();
            Context applicationContext = context.getApplicationContext();
            a5.a_2.a(applicationContext, "YOUR_INTERSTITIAL_AD_UNIT_ID", g_request, interstitialAd);
            if (AnimationConfig.enabled) AnimationConfig.animators.put(g_request, null);
        }
        if (!loading)
            AdManager.log("Interstitial Ad is loading or loaded");
    }

}
