// Stand-in for Play Billing's ProductDetails.PricingPhase.
package products;

public final class PricingPhase {
    public String formattedPrice;
}
