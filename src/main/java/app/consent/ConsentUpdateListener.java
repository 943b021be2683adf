/*
 * Handles the outcome of a consent information update. On failure it logs and starts ads if the
 * stored state already allows them. On success it records the flag and time that ConsentManager
 * uses for its five-hour reuse. It then decides whether to show the consent form. If consent
 * already allows ads, it calls ConsentLoadListener directly. Otherwise it loads and shows the form
 * if required, and that same listener runs when the form is done.
 */
package app.consent;

import android.app.Activity;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import logging.Logger;

import androidx.activity.ComponentActivity;

import errors.ConsentError;

import app.billing.BillingManager;

import consentapi.ConsentInfoUpdateFailureListener;
import consentapi.ConsentInfoUpdateSuccessListener;

import consentsdk.ConsentInformationImpl;
import consentsdk.UserMessagingPlatform;

public final class ConsentUpdateListener implements ConsentInfoUpdateSuccessListener, ConsentInfoUpdateFailureListener {
    public final ConsentManager manager;
    public final boolean forceForm;

    public ConsentUpdateListener(ConsentManager manager, boolean forceForm) {
        this.manager = manager;
        this.forceForm = forceForm;
    }

    @Override
    public final void onConsentInfoUpdateFailure(ConsentError error) {
        ConsentManager manager = this.manager;
        Logger.error("onConsentInfoUpdateFailure: " + error.message);
        if (manager.consentInformation.canRequestAds()) {
            manager.showPrivacyForm(forceForm);
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final ConsentManager manager = this.manager;
        // This flag and timestamp must be set before any early return below, so a skipped form
        // still counts as a fresh update.
        manager.consentInfoUpdated = true;
        manager.lastUpdateTime = SystemClock.elapsedRealtime();

        Logger.info("onConsentInfoUpdateSuccess");

        Activity activity = (Activity) manager.activityRef.get();

        boolean eligible;

        // Without forceForm, a BillingManager match for 1 skips both the form and the later
        // showPrivacyForm call.
        if (!forceForm && BillingManager.hasMatchingEntry(1)) {
            eligible = false;
        } else {
            eligible = true;
        }

        // A collected activity (null) fails instanceof and returns. A ComponentActivity below
        // CREATED also gets no form.
        if (eligible && activity instanceof ComponentActivity) {
            ComponentActivity currentActivity = (ComponentActivity) activity;
            // The states below CREATED are DESTROYED and INITIALIZED.
            if (currentActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) < 0) {
                return;
            }
        } else {
            return;
        }

        final boolean forceForm = this.forceForm;

        ConsentLoadListener loadListener = new ConsentLoadListener(manager, forceForm);

        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            loadListener.onComplete(null);
            return;
        }

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadListener);
    }
}
