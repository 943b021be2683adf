// Stand-in for the UMP consent SDK's ConsentForm.OnConsentFormDismissedListener (named
// consentapi.FormResultListener here); a null error means success.
package consentapi;

import errors.ConsentError;

public interface FormResultListener {
    void onComplete(ConsentError error);
}
