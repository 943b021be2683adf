// Stand-in for Play Billing's client callbacks as the app's billing manager takes them under one
// name: BillingClientStateListener, ProductDetailsResponseListener, PurchaseHistoryResponseListener
// and ConsumeResponseListener.
package billingapi;

import java.util.ArrayList;
import java.util.List;

public interface FlashcardModeState {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();

    void onProductDetailsResponse(BillingResult billingResult, ArrayList productDetails);

    void onPurchaseHistoryResponse(BillingResult billingResult, List purchaseHistory);

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
