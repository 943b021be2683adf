/*
 * Derives a memory factor from the platform: 4 before Android O, 1 from O onward, and 0 on low-RAM
 * devices running O or later. Also keeps the ActivityManager and a DisplayMetricsHolder built from
 * 10 and the current display metrics.
 */
package app.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import support.DisplayMetricsHolder;

public final class MemorySizeCalculator {
    public static final int defaultMemoryFactor = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public float memoryFactor = defaultMemoryFactor;

    public final ActivityManager activityManager;
    public final DisplayMetricsHolder pool;
    public final Context context;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        pool = new DisplayMetricsHolder(10, context.getResources().getDisplayMetrics());
        // The low-RAM check runs only on O or later, so older devices always keep the factor at 4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !activityManager.isLowRamDevice()) {
            return;
        }
        memoryFactor = 0f;
    }
}
