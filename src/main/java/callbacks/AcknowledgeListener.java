/*
 * Receives the billing library's answer to one acknowledge request for a token. It always drops
 * the token from the manager's pending set, and it logs the response code when that code is not 0.
 */
package callbacks;

import app.billing.BillingManager;

import billingapi.AcknowledgeResponseListener;
import billingapi.BillingResult;

import util.BillingLog;

/** Ends an acknowledge request: frees its token, so a failed one is tried again on the next query. */
public final class AcknowledgeListener implements AcknowledgeResponseListener {
    public final BillingManager manager;
    public final int kind;
    public final String token;

    public AcknowledgeListener(BillingManager manager, int kind, String token) {
        this.manager = manager;
        this.kind = kind;
        this.token = token;
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        // Locks on the set itself, so the removal is serialized with any other code that
        // synchronizes on pendingTokens.
        synchronized (manager.pendingTokens) {
            manager.pendingTokens.remove(token);
        }
        if (billingResult.responseCode != 0) {
            BillingLog.log("acknowledgePurchase: error: %s", BillingLog.describe(billingResult.responseCode));
        }
    }
}
