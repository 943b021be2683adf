package setup;

import android.app.Activity;
import android.content.Context;

/**
 * The one-time ad set-up that AdManager runs after starting the Mobile Ads SDK. This build
 * carries no further ad partner to set up, so both steps do nothing.
 */
public final class AdSetup {
    public static void init(Context context, boolean testMode) {
    }

    public static void attach(Activity activity) {
    }
}
