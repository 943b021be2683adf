/*
 * Keeps two slots, each a loader listener paired with the screen size it was loaded for. The slots
 * live in untyped arrays, so one class serves interstitial, app open and rewarded loaders. The
 * constructor argument only picks the listener type. Each check method casts the slots to its own
 * type, so a cache must be checked only with the method matching the type it was built with, or
 * the cast fails. Clearing a slot always nulls both its listener and its screen size.
 */
package cache;

import android.graphics.Point;
import android.os.SystemClock;

import app.ads.AppOpenListener;
import app.ads.InterstitialListener;
import app.ads.RewardedListener;

import types.TypeNames;

/**
 * Two ad slots shared by all loaders of one ad kind, each kept with the screen size it was loaded
 * for. The checks clear consumed slots, so that the loaders select a fresh listener and load again.
 */
public final class AdSlotCache {
    /** Screen size of each slot, a Point[2] */
    public final Object screens = new Point[2];
    /** Listener of each slot, an array of 2 of the loader's listener type */
    public final Object slots;

    public AdSlotCache(Object[] slots) {
        this.slots = slots;
    }

    /** Interstitial slots */
    public AdSlotCache(TypeNames kind) {
        this(new InterstitialListener[2]);
    }

    /** App open slots */
    public AdSlotCache(CacheKind kind) {
        this(new AppOpenListener[2]);
    }

    /** Clears the slots whose interstitial has been shown. */
    public final void checkInterstitialSlots() {
        InterstitialListener[] listeners = (InterstitialListener[]) slots;
        for (int index = 0; index < listeners.length; index++) {
            if (listeners[index] != null && listeners[index].shown)
                clear(index);
        }
    }

    /** Clears the slots whose app open ad has been shown or is older than 4 hours. */
    public final void checkAppOpenSlots() {
        AppOpenListener[] listeners = (AppOpenListener[]) slots;
        for (int index = 0; index < listeners.length; index++) {
            AppOpenListener listener = listeners[index];
            // An ad counts as stale after 4 * 60 * 60 * 1000 = 14,400,000 ms of elapsedRealtime
            // since loadTime. A listener that holds no ad is not aged out; it is cleared only once
            // shown.
            if (listener != null && (listener.shown || listener.appOpenAd != null
                    && SystemClock.elapsedRealtime() - listener.loadTime >= 4 /* hours */ * 60 * 60 * 1000))
                clear(index);
        }
    }

    /** Clears the slots whose rewarded ad has been shown. */
    public final void checkRewardedSlots() {
        RewardedListener[] listeners = (RewardedListener[]) slots;
        for (int index = 0; index < listeners.length; index++) {
            if (listeners[index] != null && listeners[index].shown)
                clear(index);
        }
    }

    /** Clears every slot. */
    public final void A() {
        // The bound of 2 matches the two-element arrays that the typed constructors build.
        for (int index = 0; index < 2; index++)
            clear(index);
    }

    private void clear(int index) {
        ((Point[]) screens)[index] = null;
        ((Object[]) slots)[index] = null;
    }
}
