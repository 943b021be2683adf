// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package billingapi;

public interface AcknowledgeResponseListener {
    void onResult(BillingResult billingResult);
}
