/*
 * Holds the app-wide billing connection and turns every billing client callback into updates of
 * the shared ProductCache. The single instance from getInstance connects through startConnection.
 * onBillingSetupFinished then asks for product details and purchase history, and the answers flow
 * through onProductDetailsResponse, onPurchaseHistoryResponse and onPurchasesUpdated into
 * processPurchases. processPurchases stores each purchase on its matching ProductState and then
 * either posts a consumable to the reconnector's main handler or acknowledges the purchase.
 * connectionState mirrors the latest setup code for observers, and pendingTokens keeps one token
 * from being acknowledged twice while a request is under way.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.ads.tk;
import com.google.android.gms.internal.play_billing.b2_2;
import com.google.android.gms.internal.play_billing.e2_2;
import com.google.android.gms.internal.play_billing.g0_2;
import com.google.android.gms.internal.play_billing.l2_2;
import com.google.android.gms.internal.play_billing.y1_2;

import compat.LanguageSummaryProvider;
import support.PurchaseRunnable;
import compat.ResourceHolder;

import billingapi.BillingClient;
import billingapi.BillingResult;
import billingapi.BillingResults;
import billingapi.BillingTask;
import billingapi.BillingUpdateListener;
import billingapi.AcknowledgeParams;
import billingapi.FlashcardModeState;
import billingapi.ProductOffer;
import billingapi.QueryDetailsParams;
import billingapi.ScreenHost;
import billingapi.SoundPlayer;

import callbacks.AcknowledgeListener;

import events.EventLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.core.ProductCache;
import core.TimeoutTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import billinglog.BillingPayloads;

import util.BillingLog;

/**
 * Implements the client's update listener, so the client reports setup, disconnects and purchase
 * changes straight into this object.
 */
public final class BillingManager implements BillingUpdateListener, FlashcardModeState {
    /**
     * Created lazily by getInstance, and nothing shown here resets it.
     */
    public static BillingManager instance;
    /**
     * Receives handleConnect and handleDisconnect on every connection change, and owns the
     * main-thread handler that consumable purchases are posted to.
     */
    public final BillingReconnector handler = new BillingReconnector(this);
    /**
     * Holds the tokens whose acknowledge request is under way. Access is synchronized on the set
     * itself because callbacks may arrive off the main thread.
     */
    public final HashSet pendingTokens = new HashSet();
    /**
     * -1 means not connected and 0 means ready; any other value is the response code of the last
     * setup attempt.
     */
    public final MutableLiveData<Integer> connectionState = new MutableLiveData<>();
    /**
     * Volatile, so a client assigned on one thread is seen by callbacks on another. Every method
     * copies it into a local once, so a concurrent change can't swap clients in the middle of a
     * call, and all of them return early while it is null.
     */
    public volatile i2.b_2 billingClient;
    public tk callback;

