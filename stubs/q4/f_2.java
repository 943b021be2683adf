// Stand-in for the Google Mobile Ads SDK's AdRequest (obfuscated name q4.f_2).
package q4;

import android.os.Bundle;

public final class f_2 {
    public final Bundle extras;

    public f_2(compat.w_2 builder) {
        this.extras = new Bundle(builder.extras);
    }
}
