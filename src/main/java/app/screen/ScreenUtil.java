/*
 * Offers one static check of the current screen's proportions, measured in dp.
 */
package app.screen;

import android.app.Activity;
import android.content.res.Configuration;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * A screen is wide when it is wider than it is tall, as a phone in landscape or a tablet held
     * sideways.
     */
    public static boolean isWideScreen(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // A square screen, with equal sides, does not count as wide.
        return configuration.screenWidthDp > configuration.screenHeightDp;
    }
}
