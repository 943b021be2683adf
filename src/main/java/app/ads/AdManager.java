package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import app.AdConsent;
import app.language.AnimationConfig;
import app.BaseActivity;
import app.language.MainActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.le;
import com.google.android.gms.internal.ads.pf;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.xr;
import com.google.android.gms.internal.ads.yj;

import compat.w_2;

import m7.r_2;

import q4.q_2;

import setup.AdSetup;

import x4.g2_2;
import x4.h2_2;
import x4.i0_2;
import x4.i2_2;
import x4.t2_2;

import z4.c0_2;

/**
 * Holds one activity's banner and its three full-screen loaders. The static flags are shared by
 * every instance in the process.
 */
public final class AdManager {
    public static boolean initialized;
    public static boolean nonPersonalized;

    /** True while a full-screen ad is on the screen. */
    public static boolean fullScreenShowing;

    /** Banner */
    public q4.i_2 banner;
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
        boolean tid_ = AnimationConfig.enabled;

        // SDK start and AdSetup run only while initialized is false. The flag is set after both,
        // so an exception thrown before that leaves it false for the next AdManager.
        if (!initialized) {
            /* initialization tasks (performed once during the app run) */
            Context context = activity_.getApplicationContext();
            i2_2 settings = i2_2.b();
            initialize:
            {
                // Under settings.a the first caller claims c. A later or concurrent caller, or one
                // arriving after d is set, leaves through break initialize.
                synchronized (settings.a) {
                    if (settings.c)
                        break initialize;
                    if (settings.d)
                        break initialize;
                    settings.c = true;
                }
                if (context == null)
                    throw new IllegalArgumentException("Context cannot be null.");
                synchronized (settings.e) {
                    try {
                        settings.a(context);
                        settings.f.m2(new h2_2(settings));
                        settings.f.v0(new fl());
                        q_2 configuration = settings.g;
                        // The request configuration is sent only when a or b differs from -1. Its
                        // RemoteException is logged here, so the rest of the setup still runs.
                        if (configuration.a != -1 || configuration.b != -1) {
                            try {
                                settings.f.x3(new t2_2(configuration));
                            } catch (RemoteException e) {
                                c0_2.h("Unable to set request configuration parcel.", e);
                            }
                        }
                    } catch (RemoteException e) {
                        c0_2.k("MobileAdsSettingManager initialization failed", e);
                    }
                    qe.a(context);
                    // Chooses where settings.d runs: on executor xr.a or xr.b when the matching pf
                    // flag and qe.w9 are both on, otherwise on this thread while settings.e is
                    // still held.
                    background:
                    {
                        if ((Boolean) pf.a.m()) {
                            le setting = qe.w9;
                            if ((Boolean) x4.q_2.d.c.a(setting)) {
                                c0_2.e("Initializing on bg thread");
                                xr.a.execute(new g2_2(settings, context, 0));
                                break background;
                            }
                        }
                        if ((Boolean) pf.b.m()) {
                            le setting = qe.w9;
                            if ((Boolean) x4.q_2.d.c.a(setting)) {
                                xr.b.execute(new g2_2(settings, context, 1));
                            } else {
                                c0_2.e("Initializing on calling thread");
                                settings.d(context);
                            }
                        } else {
                            c0_2.e("Initializing on calling thread");
                            settings.d(context);
                        }
                    }
                }
            }
            // Runs even when SDK start was skipped through break initialize.
            AdSetup.init(activity_.getApplicationContext(), false);
            AdSetup.attach(activity_);

            initialized = true;
        }
    }

    /**
     * Any volume of 0 or below mutes. For example, 0.0F and -1F mute, while 0.5F unmutes and
     * passes 0.5F on.
     */
    public static void setMuted(float volume) {
        boolean muted = volume <= 0.0F;
        i2_2 settings = i2_2.b();
        synchronized (settings.e) {
            r_2.f("MobileAds.initialize() must be called prior to setting app muted state.", settings.f != null);
            try {
                settings.f.r3(muted);
            } catch (RemoteException e) {
                c0_2.h("Unable to set app mute state.", e);
            }
        }
        MobileAds.a(volume);
    }

    /**
     * The "npa" extra is added only when consent is not granted and nonPersonalized is set.
     * Otherwise the request carries no extras.
     */
    public static q4.f_2 buildAdRequest() {
        w_2 builder = new w_2(20);
        if (!AdConsent.granted && nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.n(extras);
        }
        return new q4.f_2(builder);
    }

    public static void log(String message) {
        boolean tid_ = AnimationConfig.enabled;
        Log.d("[sample] Ads", message);
    }

    /** Banner */

    public final void loadBanner() {
        if (banner == null)
            return;
        q4.f_2 request = buildAdRequest();
        banner.b(request);
        boolean tid_ = AnimationConfig.enabled;
    }

    public final void showBanner() {
        if (banner == null)
            return;
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the activity is a BaseActivity and adHelper is set. A null fragment
     * title is stored as the text "null".
     */
    public final void sendScreenEvent(String adName) {
        Activity foreground = this.activity;
        if (foreground instanceof BaseActivity) {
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
        // With false, selectSlot never creates a slot. An ad loaded for another screen size is not
        // picked up here.
        interstitial.selectSlot(false);
        if (user != null && interstitial.interstitialAd != null
                && interstitial.interstitialAd.interstitialAd != null && !interstitial.interstitialAd.shown) {
            try {
                FullScreenCallback fullScreenCallback = new FullScreenCallback(interstitial);
                boolean tid_ = AnimationConfig.enabled;
                // The banner is hidden before showing. It comes back through showBanner when
                // showing does not happen, and through FullScreenCallback on dismissal or failure.
                if (banner != null)
                    banner.setVisibility(View.INVISIBLE);
                InterstitialListener listener = interstitial.interstitialAd;
                a5.a_2 ad = listener.interstitialAd;
                if (ad != null && !listener.shown) {
                    yj adImpl = (yj) ad;
                    try {
                        // The callback is attached before b(user), so the show events of this ad
                        // reach it.
                        i0_2 remote = adImpl.c;
                        if (remote != null)
                            remote.y0(new x4.r_2(fullScreenCallback));
                    } catch (RemoteException remoteException) {
                        c0_2.l("#007 Could not call remote method.", remoteException);
                    }
                    listener.interstitialAd.b(user);
                    // Marks the ad as consumed, so it is never shown again and selectSlot may move
                    // to another slot.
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
                boolean tid_ = AnimationConfig.enabled;
                if (banner != null)
                    banner.setVisibility(View.INVISIBLE);
                RewardedListener listener = rewarded.rewardedListener;
                aq ad = listener.rewardedAd;
                if (ad != null && !listener.shown) {
                    // Set before b(user), so both the full-screen events and the reward go to
                    // fullScreenCallback.
                    ad.c.j = fullScreenCallback;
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
