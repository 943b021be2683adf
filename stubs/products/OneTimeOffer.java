// Stand-in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails.
package products;

public final class OneTimeOffer {
    public String formattedPrice;
    public String offerToken;
}
