// Stand-in for the UMP consent SDK's ConsentInformation.PrivacyOptionsRequirementStatus (named
// consentapi.ConsentStatus here).
package consentapi;

public enum ConsentStatus {
    UNKNOWN, NOT_REQUIRED, REQUIRED
}
