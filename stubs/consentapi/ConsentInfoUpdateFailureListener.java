// Stand-in for the UMP consent SDK's ConsentInformation.OnConsentInfoUpdateFailureListener.
package consentapi;

import errors.ConsentError;

public interface ConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(ConsentError error);
}
