// Stand-in for Play Billing's BillingClient under its obfuscated name i2.b_2:
// a() endConnection, b() isReady, c() launchBillingFlow.
package i2;

import android.app.Activity;
import android.content.Context;

import billingapi.BillingClient;
import billingapi.BillingResult;
import billingapi.BillingResults;
import billingapi.BillingUpdateListener;

public final class b_2 extends BillingClient {
    public b_2(Context context, BillingUpdateListener listener) {
        super(context, listener);
    }

    public void a() {
        endConnection();
    }

    public boolean b() {
        return isReady();
    }

    /** Nothing is for sale on this stand-in, so no purchase flow starts. */
    public BillingResult c(Activity activity, f_2 params) {
        // The activity and params are ignored, whereas the real client opens the Play purchase
        // screen.
        return BillingResults.BILLING_UNAVAILABLE;
    }
}
