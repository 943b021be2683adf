// Stand-in for the UMP consent SDK's ConsentRequestParameters, built from a copy of itself as
// its own builder.
package consentapi;

public final class ConsentRequestParameters {
    /** ConsentDebugSettings; null for none */
    public Object debugSettings;

    public ConsentRequestParameters() {
    }

    public ConsentRequestParameters(ConsentRequestParameters builder) {
        this.debugSettings = builder.debugSettings;
    }
}
