/*
 * Handles one purchases-query response by updating ProductCache and then passing the same list to
 * the BillingManager for processing.
 */
package app.billing;

import java.util.List;

import app.core.ProductCache;

import billingapi.BillingResult;
import billingapi.PurchasesResponseListener;

import util.BillingLog;

/**
 * Receives the owned purchases of one product type (kind 0 in-app, 1 subscriptions): applies them
 * to the products, declining those of that type that are no longer owned, then handles them.
 */
public final class PurchaseHistoryListener implements PurchasesResponseListener {
    public final BillingManager manager;
    public final int kind;

    public PurchaseHistoryListener(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        BillingLog.log("onQueryPurchasesResponse(%s): kind = %d", BillingLog.describe(billingResult.responseCode), kind);
        // Any non-zero response code leaves the products and purchases untouched, and the result
        // is only logged.
        if (billingResult.responseCode != 0) {
            return;
        }
        // Kind 0 maps to type 1 and every other kind to 4. The cache is updated before
        // processPurchases sees the list.
        ProductCache.getInstance().updateFromPurchases(kind == 0 ? 1 : 4, purchases);
        manager.processPurchases(purchases);
    }
}
