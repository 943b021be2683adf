// Stand-in for the UMP consent SDK's ConsentInformation.OnConsentInfoUpdateSuccessListener.
package consentapi;

public interface ConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