    /**
     * Not synchronized, so the first call must come from one thread, and because the constructor
     * uses setValue that thread must be the main thread.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public BillingManager() {
        // setValue makes -1 visible at once rather than on a later main-loop pass, and LiveData
        // allows setValue only on the main thread.
        connectionState.setValue(-1);
    }

    /**
     * Returns false when there is no client or it is already connected,
     * true when a connection attempt was handled.
     */
    public final boolean startConnection() {
        // Returns false when there is no client or it is already ready, and true when an attempt
        // was handled. For example, a ready client publishes 0 and returns false.
        BillingClient client = billingClient;
        if (client == null) {
            return false;
        }
        else if (client.isReady()) {
            connectionState.postValue(0);
            return false;
        }
        else {
            // Publishes -1 before trying, so observers see the disconnected state until
            // onBillingSetupFinished posts the real code.
            connectionState.postValue(-1);
            if (client.isReady()) {
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient",
                        "Service connection is valid. No need to re-initialize.");
                client.eventLogger.logSuccess(BillingPayloads.buildSuccess(6));
                onBillingSetupFinished(BillingResults.OK);
            } else if (client.clientState == 1) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                EventLogger logger = client.eventLogger;
                BillingResult errorResult = BillingResults.ALREADY_CONNECTING;
                logger.logFailure(BillingPayloads.buildFailure(37, 6, errorResult));
                onBillingSetupFinished(errorResult);
            } else if (client.clientState == 3) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                EventLogger logger = client.eventLogger;
                BillingResult errorResult = BillingResults.SERVICE_DISCONNECTED;
                logger.logFailure(BillingPayloads.buildFailure(38, 6, errorResult));
                onBillingSetupFinished(errorResult);
            } else {
                // Marking state 1 before starting makes a repeated call take the branch above.
                client.clientState = 1;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Starting in-app billing setup.");
                client.startConnection(this);
            }
            return true;
        }
    }

    /**
     * When the client is ready, re-queries product details, and with bl also purchase history.
     * Otherwise it only starts a connection, and the setup callback then runs the same queries.
     */
    public final void refreshState(boolean bl) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        // The reconnector is told of a connect before the ready check, so it hears it even when
        // the client turns out not to be ready.
        handler.handleConnect();
        if (client.isReady()) {
            ArrayList products = ProductCache.getInstance().buildProductQueries(isSubscriptionSupported());
            queryProductDetailsAsync(products);
            if (bl) {
                queryPurchasesAsync(false);
            }
        } else {
            startConnection();
        }
    }

    /**
     * True only when the client is ready and every cached ProductState already holds details. The
     * loop stops at the first product without details, and an empty product list counts as loaded.
     */
    public final boolean areAllProductDetailsLoaded() {
        BillingClient client = billingClient;
        if (client == null || !client.isReady()) {
            return false;
        }

        boolean allLoaded = true;
        Iterator it = ((List) ProductCache.getInstance().products).iterator();
        while (it.hasNext()) {
            if (!((ProductState) it.next()).hasProductDetails()) {
                allLoaded = false;
                break;
            }
        }
        return allLoaded;
    }

    /**
     * Sends one details query for all the given products. Failures are reported synchronously to
     * onProductDetailsResponse with an empty list, so every outcome reaches the same callback. A
     * null client or an empty list does nothing.
     */
    public final void queryProductDetailsAsync(ArrayList products) {
        BillingClient client = billingClient;
        if (client == null || products.isEmpty()) {
            return;
        }
        BillingLog.log("queryProductDetailsAsync");
        ResourceHolder params = new ResourceHolder((Object) null);
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }

        // Collects the distinct product types, leaving out play_pass_subs. For example, two inapp
        // products plus one play_pass_subs product give a set of size 1 and pass, while inapp plus
        // subs give 2 and throw.
        HashSet productTypes = new HashSet();
        for (int i = 0; i < products.size(); i++) {
            ScreenHost product = (ScreenHost) products.get(i);
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        params.state = com.google.android.gms.internal.play_billing.e_2.n(products);
        QueryDetailsParams paramsObj = new QueryDetailsParams(params);

        // When not ready, logs and reports SERVICE_DISCONNECTED instead of queuing the query.
        if (!client.isReady()) {
            EventLogger logger = client.eventLogger;
            BillingResult errorResult = BillingResults.SERVICE_DISCONNECTED;
            logger.logFailure(BillingPayloads.buildFailure(2, 7, (BillingResult) errorResult));
            onProductDetailsResponse(errorResult, new ArrayList());
            return;
        }
        if (!client.supportsProductDetails) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Querying product details is not supported.");
            EventLogger logger = client.eventLogger;
            BillingResult errorResult = BillingResults.PRODUCT_DETAILS_UNSUPPORTED;
            logger.logFailure(BillingPayloads.buildFailure(20, 7, (BillingResult) errorResult));
            onProductDetailsResponse(errorResult, new ArrayList());
            return;
        }
        // A null return from postWithTimeout means the task was not scheduled, and the client's
        // error result is reported instead. When it was scheduled, the TimeoutTask covers the case
        // where no answer arrives within 30000 ms.
        if (client.postWithTimeout(new BillingTask(client, paramsObj, this, 4), 30000L, new TimeoutTask(client, this, 16), client.getMainHandler()) == null) {
            BillingResult timeoutResult = client.getErrorResult();
            client.eventLogger.logFailure(BillingPayloads.buildFailure(25, 7, timeoutResult));
            onProductDetailsResponse(timeoutResult, new ArrayList());
        }
    }

    /**
     * Returns true only when the chosen result has response code 0, and a null client returns
     * false without logging. When ready, the answer comes from client.supportsSubscriptions, and
     * either way the outcome is logged to the client's event logger before returning.
     */
    public final boolean isSubscriptionSupported() {
        BillingClient client = billingClient;
        if (client == null) {
            return false;
        }

        BillingResult result;
        // When not ready, the answer is whatever response code SERVICE_DISCONNECTED carries,
        // logged as a failure or a success to match.
        if (!client.isReady()) {
            result = BillingResults.SERVICE_DISCONNECTED;
            int responseCode = result.responseCode;

            if (responseCode != 0) {
                EventLogger logger = client.eventLogger;
                BillingResult finalResult = result;
                logger.logFailure(BillingPayloads.buildFailure(2, 5, (BillingResult) finalResult));
            } else {
                client.eventLogger.logSuccess(BillingPayloads.buildSuccess(5));
            }
        } else {
            BillingResult supportResult;
            BillingResult defaultResult = BillingResults.DEFAULT_RESULT;
            if (client.supportsSubscriptions) {
                supportResult = BillingResults.OK;
            } else {
                supportResult = BillingResults.SUBSCRIPTIONS_UNSUPPORTED;
            }

            result = supportResult;
            int responseCode = supportResult.responseCode;

            // The failure payload copies the response code and debug message into the nested error
            // message before the outer payload is built. If building throws, the exception is
            // logged and logFailure receives null.
            if (responseCode != 0) {
                EventLogger logger = client.eventLogger;
                BillingResult finalResult = result;
                y1_2 payload = null;
                try {
                    g0_2 builder = y1_2.n();
                    g0_2 errorBuilder = e2_2.n();
                    int errCode = finalResult.responseCode;
                    errorBuilder.c();
                    e2_2.p((e2_2) errorBuilder.k, errCode);

                    String debugMsg = finalResult.debugMessage;
                    errorBuilder.c();
                    e2_2.q((e2_2) errorBuilder.k, debugMsg);

                    errorBuilder.c();
                    e2_2.m((e2_2) errorBuilder.k, 9);

                    builder.c();
                    y1_2.q((y1_2) builder.k, (e2_2) errorBuilder.a());

                    builder.c();
                    y1_2.m((y1_2) builder.k, 5);

                    g0_2 subscriptionBuilder = l2_2.m();
                    subscriptionBuilder.c();
                    l2_2.o((l2_2) subscriptionBuilder.k, 2);

                    l2_2 logEvent = (l2_2) subscriptionBuilder.a();
                    builder.c();
                    y1_2.r((y1_2) builder.k, logEvent);

                    payload = (y1_2) builder.a();
                } catch (Exception e) {
                    com.google.android.gms.internal.play_billing.p_2.f("BillingLogger", "Unable to create logging payload", e);
                }
                logger.logFailure(payload);
            } else {
                // The success payload is built the same way without the error part, and a failure
                // while building leaves null for logSuccess.
                EventLogger logger = client.eventLogger;
                b2_2 payload = null;
                try {
                    g0_2 builder = b2_2.m();
                    builder.c();
                    b2_2.p((b2_2) builder.k, 5);

                    g0_2 subscriptionBuilder = l2_2.m();
                    subscriptionBuilder.c();
                    l2_2.o((l2_2) subscriptionBuilder.k, 2);

                    l2_2 logEvent = (l2_2) subscriptionBuilder.a();
                    builder.c();
                    b2_2.o((b2_2) builder.k, logEvent);

                    payload = (b2_2) builder.a();
                } catch (Exception e) {
                    com.google.android.gms.internal.play_billing.p_2.f("BillingLogger", "Unable to create logging payload", e);
                }
                logger.logSuccess(payload);
            }
        }

        int finalResponseCode = result.responseCode;

        boolean supported = true;
        // Any nonzero code, such as SUBSCRIPTIONS_UNSUPPORTED, means not supported.
        if (finalResponseCode != 0) {
            supported = false;
        }
        return supported;
    }

    /**
     * With bl, first runs the client's own purchase query task. In every case it then asks the
     * purchase history for inapp and, when supported, for subs, each answered through
     * PurchaseHistoryListener. A null client does nothing.
     */
    public final void queryPurchasesAsync(boolean bl) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        String reason = "queryPurchasesAsync: " + bl;
        BillingLog.log(reason);
        if (bl) {
            // When not ready, onPurchaseHistoryResponse gets the error and a null list, which it
            // ignores because it acts only on code 0 with a non-empty list.
            if (!client.isReady()) {
                EventLogger logger = client.eventLogger;
                BillingResult errorResult = BillingResults.SERVICE_DISCONNECTED;
                logger.logFailure(BillingPayloads.buildFailure(2, 11, (BillingResult) errorResult));
                onPurchaseHistoryResponse(errorResult, null);
            } else {
                if (client.postWithTimeout(
                        new BillingTask(client, "inapp", this, 3),
                        30000L,
                        new TimeoutTask(client, this, 15),
                        client.getMainHandler()) == null) {
                    BillingResult timeoutResult = client.getErrorResult();
                    client.eventLogger.logFailure(BillingPayloads.buildFailure(25, 11, timeoutResult));
                    onPurchaseHistoryResponse(timeoutResult, null);
                }
            }
        }
        // History is queried only for product types the cache lists. The local holds 1 when the
        // list is empty, so 0 means there are skus to check.
        ProductCache productCache = ProductCache.getInstance();
        List inAppSkus = (List)productCache.inAppSkus;
        int inAppSkusSize = inAppSkus.isEmpty() ? 1 : 0;
        if (inAppSkusSize == 0) {
            SoundPlayer soundPlayer = new SoundPlayer(null);
            soundPlayer.productType = "inapp";
            client.queryPurchaseHistoryAsync(soundPlayer, new PurchaseHistoryListener(this, 0));
        }

        inAppSkus = (List)productCache.subscriptionSkus;
        inAppSkusSize = inAppSkus.isEmpty() ? 1 : 0;
        // && short-circuits, so with no subscription skus isSubscriptionSupported isn't called and
        // nothing is logged for it.
        if (inAppSkusSize == 0 && isSubscriptionSupported()) {
            SoundPlayer subPlayer = new SoundPlayer(null);
            subPlayer.productType = "subs";
            client.queryPurchaseHistoryAsync(subPlayer, new PurchaseHistoryListener(this, 1));
        }
    }

    /**
     * Stores each purchase on its ProductState and then settles it: consumables go to the main
     * handler, and other purchases without an acknowledgement are acknowledged. Null or empty
     * input is only logged.
     */
    public final void processPurchases(List purchasesList) {
        // Builds the log text by hand, so a null list logs "null" and each purchase goes on its
        // own line.
        Object[] args = new Object[1];
        String entry = "null";
        if (purchasesList != null) {
            StringBuilder sb = new StringBuilder();
            for (Iterator it = purchasesList.iterator(); it.hasNext(); ) {
                Object item = it.next();
                sb.append((item == null) ? "null" : item.toString());
                sb.append('\n');
            }
            entry = sb.toString();
        }
        args[0] = entry;
        BillingLog.log("processPurchases:\n%s", args);

        if (purchasesList == null || purchasesList.isEmpty()) {
            return;
        }

        Iterator it = purchasesList.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase)it.next();
            if (purchase == null) {
                continue;
            }

            ProductCache productCache = ProductCache.getInstance();
            // One purchase can name several products. shouldSave records whether any of them
            // changed, so the cache publishes once per purchase rather than once per product.
            boolean shouldSave = false;
            ArrayList skus = purchase.a();
            Iterator skuIt = skus.iterator();
            while (skuIt.hasNext()) {
                String sku = (String)skuIt.next();
                ProductState productState = productCache.findProduct(sku);
                if (productState != null) {
                    // A product with flag bit 2 set never takes purchases from here. The builder
                    // starts every product with flags 1.
                    if ((productState.flags & 2) == 0) {
                        boolean updated = productState.updatePurchase(purchase);
                        shouldSave |= updated;
                    }
                }
            }
            if (shouldSave) {
                productCache.publishProducts(true);
            }

            // Check purchase state
            JSONObject json = purchase.c;
            // A missing purchaseState defaults to 1, so such a purchase is settled. Only state 4
            // is passed over, and it waits for a later update.
            int purchaseState = json.optInt("purchaseState", 1);
            boolean notPending = purchaseState != 4;

            if (notPending) {
                List purchaseSkus = purchase.a();
                Iterator skuIterator = purchaseSkus.iterator();
                boolean foundSku = false;
                while (skuIterator.hasNext()) {
                    String sku = (String)skuIterator.next();
                    // The consumable list is read again for each sku, so it reflects the cache at
                    // the moment of the check.
                    List ownedSkus = (List) ProductCache.getInstance().consumableSkus;
                    if (ownedSkus.contains(sku)) {
                        foundSku = true;
                        break;
                    }
                }

                // A consumable goes to a PurchaseRunnable on the reconnector's main handler
                // instead of being acknowledged here.
                if (foundSku) {
                    BillingReconnector dbFactory = handler;
                    PurchaseRunnable runnable = new PurchaseRunnable(this, 3, purchase);
                    dbFactory.mainHandler.post(runnable);
                } else {
                    JSONObject purchaseJson = purchase.c;
                    // A missing "acknowledged" key counts as acknowledged, so only an explicit
                    // false starts a request.
                    boolean acknowledged = purchaseJson.optBoolean("acknowledged", true);
                    if (!acknowledged) {
                        BillingClient client = billingClient;
                        if (client == null) {
                            continue;
                        }

                        String purchaseToken = purchase.b();
                        // The check and the add happen under one lock, so two threads processing
                        // the same purchase send only one request. The token stays in the set
                        // until onConsumeResponse removes it.
                        synchronized (pendingTokens) {
                            if (pendingTokens.contains(purchaseToken)) {
                                String msg = "Repeated acknowledge request for: " + purchase;
                                BillingLog.log(msg);
                                continue;
                            }
                            pendingTokens.add(purchaseToken);
                        }

                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                        acknowledgeParams.token = purchaseToken;

                        // Each failure below is reported to this listener synchronously, and the
                        // loop moves on, so one failing purchase doesn't stop the rest.
                        AcknowledgeListener listener = new AcknowledgeListener(this, 1, purchaseToken);
                        if (!client.isReady()) {
                            EventLogger logger = client.eventLogger;
                            BillingResult errorResult = BillingResults.SERVICE_DISCONNECTED;
                            logger.logFailure(BillingPayloads.buildFailure(2, 3, (BillingResult) errorResult));
                            listener.onResult(errorResult);
                            continue;
                        }
                        if (TextUtils.isEmpty(acknowledgeParams.token)) {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please provide a valid purchase token.");
                            EventLogger logger = client.eventLogger;
                            BillingResult errorResult = BillingResults.INVALID_TOKEN;
                            logger.logFailure(BillingPayloads.buildFailure(26, 3, (BillingResult) errorResult));
                            listener.onResult(errorResult);
                            continue;
                        }
                        if (!client.supportsAcknowledge) {
                            EventLogger logger = client.eventLogger;
                            BillingResult errorResult = BillingResults.ACKNOWLEDGE_UNSUPPORTED;
                            logger.logFailure(BillingPayloads.buildFailure(27, 3, (BillingResult) errorResult));
                            listener.onResult(errorResult);
                            continue;
                        }
                        // Follows the same pattern as the details query: on a null return the
                        // listener gets the client's error result, and otherwise the 30000 ms
                        // TimeoutTask covers a missing answer.
                        if (client.postWithTimeout(new BillingTask(client, acknowledgeParams, listener, 1), 30000L, new TimeoutTask(client, listener, 12), client.getMainHandler()) == null) {
                            BillingResult timeoutResult = client.getErrorResult();
                            client.eventLogger.logFailure(BillingPayloads.buildFailure(25, 3, timeoutResult));
                            listener.onResult(timeoutResult);
                        }
                    }
                }
            }
        }
    }

    /**
     * Code 0 stores each returned offer on the product with the same id, and -1 tells the
     * reconnector the service is gone. Every other code is only logged.
     */
    public final void onProductDetailsResponse(BillingResult billingResult, ArrayList detailsList) {
        BillingLog.log(
                "onProductDetailsResponse(%s): |list| = %d ('%s')",
                BillingLog.describe(billingResult.responseCode),
                detailsList.size(),
                billingResult.debugMessage);

        int resultCode = billingResult.responseCode;
        switch (resultCode) {
            case 0: {
                for (Iterator it = detailsList.iterator(); it.hasNext(); ) {
                    ProductOffer productOffer = (ProductOffer)it.next();
                    ProductCache productCache = ProductCache.getInstance();
                    if (productOffer != null) {
                        String offerId = productOffer.productId;
                        ProductState productState = productCache.findProduct(offerId);
                        if (productState != null) {
                            boolean changed;
                            // The compare-and-set runs under the ProductState's own lock, matching
                            // its synchronized accessors. The cache is published outside the lock
                            // and only on a real change, so a repeat query with equal details
                            // publishes nothing.
                            synchronized (productState) {
                                if (Objects.equals(productState.productDetails, productOffer)) {
                                    changed = false;
                                } else {
                                    productState.productDetails = productOffer;
                                    changed = true;
                                }
                            }
                            if (changed) {
                                productCache.publishProducts(false);
                            }
                        }
                    }
                }
                return;
            }
            case -1: {
                handler.handleDisconnect();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Turns history records into Purchase objects and passes them to processPurchases, so restored
     * purchases take the same path as live ones. Acts only on code 0 with a non-empty list.
     */
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List purchaseHistory) {
        if (billingResult.responseCode == 0 && purchaseHistory != null && !purchaseHistory.isEmpty()) {
            ArrayList purchases = new ArrayList(purchaseHistory.size());
            BillingLog.log("onPurchaseHistoryResponse");

            for (Iterator it = purchaseHistory.iterator(); it.hasNext(); ) {
                PurchaseHistoryRecord record = (PurchaseHistoryRecord)it.next();
                if (record == null) {
                    continue;
                }

                ArrayList skuList = new ArrayList();
                JSONObject json = record.c;
                // Ids come from the "productIds" array when present and otherwise from a single
                // "productId". A record with neither yields no ids and is never treated as
                // consumable.
                if (json.has("productIds")) {
                    JSONArray skuArray = json.optJSONArray("productIds");
                    if (skuArray != null) {
                        for (int i = 0; i < skuArray.length(); i++) {
                            skuList.add(skuArray.optString(i));
                        }
                    }
                } else if (json.has("productId")) {
                    String singleId = json.optString("productId");
                    skuList.add(singleId);
                }

                boolean alreadyOwned = false;
                Iterator skuIt = skuList.iterator();
                while (skuIt.hasNext()) {
                    String sku = (String)skuIt.next();
                    List ownedSkus = (List) ProductCache.getInstance().consumableSkus;
                    if (ownedSkus.contains(sku)) {
                        alreadyOwned = true;
                        break;
                    }
                }
                // Records for consumables are dropped here, so history never reposts them to the
                // main handler. A record that can't be parsed is skipped after its stack trace is
                // printed.
                if (!alreadyOwned) {
                    try {
                        Purchase purchase = new Purchase(record.a, record.b);
                        purchases.add(purchase);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            processPurchases(purchases);
        }
    }

    /**
     * Code 0 processes the given purchases, code 7 triggers a re-query that includes the client's
     * own purchase query, and -1 tells the reconnector. Other codes are only logged, and a null
     * list is logged with size -1.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        BillingLog.log(
                "onPurchasesUpdated(%s): |list| = %d ('%s')",
                BillingLog.describe(billingResult.responseCode),
                purchases != null ? purchases.size() : -1,
                billingResult.debugMessage);

        int resultCode = billingResult.responseCode;
        switch (resultCode) {
            case 0:
                processPurchases(purchases);
                break;
            case 7:
                queryPurchasesAsync(true);
                break;
            case -1:
                handler.handleDisconnect();
                break;
        }
    }

    public final void onBillingSetupFinished(BillingResult billingResult) {
        BillingLog.log("onBillingSetupFinished(%s): '%s'",
                BillingLog.describe(billingResult.responseCode),
                billingResult.debugMessage);

        Integer responseCode = billingResult.responseCode;
        // Every setup result is published, so observers of connectionState can see codes other
        // than 0 and -1 too.
        connectionState.postValue(responseCode);

        int resultCode = billingResult.responseCode;
        switch (resultCode) {
            default:
                break;
            case -1: {
                BillingLog.log("Billing Disconnected");
                handler.handleDisconnect();
                break;
            }
            // The reconnector is told first, then details and purchase history are requested. This
            // is the usual path that fills the cache after startConnection.
            case 0: {
                handler.handleConnect();
                ArrayList products = ProductCache.getInstance().buildProductQueries(isSubscriptionSupported());
                queryProductDetailsAsync(products);
                queryPurchasesAsync(false);
                break;
            }
            case 3: {
                BillingLog.log("Billing is not Available");
                break;
            }
        }
    }

    /**
     * Publishes -1 and leaves any retry to the reconnector; this object doesn't reconnect by
     * itself.
     */
    public final void onBillingServiceDisconnected() {
        BillingLog.log("onBillingServiceDisconnected");
        connectionState.postValue(-1);
        handler.handleDisconnect();
    }

    /**
     * Always releases the token, on success or error, so a later processPurchases can send a new
     * request for it.
     */
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        String logMessage = "onConsumeResponse: " + billingResult.debugMessage;
        BillingLog.log(logMessage);

        synchronized (pendingTokens) {
            pendingTokens.remove(purchaseToken);
        }

        int responseCode = billingResult.responseCode;
        if (responseCode != 0) {
            BillingLog.log("consumePurchaseAsync: error: %s", BillingLog.describe(responseCode));
        }
    }

    /**
     * Checks whether any product whose limit bits contain all of the given
     * bits is currently purchased.
     */
    public static boolean hasMatchingEntry(int modeMask) {
        // Returns true at the first product whose limit contains every bit of modeMask and that
        // isPurchased, and false when none qualifies. For example, mask 6 matches limit 7 (7 & 6
        // == 6) but not limit 4. A mask of 0 matches every product, so it just asks whether
        // anything is purchased.
        Iterator it = ((List) ProductCache.getInstance().products).iterator();
        boolean hasProduct = false;
        ProductState productState;
        do {
            if (!it.hasNext()) {
                return false;
            }
            productState = (ProductState)it.next();
            int type = productState.limit;
            hasProduct = (type & modeMask) == modeMask;
            if (hasProduct) {
                hasProduct = productState.isPurchased();
            }
        } while (!hasProduct);

        return true;
    }
}
