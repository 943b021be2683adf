// Stand-in for the Google Mobile Ads SDK's AppOpenAd (obfuscated name db).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

public final class db extends FullScreenAd {
    public db(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, q4.f_2 request, s4.a_2 loadCallback) {
        // The context and request go unused here, unlike in the SDK.
        load(new db(adUnitId), loadCallback);
    }

    public final void show(Activity activity) {
        show(activity, null);
    }
}
