// Stand-in for the UMP consent SDK's ConsentInformation (named consentsdk.ConsentInformationImpl
// here). The update always succeeds (posted to the main looper), ads may be requested, no
// consent form is required and the privacy options are not required.
package consentsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consentapi.ConsentInfoUpdateFailureListener;
import consentapi.ConsentInfoUpdateSuccessListener;
import consentapi.ConsentRequestParameters;
import consentapi.ConsentStatus;

public final class ConsentInformationImpl {
    /** UMP consent status codes */
    public static final int UNKNOWN = 0, NOT_REQUIRED = 1;

    private boolean updated;

    public final void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            final ConsentInfoUpdateSuccessListener onSuccess, ConsentInfoUpdateFailureListener onFailure) {
        // The activity, params and failure listener are ignored and the update never fails,
        // whereas the UMP SDK fetches consent over the network and can call the failure listener.
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public final boolean canRequestAds() {
        // Always true here, whereas the UMP SDK answers from the consent it has gathered.
        return true;
    }

    public final ConsentStatus getPrivacyOptionsRequirementStatus() {
        return updated ? ConsentStatus.NOT_REQUIRED : ConsentStatus.UNKNOWN;
    }

    public final int getConsentStatus() {
        return updated ? NOT_REQUIRED : UNKNOWN;
    }

    public final boolean isConsentFormAvailable() {
        return false;
    }

    public final void reset() {
        updated = false;
    }
}
