/*
 * Keeps one process-wide pacing record, created lazily by getInstance. QuizSessionFragment reads
 * and writes both fields directly when it decides on an interstitial and when it records one.
 */
package app.quiz;

import android.os.SystemClock;

/**
 * Paces the interstitials shown between questions. Both times are on the elapsedRealtime clock:
 * lastShownTime is when the last interstitial was shown (the app start before the first), and no new
 * one is considered before nextCheckTime.
 */
public final class InterstitialPacing {
    private static InterstitialPacing instance;

    /**
     * Set when the instance is built, so before any ad it holds the time of the first getInstance
     * call.
     */
    public long lastShownTime = SystemClock.elapsedRealtime();
    public long nextCheckTime;

    /**
     * synchronized stops two threads that call first at the same time from building two instances.
     */
    public static synchronized InterstitialPacing getInstance() {
        if (instance == null) {
            instance = new InterstitialPacing();
        }
        return instance;
    }
}
