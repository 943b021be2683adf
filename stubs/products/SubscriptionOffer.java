// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails.
package products;

public final class SubscriptionOffer {
    public PricingPhases pricing;
}
