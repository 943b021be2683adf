// Part of the Google Mobile Ads stand-in: what the full-screen ad stand-ins (interstitial,
// rewarded, app open) share. Loading posts the placeholder ad, or "No fill" while loads fail;
// showing posts shown, then the reward (rewarded ads only), then dismissed, on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.internal.ads.vi0;

import m7.r_2;
import q4.l_2;
import q4.o_2;

public abstract class FullScreenAd {
    public final String adUnitId;
    public r_2 fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setFullScreenContentCallback(r_2 callback) {
        this.fullScreenContentCallback = callback;
    }

    protected static void load(final FullScreenAd ad, final s4.a_2 loadCallback) {
        final boolean fail = MobileAds.loadsFail();
        MobileAds.post(() -> {
            if (fail)
                loadCallback.x(new l_2(3, "No fill"));
            else
                loadCallback.y(ad);
        });
    }

    protected final void show(Activity activity, final o_2 rewardListener) {
        final r_2 callback = fullScreenContentCallback;
        // Nothing is drawn and the activity goes unused; both callbacks post at once, while the
        // SDK waits for the user to close the ad.
        MobileAds.post(() -> {
            if (callback != null)
                callback.y();
        });
        if (rewardListener != null)
            MobileAds.post(() -> rewardListener.j(new vi0()));
        MobileAds.post(() -> {
            if (callback != null)
                callback.w();
        });
    }
}
