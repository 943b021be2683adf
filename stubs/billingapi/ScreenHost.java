// Stand-in for Play Billing's QueryProductDetailsParams.Product.
package billingapi;

public final class ScreenHost {
    public final String productId;
    public final String productType;

    public ScreenHost(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
