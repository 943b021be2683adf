// Stand-in for Play Billing's ProductDetails as the store list reads it (type, subscription offers, one-time offer).
package products;

import java.util.List;

public class ProductOffer extends i2.o_2 {
    public String productType;
    public List<SubscriptionOffer> subscriptionOffers;
    public OneTimeOffer oneTimeOffer;

    public final OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }
}
