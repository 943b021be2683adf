/*
 * Handles a store dialog button click. When built with consentRequired set, it reads the shared
 * ConsentManager's consent status. If that status is 0 and BillingManager has no matching entry
 * for 1, it asks ConsentManager to load consent for the host fragment's activity. A button sound
 * plays after the check, whether or not consent was checked.
 */
package app.debug;

import android.content.DialogInterface;

import app.billing.BillingManager;
import app.consent.ConsentManager;
import app.language.SoundPlayer;

import com.dralerex.states.R;

import consentsdk.ConsentInformationImpl;

/**
 * consentRequired is fixed at construction, so a given listener instance runs the consent check
 * either on every click or on none.
 */
public final class ConsentClickListener implements DialogInterface.OnClickListener {
    public final StoreDialogFragment host;
    public final boolean consentRequired;

    public ConsentClickListener(StoreDialogFragment host, boolean consentRequired) {
        this.host = host;
        this.consentRequired = consentRequired;
    }

    @Override 
    public final void onClick(DialogInterface dialog, int which) {
        int defaultCode = StoreDialogFragment.DEFAULT_MODE;

        StoreDialogFragment fragment = host;
        
        if (this.consentRequired) {
            ConsentManager manager = ConsentManager.getInstance();
            ConsentInformationImpl consentInformation = manager.consentInformation;

            boolean loaded;
            // loaded is read under the manager's lock.
            synchronized (manager) {
                loaded = manager.consentInfoUpdated;
            }

            // Before the consent info is loaded the status counts as 0
            int consentStatus = loaded ? consentInformation.getConsentStatus() : 0;
            // Example: if consentInfoUpdated is false, the status is taken as 0 without calling
            // getConsentStatus, so the billing check below runs. A loaded status other than 0
            // skips it.
            boolean status = consentStatus == 0;

            if (status) {
                BillingManager billing = BillingManager.getInstance();
                // loadConsent is reached only when hasMatchingEntry(1) returns false. getActivity
                // returns null when the fragment is not attached, and that value is passed on as
                // it is.
                if (!BillingManager.hasMatchingEntry(1)) { 
                    ConsentManager consent = ConsentManager.getInstance();
                    consent.loadConsent(fragment.getActivity());
                }
            }
        }

        // Runs after the consent branch whatever its outcome, so each click that gets here is
        // audible.
        SoundPlayer.play(R.raw.button);
    }
}
