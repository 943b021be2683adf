// Stand-in for the Google Mobile Ads SDK's RewardedAd (obfuscated name aq):
// load(...) loads, b(activity, rewardListener) shows.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

import q4.o_2;

public final class aq extends FullScreenAd {
    public aq(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, q4.f_2 request, s4.a_2 loadCallback) {
        // The context and request go unused here, unlike in the Mobile Ads SDK.
        load(new aq(adUnitId), loadCallback);
    }

    /** show */
    public final void b(Activity activity, o_2 rewardListener) {
        show(activity, rewardListener);
    }
}
