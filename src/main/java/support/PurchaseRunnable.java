/*
 * Runs on the main thread for one consumable purchase. It adds up the hint counts of the
 * purchase's known products, grants them once, records the purchase in the product cache, and then
 * asks the billing client to consume the token asynchronously with the manager as listener. The
 * shared pendingTokens set makes sure each token is consumed only once.
 */
package support;

import app.billing.BillingManager;
import app.billing.ProductState;
import app.core.ProductCache;
import app.core2.HintsManager;

import billingapi.BillingClient;
import billingapi.ConsumeParams;

import com.android.billingclient.api.Purchase;

/**
 * Handles a consumable purchase on the main thread: the first time its token is seen, grants the
 * products' hints and marks the token processed; then consumes it.
 */
public final class PurchaseRunnable implements Runnable {
    public final BillingManager manager;
    public final int kind;
    public final Purchase purchase;

    public PurchaseRunnable(BillingManager manager, int kind, Purchase purchase) {
        this.manager = manager;
        this.kind = kind;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        ProductCache productCache = ProductCache.getInstance();
        String token = purchase.b();
        // The processed check keeps a token that is seen again, for example on a later purchase
        // query, from granting its hints twice.
        if (!productCache.isProcessed(token)) {
            int hints = 0;
            for (Object sku : purchase.a()) {
                ProductState productState = productCache.findProduct((String) sku);
                if (productState != null) {
                    // Products the cache does not know add nothing. For example, two known
                    // products with counts 10 and 50 give 60 hints.
                    hints += productState.count;
                }
            }
            HintsManager.INSTANCE.addHints(hints);
            productCache.updatePurchase(purchase);
        }
        BillingClient client = manager.billingClient;
        // With no client the hints are still granted, but the consume step is skipped.
        if (client == null) {
            return;
        }
        // Set.add returns false when the token is already pending, so a second run for the same
        // token stops before a second consume.
        synchronized (manager.pendingTokens) {
            if (!manager.pendingTokens.add(token)) {
                return;
            }
        }
        ConsumeParams params = new ConsumeParams();
        params.token = token;
        client.consumeAsync(params, manager);
    }
}
