// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams, built from its builder.
package billingapi;

import events.EventLogger;

public final class ProductDetailsParams extends i2.d_2 {
    public ProductDetailsParams(EventLogger builder) {
        a = (i2.o_2) builder.productDetails;
    }
}
