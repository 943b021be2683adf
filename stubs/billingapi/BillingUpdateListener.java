// Stand-in for Play Billing's PurchasesUpdatedListener.
package billingapi;

import java.util.List;

public interface BillingUpdateListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
