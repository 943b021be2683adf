// Stand-in for Play Billing's ProductDetails as the billing manager reads it (product id, subscription offer tokens).
package billingapi;

import java.util.List;

public final class ProductOffer extends products.ProductOffer {
    public String productId;
    public List<OfferToken> offers;
}
