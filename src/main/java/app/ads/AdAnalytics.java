/*
 * Loads rewarded video ads into a static two-slot AdSlotCache shared by every instance, so an ad
 * loaded under one activity can be used by the next. selectSlot finds the slot whose stored screen
 * size equals the current one, or makes one. load calls it and then starts a request through
 * aq.load, with the slot's RewardedListener as the callback. The selected listener stays in use
 * until it is marked shown, and its owner reference moves to the loader that last selected it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import cache.AdSlotCache;

import com.google.android.gms.internal.ads.aq;

import java.lang.ref.WeakReference;

import app.ui.ViewUtil;

/**
 * The rewarded video loader: picks one of the two shared cache slots by screen size and loads a
 * rewarded ad into it, like InterstitialLoader does for interstitials.
 */
public final class AdAnalytics {
    /** Ad slots of the rewarded ads, one per screen size */
    public static final AdSlotCache tracker = new AdSlotCache(new RewardedListener[2]);

    /** References the activity using the ads */
    public final AdManager manager;
    /** The ad selected to be used */
    public RewardedListener rewardedListener;

    /** Receives the load results of the selected slot */
    public s4.a_2 adListener;
    /** Receives the reward of the shown ad */
    public q4.o_2 callback;

    /** Set by the game-over screen while it waits for an ad, and by the video button */
    public boolean paused, enabled;

    public AdAnalytics(AdManager manager_) {
        this.manager = manager_;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Selects the ad slot matching the screen size of the activity; with {@code fitScreen} a new
     * slot replaces the one of the nearest screen width when none matches.
     */
    public final void selectSlot(boolean fitScreen) {
        Activity activity = this.manager.activity;
        if (activity == null)
            return;
        if (this.rewardedListener != null && !this.rewardedListener.shown)
            return; // reusing the same adSlot until it is consumed
        RewardedListener selected = null;
        Point screen = ViewUtil.getScreenSize(activity);
        // The cache's screen sizes and slots are parallel arrays of length two, so screens[i] is
        // the size the listener in slots[i] was made for.
        Point[] screens = (Point[]) tracker.screens;
        RewardedListener[] slots = (RewardedListener[]) tracker.slots;
        if (fitScreen) {
            tracker.checkRewardedSlots();
            int minIndex = 0, minDifference = Integer.MAX_VALUE;
            boolean found = false;
            for (int index = 0; index < 2; index++) {
                if (screen.equals(screens[index])) {
                    selected = slots[index];
                    found = true;
                    break;
                }
                // An empty screen entry counts as difference 0, so an unused slot wins over every
                // filled one. For example, screens [1080x1920, null] and a 720x1280 screen give
                // differences 360 and 0, so slot 1 gets the new listener.
                int difference = (screens[index] == null) ? 0 : Math.abs(screen.x - screens[index].x);
                if (difference < minDifference) {
                    minIndex = index;
                    minDifference = difference;
                }
            }
            if (!found) {
                // When both slots are filled, the one of nearest width is replaced and its loaded
                // ad dropped. For example, widths 1080 and 1440 with a 1200-wide screen give 120
                // and 240, so slot 0 is replaced.
                if (slots[minIndex] != null)
                    slots[minIndex].rewardedAd = null;
                screens[minIndex] = screen;
                selected = slots[minIndex] = new RewardedListener(this);
            }
        }
        else {
            // Without fitScreen no slot is made or replaced, so if no size matches, selected stays
            // null and the loader is left without a listener.
            for (int index = 0; index < 2; index++) {
                if (screen.equals(screens[index])) {
                    selected = slots[index];
                    break;
                }
            }
        }
        this.rewardedListener = selected;
        // The owner is moved to this loader, so the load results reach the current activity.
        if (selected != null && selected.owner.get() != this)
            selected.owner = new WeakReference<>(this);
    }

    /**
     * A request starts only when the slot has no ad, is not shown and is not already loading.
     */
    public final void load() {
        // selectSlot runs before the context check and returns at once on its own when there is no
        // activity.
        Context context = this.manager.activity;
        selectSlot(true);
        if (context == null || rewardedListener == null)
            return;
        if (rewardedListener.rewardedAd != null || rewardedListener.shown || rewardedListener.loading) {
            AdManager.log("Rewarded Ad is loading or loaded");
            return;
        }
        // Set before the request starts, so a second call made during the request stops at the
        // check above.
        rewardedListener.loading = true;
        aq.load(context.getApplicationContext(), "YOUR_REWARDED_AD_UNIT_ID", AdManager.buildAdRequest(), rewardedListener);
    }
}
