// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails as read for its offer token.
package billingapi;

public final class OfferToken {
    public String token;
}
