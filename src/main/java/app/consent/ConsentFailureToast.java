/*
 * Shows a short toast with the consent error's message when the privacy options form reports a
 * failure, using the activity the manager currently holds weakly.
 */
package app.consent;

import android.app.Activity;
import android.widget.Toast;

import errors.ConsentError;

import consentapi.FormResultListener;

public final class ConsentFailureToast implements FormResultListener {
    public final ConsentManager manager;

    public ConsentFailureToast(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(ConsentError error) {
        Activity activity = (Activity) manager.activityRef.get();
        // Nothing is shown on success (null error) or once the activity has been collected.
        if (error != null && activity != null) {
            Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
