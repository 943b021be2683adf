// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds),
// which can't be had here. No network: every load succeeds with a plain placeholder ad, unless
// a test's own call to setLoadsFail(true) makes loads fail with "No fill". All callbacks are
// posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static boolean muted;
    private static float volume = 1.0F;
    private static boolean loadsFail;

    /**
     * Does nothing here, whereas the Mobile Ads SDK starts its services on this call.
     */
    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean appMuted) {
        muted = appMuted;
    }

    /** setAppVolume */
    public static void a(float appVolume) {
        volume = appVolume;
    }

    public static boolean isAppMuted() {
        return muted;
    }

    public static float getAppVolume() {
        return volume;
    }

    /** For tests: makes every following load fail (true) or succeed (false). */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public static boolean loadsFail() {
        return loadsFail;
    }

    /** Runs the callback later on the main looper, never inside the caller. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
