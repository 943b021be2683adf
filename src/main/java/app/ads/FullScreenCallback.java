/*
 * Routes full-screen events for each ad type to its loader. y sets fullScreenShowing and, for
 * interstitial and app open ads, sends a show_int screen event. w clears the flag, brings back the
 * banner and calls the loader's load, while x brings back the banner and logs the failure. For
 * interstitials, each event is also passed to the loader's callback when one is set, and for the
 * quiz fragment w and x only repost its tickRunnable.
 */
package app.ads;

import cache.AdSlotCache;

import com.google.android.gms.internal.ads.vi0;

import app.core2.HintsManager;

import java.lang.ref.WeakReference;

import m7.r_2;

import q4.o_2;

import app.quiz.QuizSessionFragment;

/**
 * Full-screen callback shared by the interstitial, app open and rewarded loaders (held weakly) and by the quiz
 * screen; {@code kind} selects the behaviour. It also receives the reward of rewarded ads.
 */
public final class FullScreenCallback extends r_2 implements o_2 {
    /**
     * 0 is interstitial, 1 app open, 2 rewarded and 3 the quiz fragment. It is fixed by the
     * constructor that ran and decides how target is cast.
     */
    public final int kind;
    /** A weak reference to the ad loader, or the quiz fragment itself */
    public final Object target;

    /**
     * The fragment is held strongly, unlike the loaders, so w and x reach its handler without a
     * null check.
     */
    public FullScreenCallback(QuizSessionFragment adCallback) {
        this.kind = 3;
        this.target = adCallback;
    }

    public FullScreenCallback(InterstitialLoader adCallback) {
        this.kind = 0;
        this.target = new WeakReference<>(adCallback);
    }

    public FullScreenCallback(AdAnalytics adCallback) {
        this.kind = 2;
        this.target = new WeakReference<>(adCallback);
    }

    public FullScreenCallback(AppOpenLoader adCallback) {
        this.kind = 1;
        this.target = new WeakReference<>(adCallback);
    }

    @Override
    public final void y() {
        // Quiz callbacks ignore this event; the other kinds set the static flag even if their
        // loader has been collected.
        switch (kind) {
        case 3:
            break;
        case 2:
            AdManager.fullScreenShowing = true;
            AdAnalytics analytics = ((WeakReference<AdAnalytics>) target).get();
            AdManager.log("Rewarded: onAdShowedFullScreenContent");
            break;
        case 1:
            AdManager.fullScreenShowing = true;
            AppOpenLoader rewarded = ((WeakReference<AppOpenLoader>) target).get();
            if (rewarded != null) {
                AdSlotCache cache = AppOpenLoader.adCache;
            }
            if (rewarded != null)
                rewarded.manager.sendScreenEvent("show_int");
            AdManager.log("AppOpen: onAdShowedFullScreenContent");
            break;
        case 0:
            AdManager.fullScreenShowing = true;
            InterstitialLoader interstitial = ((WeakReference<InterstitialLoader>) target).get();
            if (interstitial != null) {
                r_2 adCallback = interstitial.callback;
                if (adCallback != null)
                    adCallback.y();
            }
            if (interstitial != null)
                interstitial.manager.sendScreenEvent("show_int");
            AdManager.log("Interstitial: onAdShowedFullScreenContent");
            break;
        }
    }

    @Override
    public final void w() {
        switch (kind) {
        case 3:
            QuizSessionFragment context = (QuizSessionFragment) target;
            // A delay of 0 queues tickRunnable on the fragment's handler rather than running it
            // inside the ad callback.
            context.handler.postDelayed(context.tickRunnable, 0);
            break;
        case 2:
            AdManager.fullScreenShowing = false;
            AdAnalytics analytics = ((WeakReference<AdAnalytics>) target).get();
            if (analytics != null) {
                AdMPauseOff:
                {
                    analytics.manager.showBanner();
                }
                analytics.load();
            }
            break;
        case 1:
            AdManager.fullScreenShowing = false;
            AppOpenLoader rewarded = ((WeakReference<AppOpenLoader>) target).get();
            if (rewarded != null) {
                rewarded.manager.showBanner();
                // load reselects the slot for the current screen and starts a request only if that
                // slot has no ad, is not shown and is not loading.
                rewarded.load();
            }
            break;
        case 0:
            AdManager.fullScreenShowing = false;
            InterstitialLoader interstitial = ((WeakReference<InterstitialLoader>) target).get();
            if (interstitial != null) {
                AdMPauseOff:
                {
                    interstitial.manager.showBanner();
                    r_2 adCallback = interstitial.callback;
                    if (adCallback != null)
                        adCallback.w();
                }
                // load re-runs selectSlot(true), which creates a slot only when none matches the
                // current screen size; a matching slot is taken as it is.
                interstitial.load();
            }
            break;
        }
    }

    /**
     * Reward event. It expects kind 2, because target is read as a weak reference to AdAnalytics.
     * Each reward adds 300 hints and 10 more pending changes before the loader's callback is told.
     */
    @Override
    public final void j(vi0 rewardItem) {
        HintsManager manager = HintsManager.INSTANCE;
        // Hints are granted before the weak reference is checked, so the reward counts even if the
        // loader is gone; pendingChanges of 5 becomes 15.
        manager.addHints(300);
        manager.pendingChanges += 10;

        AdAnalytics ref = ((WeakReference<AdAnalytics>) target).get();
        if (ref != null)
            ref.manager.sendScreenEvent("video_rewarded");
        if (ref != null) {
            o_2 adCallback = ref.callback;
            if (adCallback != null)
                adCallback.j(rewardItem);
        }
        AdManager.log("Rewarded: onUserEarnedReward");
    }

    @Override
    public final void x(q4.a_2 adError) {
        switch (kind) {
        case 3:
            QuizSessionFragment context = (QuizSessionFragment) target;
            context.handler.postDelayed(context.tickRunnable, 0);
            break;
        case 2:
            AdAnalytics analytics = ((WeakReference<AdAnalytics>) target).get();
            if (analytics != null) {
                AdMPauseOff:
                {
                    analytics.manager.showBanner();
                }
            }
            AdManager.log("Rewarded: onAdFailedToShowFullScreenContent");
            break;
        case 1:
            AppOpenLoader rewarded = ((WeakReference<AppOpenLoader>) target).get();
            if (rewarded != null) {
                rewarded.manager.showBanner();
            }
            AdManager.log("AppOpen: onAdFailedToShowFullScreenContent: " + adError);
            break;
        case 0:
            InterstitialLoader interstitial = ((WeakReference<InterstitialLoader>) target).get();
            if (interstitial != null) {
                AdMPauseOff:
                {
                    interstitial.manager.showBanner();
                    r_2 adCallback = interstitial.callback;
                    // The interstitial's callback receives the same error object this method was
                    // given.
                    if (adCallback != null)
                        adCallback.x(adError);
                }
            }
            AdManager.log("Interstitial: onAdFailedToShowFullScreenContent");
            break;
        }
    }

}
