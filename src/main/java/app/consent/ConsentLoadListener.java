/*
 * Receives the result of loading or showing the consent form. Any error is only logged; the
 * ad-request check still runs, so consent stored earlier can still start ads through the manager.
 */
package app.consent;

import logging.Logger;

import errors.ConsentError;

import consentapi.FormResultListener;

public final class ConsentLoadListener implements FormResultListener {

    public final ConsentManager manager;
    public final boolean forceForm;

    public ConsentLoadListener(ConsentManager manager, boolean forceForm) {
        this.manager = manager;
        this.forceForm = forceForm;
    }

    @Override
    public final void onComplete(ConsentError error) {
        ConsentManager manager = this.manager;
        if (error != null) {
            Logger.error("onConsentFromLoadFailure: " + error.message);
        }
        // This same path is reached directly, with a null error, when the update listener finds
        // ads already allowed.
        if (manager.consentInformation.canRequestAds()) {
            manager.showPrivacyForm(forceForm);
        }
    }

}
