// Stand-in for Play Billing's queued client call: kind 4 queries product details (none are
// offered), 3 the purchase history, 1 acknowledges a purchase.
package billingapi;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Answers from local data instead of asking Google Play: product queries always give OK and no
 * products, and only "inapp" history has records.
 */
public final class BillingTask implements Callable<Void> {
    final BillingClient client;
    final Object params;
    final Object listener;
    final int kind;

    public BillingTask(BillingClient client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() {
        switch (kind) {
            case 4:
                ((FlashcardModeState) listener).onProductDetailsResponse(BillingResults.OK, new ArrayList());
                break;
            case 3:
                ((FlashcardModeState) listener).onPurchaseHistoryResponse(BillingResults.OK,
                        "inapp".equals(params) ? client.purchaseHistory() : new ArrayList());
                break;
            default:
                ((AcknowledgeResponseListener) listener).onResult(client.acknowledge(((AcknowledgeParams) params).token));
                break;
        }
        return null;
    }
}
