// Stand-in for Play Billing's QueryPurchasesParams (with its builder's product type).
package billingapi;

public final class SoundPlayer {
    public String productType;

    public SoundPlayer(Object unused) {
    }
}
