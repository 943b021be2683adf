// Stand-in for Play Billing's timeout answer to a queued client call: kind 16 product details,
// 15 purchase history, 12 acknowledge.
package core;

import java.util.ArrayList;

import billingapi.AcknowledgeResponseListener;
import billingapi.BillingClient;
import billingapi.BillingResults;
import billingapi.FlashcardModeState;

public final class TimeoutTask implements Runnable {
    final Object listener;
    final int kind;

    public TimeoutTask(BillingClient client, Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                ((FlashcardModeState) listener).onProductDetailsResponse(BillingResults.SERVICE_TIMEOUT, new ArrayList());
                break;
            case 15:
                ((FlashcardModeState) listener).onPurchaseHistoryResponse(BillingResults.SERVICE_TIMEOUT, null);
                break;
            default:
                ((AcknowledgeResponseListener) listener).onResult(BillingResults.SERVICE_TIMEOUT);
                break;
        }
    }
}
