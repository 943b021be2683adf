// Stand-in for the Google Mobile Ads SDK's AdRequest.Builder (obfuscated name compat.w_2).
package compat;

import android.os.Bundle;

public final class w_2 {
    public final Bundle extras = new Bundle();

    public w_2(int kind) {
    }

    /** addNetworkExtrasBundle of the AdMob adapter */
    public final void n(Bundle networkExtras) {
        extras.putAll(networkExtras);
    }
}
