/*
 * Keeps consent information from UserMessagingPlatform and a weak reference to the latest calling
 * activity. requestConsent either reuses an update that succeeded within five hours or requests a
 * fresh one whose callbacks go to ConsentUpdateListener. Either way it ends in showPrivacyForm,
 * which forwards to MainActivity.initAds. loadConsent opens the privacy options form and toasts
 * any failure. getInstance throws until the static instance field has been assigned.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdUiCallbacks;
import app.language.MainActivity;

import java.lang.ref.WeakReference;

import consentapi.ConsentRequestParameters;

import consentsdk.ConsentInformationImpl;
import consentsdk.UserMessagingPlatform;

public final class ConsentManager {

    /**
     * Set by ConsentUpdateListener on success and, with lastUpdateTime, lets requestConsent skip a
     * new update.
     */
    public boolean consentInfoUpdated;

    /**
     * elapsedRealtime in milliseconds at the last successful update.
     */
    public long lastUpdateTime;

    public final ConsentInformationImpl consentInformation;

    public static ConsentManager instance;

    /**
     * Weak so the manager, reachable through a static field, does not keep an activity alive;
     * callbacks read it when they arrive.
     */
    public WeakReference activityRef;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context.getApplicationContext());
        activityRef = new WeakReference<>(null);
    }

    public static ConsentManager getInstance() {
        ConsentManager current = instance;
        if (current == null) {
            throw new IllegalStateException("instance == null");
        }
        return current;
    }

    public final void showPrivacyForm(boolean formOnly) {
        Activity activity = (Activity) activityRef.get();
        // The activity must also be a MainActivity for the cast below to succeed.
        if (activity instanceof AdUiCallbacks) {
            AdUiCallbacks callbacks = (AdUiCallbacks) activity;
            ((MainActivity) callbacks).initAds(formOnly);
        }
    }

    public final void loadConsent(final FragmentActivity activity) {
        // A null activity still replaces a live reference before the early return, so later
        // callbacks see no activity.
        if (activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }
        if (activity == null) {
            return;
        }

        final ConsentFailureToast consentCallback = new ConsentFailureToast(this);

        UserMessagingPlatform.showPrivacyOptionsForm(activity, consentCallback);
    }

    public final void requestConsent(Activity activity, boolean forceForm) {
        if (activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }
        // Example: an update that succeeded at elapsed 1,000,000 ms stays reusable until 1,000,000
        // + 18,000,000 = 19,000,000 ms.
        if (consentInfoUpdated
                && consentInformation.canRequestAds()
                && SystemClock.elapsedRealtime() <= lastUpdateTime + 5*3600_000) { // 5 hours
            showPrivacyForm(forceForm);
        } else {
            ConsentRequestParameters builder = new ConsentRequestParameters();
            builder.debugSettings = null;
            ConsentRequestParameters params = new ConsentRequestParameters(builder);
            ConsentInformationImpl consentInformation = this.consentInformation;
            // Two instances of the same class serve as the success and failure callbacks, each
            // carrying forceForm.
            ConsentUpdateListener updateSuccessListener = new ConsentUpdateListener(this, forceForm);
            ConsentUpdateListener updateFailureListener = new ConsentUpdateListener(this, forceForm);
            consentInformation.requestConsentInfoUpdate(activity, params, updateSuccessListener, updateFailureListener);

            // Checked right away against the stored state, so ads can start without waiting; a
            // listener may later call showPrivacyForm again, so initAds can run twice.
            if (this.consentInformation.canRequestAds()) {
                showPrivacyForm(forceForm);
            }
        }
    }
}
