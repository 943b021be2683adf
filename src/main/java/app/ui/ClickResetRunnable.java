package app.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Type 0 re-enables debounced clicks. Any other type only reads a static field of the receiver
 * class.
 */
public final class ClickResetRunnable implements Runnable {

    public ClickResetRunnable(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                DebouncedClickListener.clickEnabled = true;
                break;
            default:
                // Reading the static field makes sure the receiver class is initialized.
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
        }
    }

    public final int type;
}
