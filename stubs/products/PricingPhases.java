// Stand-in for Play Billing's ProductDetails.PricingPhases.
package products;

import java.util.List;

public final class PricingPhases {
    public List<PricingPhase> phases;
}
