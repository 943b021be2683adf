/*
 * Runs manager.startConnection on the main looper as a delayed Runnable. handleDisconnect and
 * handleConnect both drop any pending run first, so at most one retry is ever queued.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

/**
 * Reconnects the billing client after a disconnect, each retry waiting twice as long as the one
 * before (up to 15 minutes). A successful connect resets the delay; cancel() cancels a pending retry.
 */
public final class BillingReconnector implements Runnable {
    public static final long FIRST_DELAY = 1000L;
    public static final long MAX_DELAY = 15 * 60 * 1000L;

    public final BillingManager manager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public long retryDelay = FIRST_DELAY;

    public BillingReconnector(BillingManager manager) {
        this.manager = manager;
    }

    public final void handleConnect() {
        mainHandler.removeCallbacks(this);
        retryDelay = FIRST_DELAY;
    }

    public final void handleDisconnect() {
        mainHandler.removeCallbacks(this);
        mainHandler.postDelayed(this, retryDelay);
        // The doubled value applies to the next disconnect. Waits run 1, 2, 4 and so on up to 512
        // seconds, then 1024 seconds is capped to 900, so the eleventh retry and every later one
        // wait 15 minutes.
        retryDelay = Math.min(retryDelay * 2, MAX_DELAY);
    }

    public final void cancel() {
        mainHandler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        manager.startConnection();
    }
}
