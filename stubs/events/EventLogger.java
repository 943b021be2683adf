// Stand-in for two Play Billing classes the app names alike: the client's event logger
// (logSuccess/logFailure, written to the Android log) and ProductDetailsParams.Builder
// (productDetails, offerToken).
package events;

import android.util.Log;

public final class EventLogger {
    public Object productDetails;
    public Object offerToken;

    public EventLogger(int kind, Object unused) {
    }

    public void logSuccess(Object payload) {
        Log.d("BillingLogger", String.valueOf(payload));
    }

    public void logFailure(Object payload) {
        Log.d("BillingLogger", String.valueOf(payload));
    }
}
