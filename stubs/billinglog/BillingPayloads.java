// Stand-in for Play Billing's logging-payload factory: a payload names the operation, and for a failure the reason and result.
package billinglog;

import billingapi.BillingResult;

public final class BillingPayloads {
    public static String buildSuccess(int operation) {
        return "success of operation " + operation;
    }

    public static String buildFailure(int reason, int operation, BillingResult result) {
        return "failure of operation " + operation + ", reason " + reason + ": "
                + result.responseCode + " (" + result.debugMessage + ")";
    }
}
