/*
 * Tracks one product's fetched details and current purchase, with every accessor synchronized on
 * the object itself. BillingManager fills productDetails and purchase from its callbacks.
 * buildProductDetailsParams turns the details into launch parameters, and serializePurchase and
 * restorePurchase turn the purchase into a single string and back. equals and hashCode cover the
 * id, details and purchase, so a changed detail or purchase makes two states unequal.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import billingapi.OfferToken;
import billingapi.ProductDetailsParams;
import billingapi.ProductOffer;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;

import events.EventLogger;

public final class ProductState {
    public final int count;
    public final int mode;
    /**
     * Bit 2 excludes the product from purchase updates in processPurchases.
     */
    public final int flags;
    public  final String productId;
    public  ProductOffer productDetails;
    public  Purchase purchase;
    public final int limit;
    public final int type;

    public ProductState(ProductStateBuilder builder) {
        productId = (String) builder.key;
        flags = builder.flags;
        // mode takes the builder's type and type takes the builder's mode, so the two names are
        // crossed between the classes.
        mode = builder.type;
        type = builder.mode;
        // The bit set that hasMatchingEntry compares against.
        limit = builder.packSize;
        count = builder.count;
    }

    public final synchronized boolean hasProductDetails() {
        return productDetails != null;
    }

    /**
     * Prefers the one-time offer's token, otherwise uses the first entry of offers. With neither,
     * or before details are loaded, it returns null, and both branches throw if the token they
     * chose is null.
     */
    public final synchronized ProductDetailsParams buildProductDetailsParams() {
        if (productDetails == null) {
            return null;
        }

        if (productDetails.getOneTimeOffer() != null) {
            // An EventLogger instance serves as the builder, carrying productDetails and
            // offerToken into ProductDetailsParams.
            EventLogger paramsBuilder = new EventLogger(12, null);
            paramsBuilder.productDetails = productDetails;

            ProductOffer details = productDetails;
            if (details.getOneTimeOffer() != null) {
                details.getOneTimeOffer().getClass();
                paramsBuilder.offerToken = details.getOneTimeOffer().offerToken;
            }
            if ((ProductOffer) paramsBuilder.productDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if ((String) paramsBuilder.offerToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            return new ProductDetailsParams(paramsBuilder);
        }

        ProductOffer details = productDetails;
        List offers = details.offers;
        if (offers != null && !offers.isEmpty()) {
            EventLogger paramsBuilder = new EventLogger(12, null);
            paramsBuilder.productDetails = productDetails;

            ProductOffer current = productDetails;
            if (current.getOneTimeOffer() != null) {
                current.getOneTimeOffer().getClass();
                paramsBuilder.offerToken = current.getOneTimeOffer().offerToken;
            }
            // Reaching here means there is no one-time offer, so the first offer's token is the
            // one used.
            String firstToken = ((OfferToken) offers.get(0)).token;
            paramsBuilder.offerToken = firstToken;

            if ((ProductOffer) paramsBuilder.productDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (firstToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            return new ProductDetailsParams(paramsBuilder);
        }

        return null;
    }

    /**
     * A missing purchaseState defaults to 1, so only an explicit 4 counts as not purchased. A null
     * purchase is not purchased.
     */
    public final synchronized boolean isPurchased() {
        if (purchase == null) {
            return false;
        }
        int purchaseState = 2;
        if (purchase.c.optInt("purchaseState", 1) != 4) {
            purchaseState = 1;
        }
        return purchaseState == 1;
    }

    /**
     * Joins the purchase's two strings with '|', and restorePurchase passes them back in the same
     * order. A null purchase gives null.
     */
    public final synchronized String serializePurchase() {
        if (purchase == null) {
            return null;
        }
        String json = purchase.a;
        String signature = purchase.b;
        StringBuilder sb = new StringBuilder();
        sb.append(json);
        sb.append('|');
        sb.append(signature);
        return sb.toString();
    }

    public final synchronized void restorePurchase(String str) {
        if (str == null || str.isEmpty()) {
            purchase = null;
            return;
        }

        // Limit 2 splits at the first '|' only, so the signature part may itself contain '|'. For
        // example, "{...}|sig" gives ["{...}", "sig"], while text with no '|' gives one part and
        // clears the purchase.
        String[] parts = str.split("\\|", 2);
        if (parts.length != 2) {
            purchase = null;
            return;
        }

        String jsonPart = parts[0];
        String sigPart = parts[1];
        // Text that can't be parsed clears the purchase instead of keeping an old one.
        try {
            purchase = new Purchase(jsonPart, sigPart);
        } catch (JSONException e) {
            e.printStackTrace();
            purchase = null;
        }
    }

    /**
     * Returns whether the stored purchase changed, so callers publish only on a change; storing an
     * equal purchase again returns false.
     */
    public final synchronized boolean updatePurchase(Purchase purchase) {
        if (Objects.equals(this.purchase, purchase)) {
            return false;
        }
        this.purchase = purchase;
        return true;
    }

    @Override
    public final synchronized int hashCode() {
        // XORs the three hashes, with null counting as 0, over the same fields that equals
        // compares, which keeps the two consistent.
        int result = productId.hashCode();

        int detailsHash;
        if (productDetails != null) {
            detailsHash = productDetails.hashCode();
        } else {
            detailsHash = 0;
        }
        result ^= detailsHash;

        int purchaseHash;
        if (purchase != null) {
            purchaseHash = purchase.hashCode();
        } else {
            purchaseHash = 0;
        }
        result ^= purchaseHash;

        return result;
    }

    @Override
    public final synchronized boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductState)) {
            return false;
        }

        ProductState state = (ProductState) other;
        if (!productId.equals(state.productId)) {
            return false;
        }
        if (!Objects.equals(productDetails, state.productDetails)) {
            return false;
        }
        if (!Objects.equals(purchase, state.purchase)) {
            return false;
        }

        return true;
    }
}
