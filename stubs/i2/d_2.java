// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (obfuscated name i2.d_2): a is the ProductDetails.
package i2;

public class d_2 {
    public o_2 a;
}
