package app.quiz;

import android.os.SystemClock;

/**
 * Paces the interstitials shown between questions. Both times are on the elapsedRealtime clock: a
 * is when the last interstitial was shown (the app start before the first), and no new one is
 * considered before b.
 */
public final class v_2 {
    private static v_2 instance;

    public long a = SystemClock.elapsedRealtime();
    public long b;

    public static synchronized v_2 a() {
        if (instance == null) {
            instance = new v_2();
        }
        return instance;
    }
}
