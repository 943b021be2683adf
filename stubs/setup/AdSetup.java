// Stand-in for the ad SDK's one-time set-up that AdManager runs after starting the Mobile Ads SDK (an ad service,
// not rebuilt here): both steps do nothing.
package setup;

import android.app.Activity;
import android.content.Context;

public final class AdSetup {
    public static void init(Context context, boolean testMode) {
    }

    public static void attach(Activity activity) {
    }
}
