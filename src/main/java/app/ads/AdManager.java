/*
 * Owns one activity's ad loaders and banner view, and shows full-screen ads when asked. The first
 * manager created runs SDK setup, guarded by the static initialized flag. Each load builds its
 * request through buildAdRequest. showInterstitial and showRewarded first pick the slot for the
 * current screen size and hide the banner while an ad is up. They make the banner visible again
 * when nothing was shown, and FullScreenCallback restores it after the ad ends.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import app.AdConsent;
import app.language.AnimationConfig;
import app.language.MainActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.aq;

import compat.w_2;

import setup.AdSetup;

public final class AdManager {
    /**
     * Static, so every AdManager shares it. It is set only after all setup calls return, so an
     * exception there leaves it false and the next constructor tries again.
     */
    public static boolean initialized;
    /**
     * Read only by buildAdRequest, and only when AdConsent.granted is false.
     */
    public static boolean nonPersonalized;

    /** True while a full-screen ad is on the screen. */
    public static boolean fullScreenShowing;

    /** Banner */
    public q4.i_2 banner;
    /**
     * Target layout height for the banner; BannerListener applies it on load only when it is above
     * zero.
     */
    public int bannerHeight;

    /** Activity starting the ads */
    public Activity activity;

    /** Interstitial */
    public final InterstitialLoader interstitial;

    /** Rewarded video */
    public final AdAnalytics rewarded;

    /** App open ad */
    public final AppOpenLoader appOpen;

    /**
     * Creates the ad loaders of the activity and, once per process, initializes the Mobile Ads SDK.
     */
    public AdManager(Activity activity_) {
        activity = activity_;

        interstitial = new InterstitialLoader(this);
        rewarded = new AdAnalytics(this);
        appOpen = new AppOpenLoader(this);
        if (AnimationConfig.enabled) AnimationConfig.animators.put(this, null);

        if (!initialized) {
            /* initialization tasks (performed once during the app run) */
            MobileAds.initialize(activity_.getApplicationContext());
            AdSetup.init(activity_.getApplicationContext(), false);
            AdSetup.attach(activity_);

            initialized = true;
        }
    }

    public static void setMuted(float volume) {
        // Any volume of zero or below mutes the app: 0.0F gives muted true and 0.25F gives false.
        // The volume itself is passed on unchanged either way.
        boolean muted = volume <= 0.0F;
        MobileAds.setAppMuted(muted);
        MobileAds.a(volume);
    }

    public static q4.f_2 buildAdRequest() {
        w_2 builder = new w_2(20);
        // npa=1 is the Mobile Ads extra that asks for non-personalized ads. Without missing
        // consent plus nonPersonalized, the request gets no extras bundle.
        if (!AdConsent.granted && nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.n(extras);
        }
        return new q4.f_2(builder);
    }

    public static void log(String message) {
        Log.d("[sample] Ads", message);
    }

    /** Banner */

    public final void loadBanner() {
        if (banner == null)
            return;
        q4.f_2 request = buildAdRequest();
        banner.b(request);
    }

    public final void showBanner() {
        if (banner == null)
            return;
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the activity is a MainActivity and adHelper is set. A null fragment
     * title is stored as the text "null".
     */
    public final void sendScreenEvent(String adName) {
        Activity foreground = this.activity;
        if (foreground instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) foreground;
            if (mainActivity.adHelper != null) {
                Bundle bundle = new Bundle();
                String screen_class = mainActivity.currentFragmentTitle;
                bundle.putString("screen", screen_class != null ? screen_class : "null");
            }
        }
    }

    /**
     * @return {@code true} if the interstitial is being shown, {@code false} otherwise.
     */
    public final boolean showInterstitial() {
        Activity user = this.activity;
        boolean success = false;
        // With false, an unshown current slot is kept; otherwise only a slot matching the screen
        // size exactly is taken and none is created. With no match the slot becomes null, and the
        // method logs that the ad did not load.
        interstitial.selectSlot(false);
        if (user != null && interstitial.interstitialAd != null
                && interstitial.interstitialAd.interstitialAd != null && !interstitial.interstitialAd.shown) {
            try {
                FullScreenCallback fullScreenCallback = new FullScreenCallback(interstitial);
                // Hidden so it is out of sight while the ad is up; if the show does not happen,
                // showBanner makes it visible again.
                if (banner != null)
                    banner.setVisibility(View.INVISIBLE);
                InterstitialListener listener = interstitial.interstitialAd;
                a5.a_2 ad = listener.interstitialAd;
                if (ad != null && !listener.shown) {
                    ad.setFullScreenContentCallback(fullScreenCallback);
                    listener.interstitialAd.b(user);
                    // Marking the slot shown makes selectSlot stop reusing it.
                    listener.shown = true;
                    success = true;
                }
                if (!success)
                    showBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }
        log("Interstitial Ad did not load");
        return success;
    }

    public final void showRewarded() {
        Activity user = this.activity;
        boolean success = false;
        rewarded.selectSlot(false);
        if (user != null && rewarded.rewardedListener != null
                && rewarded.rewardedListener.rewardedAd != null && !rewarded.rewardedListener.shown) {
            try {
                FullScreenCallback fullScreenCallback = new FullScreenCallback(rewarded);
                if (banner != null)
                    banner.setVisibility(View.INVISIBLE);
                RewardedListener listener = rewarded.rewardedListener;
                aq ad = listener.rewardedAd;
                if (ad != null && !listener.shown) {
                    ad.setFullScreenContentCallback(fullScreenCallback);
                    // The callback goes both into the full-screen hook and into the show call,
                    // where FullScreenCallback.j receives the reward.
                    ad.b(user, fullScreenCallback);
                    listener.shown = true;
                    success = true;
                }
                if (!success)
                    showBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        log("Rewarded Ad did not load");
    }
}
