// Stand-in for the UMP consent SDK's UserMessagingPlatform: one ConsentInformation per process;
// no consent form is ever required, and the privacy options form is not required either. Results
// are posted to the main looper.
package consentsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import consentapi.FormResultListener;
import errors.ConsentError;

public final class UserMessagingPlatform {
    private static ConsentInformationImpl consentInformation;

    public static synchronized ConsentInformationImpl getConsentInformation(Context context) {
        if (consentInformation == null)
            consentInformation = new ConsentInformationImpl();
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, FormResultListener listener) {
        // No form is ever shown and the listener always gets null, whereas the UMP SDK shows the
        // form when consent is required.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, FormResultListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onComplete(new ConsentError(3, "Privacy options form is not required.")));
    }
}
