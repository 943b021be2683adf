// Stand-in for Play Billing's AcknowledgePurchaseParams.
package billingapi;

public final class AcknowledgeParams {
    public String token;
}
