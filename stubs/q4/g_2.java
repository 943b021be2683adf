// Stand-in for the Google Mobile Ads SDK's AdSize (obfuscated name q4.g_2): a size in dp.
package q4;

import android.content.Context;

public final class g_2 {
    /** BANNER, 320x50 */
    public static final g_2 i = new g_2(320, 50);
    /** INVALID */
    public static final g_2 k = new g_2(0, 0);

    public final int width;
    public final int height;
    /** an anchored adaptive size */
    public boolean d;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getHeightInPixels */
    public final int a(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && ((g_2) other).width == width && ((g_2) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
