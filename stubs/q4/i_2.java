// Stand-in for the Google Mobile Ads SDK's AdView (obfuscated name q4.i_2), the banner.
package q4;

import android.content.Context;

public final class i_2 extends k_2 {
    public i_2(Context context) {
        super(context);
    }
}
