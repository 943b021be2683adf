// Stand-in for the Google Mobile Ads SDK's InterstitialAd (obfuscated name a5.a_2):
// a(...) loads, b(activity) shows.
package a5;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

public class a_2 extends FullScreenAd {
    public a_2(String adUnitId) {
        super(adUnitId);
    }

    /** load */
    public static void a(Context context, String adUnitId, q4.f_2 request, s4.a_2 loadCallback) {
        // The context and request go unused here, unlike in the Mobile Ads SDK.
        load(new a_2(adUnitId), loadCallback);
    }

    /** show */
    public final void b(Activity activity) {
        show(activity, null);
    }
}
