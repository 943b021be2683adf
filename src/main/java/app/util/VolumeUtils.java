/*
 * Reads and flips the volume level kept in the private "app_settings" preferences. An unset level
 * counts as MAX_LEVEL, so sound starts fully on.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's sound volume: the "sound_volume" setting, a level from 0 (muted) to 10. */
public final class VolumeUtils {

    public static final int MAX_LEVEL = 10;

    public static int getVolumeLevel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        return prefs.getInt("sound_volume", MAX_LEVEL);
    }

    /** The level as a part of max: level 5 of 10 with max 1 gives 0.5. */
    public static float getVolume(Context context, float max) {
        // Multiplies before dividing, in float: level 7 with max 0.8 gives 0.56.
        return getVolumeLevel(context) * max / MAX_LEVEL;
    }

    /** Mutes the sound when it is on, else turns it fully on. */
    public static void toggle(Context context) {
        // Any level above 0, for example 3, becomes 0, and 0 becomes 10. apply writes in the
        // background, so the call returns at once.
        int level = getVolumeLevel(context) > 0 ? 0 : MAX_LEVEL;
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putInt("sound_volume", level).apply();
    }
}
