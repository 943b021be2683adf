// Stand-in for Play Billing's BillingClient. It answers unpaid: it connects, reports no purchase
// and offers no product details, so the store shows its "not available" state. Only a test's own
// call (addPurchase) puts a purchase on the device's account; the client then reports it to its
// PurchasesUpdatedListener and in purchase queries, acknowledges and consumes it.
package billingapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;

import events.EventLogger;

public class BillingClient {
    /** Purchases owned by the device's account, shared by every client. */
    static final List<Purchase> owned = new ArrayList<>();
    static BillingClient current;

    public final BillingUpdateListener listener;
    public final EventLogger eventLogger = new EventLogger(0, null);
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int clientState;
    public boolean supportsProductDetails = true;
    public boolean supportsSubscriptions;
    public boolean supportsAcknowledge = true;

    public BillingClient(Context context, BillingUpdateListener listener) {
        this.listener = listener;
        current = this;
    }

    /** A test's own purchase: owned from now on and reported to the current client's listener. */
    public static void addPurchase(Purchase purchase) {
        synchronized (owned) {
            if (!owned.contains(purchase)) {
                owned.add(purchase);
            }
        }
        BillingClient client = current;
        if (client != null && client.isReady()) {
            ArrayList<Purchase> list = new ArrayList<>();
            list.add(purchase);
            client.getMainHandler().post(() -> client.listener.onPurchasesUpdated(BillingResults.OK, list));
        }
    }

    /** Clears the account, for a test's clean start. */
    public static void clearPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }

    public boolean isReady() {
        return clientState == 2;
    }

    /**
     * Connects at once with no Google Play service bound: the state becomes connected before the
     * OK setup result is posted, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(FlashcardModeState stateListener) {
        clientState = 2;
        getMainHandler().post(() -> stateListener.onBillingSetupFinished(BillingResults.OK));
    }

    public void endConnection() {
        clientState = 3;
        if (current == this) {
            current = null;
        }
    }

    public Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public BillingResult getErrorResult() {
        return clientState == 0 || clientState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.SERVICE_TIMEOUT;
    }

    /** Runs the task on the handler; the timeout task runs instead if the task has not run in time. */
    public Future<?> postWithTimeout(Callable<?> task, long timeoutMillis, Runnable timeoutTask, Handler handler) {
        FutureTask<?> future = new FutureTask<>(task);
        handler.postDelayed(timeoutTask, timeoutMillis);
        handler.post(() -> {
            handler.removeCallbacks(timeoutTask);
            future.run();
        });
        return future;
    }

    /** Answers the owned purchases of the given product type. */
    public void queryPurchaseHistoryAsync(SoundPlayer params, PurchasesResponseListener responseListener) {
        if (!isReady()) {
            getMainHandler().post(() -> responseListener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, new ArrayList()));
            return;
        }
        // Only in-app purchases are ever reported, so a subs query always gets an empty list here,
        // though Play Billing returns owned subscriptions.
        ArrayList<Purchase> list = "inapp".equals(params.productType) ? ownedPurchases() : new ArrayList<>();
        getMainHandler().post(() -> responseListener.onQueryPurchasesResponse(BillingResults.OK, list));
    }

    public void consumeAsync(ConsumeParams params, FlashcardModeState consumeListener) {
        BillingResult result = BillingResults.SERVICE_DISCONNECTED;
        if (isReady()) {
            // Consuming only removes the purchase whose token matches from the shared list, and
            // nothing reaches a server, unlike in Play Billing.
            result = remove(params.token) ? BillingResults.OK : BillingResults.ITEM_NOT_OWNED;
        }
        BillingResult answer = result;
        getMainHandler().post(() -> consumeListener.onConsumeResponse(answer, params.token));
    }

    ArrayList<Purchase> ownedPurchases() {
        synchronized (owned) {
            return new ArrayList<>(owned);
        }
    }

    ArrayList<PurchaseHistoryRecord> purchaseHistory() {
        ArrayList<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : ownedPurchases()) {
            try {
                records.add(new PurchaseHistoryRecord(purchase.a, purchase.b));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return records;
    }

    boolean remove(String token) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.b().equals(token)) {
                    return owned.remove(purchase);
                }
            }
        }
        return false;
    }

    BillingResult acknowledge(String token) {
        synchronized (owned) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase purchase = owned.get(i);
                if (purchase.b().equals(token)) {
                    try {
                        // Acknowledging only sets the acknowledged flag in the stored JSON and
                        // swaps in a rebuilt entry, so later queries see it acknowledged, whereas
                        // Play Billing records this on its servers.
                        purchase.c.put("acknowledged", true);
                        owned.set(i, new Purchase(purchase.c.toString(), purchase.b));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return BillingResults.OK;
                }
            }
        }
        return BillingResults.ITEM_NOT_OWNED;
    }
}
