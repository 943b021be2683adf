/*
 * Handles a tap on one product row of the store list. It finds the row's ProductState in the
 * adapter, reads its details under the state's lock, builds parameters for that one product,
 * checks them, fills an f_2 and hands it, with the host activity, to the client held by
 * BillingManager. The activity comes from the adapter's host, which must be a StoreDialogFragment.
 * Failures from that final call are logged rather than rethrown, and the click sound plays for any
 * row that resolves to a non-null state.
 */
package app.debug;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.j_2;
import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;
import app.billing.ProductState;
import app.item.ItemHolder;
import app.language.SoundPlayer;
import util.BillingLog;

import com.dralerex.states.R;
import com.google.android.gms.internal.play_billing.e_2;

import androidx.recyclerview.widget.RecyclerView;

import i2.b_2;
import i2.d_2;
import i2.f_2;
import i2.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ModeAdapter adapter;
    public final ItemHolder binding;

    public ProductViewHolder(ModeAdapter modeAdapter, ItemHolder productBinding) {
        super(productBinding.getRoot());
        this.adapter = modeAdapter;
        this.binding = productBinding;
        // Registering itself on the row's root view sends every tap on the row to onClick.
        productBinding.getRoot().setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        d_2 productDetailParams;
        // getBindingAdapterPosition returns -1 when the holder is not bound to an adapter
        // position; the range check makes such taps, and positions past the list end, do nothing,
        // not even the sound.
        int position = getBindingAdapterPosition();
        if (position >= 0 && position < ((List) this.adapter.items).size()) {
            ProductState productState = (ProductState) ((List) this.adapter.items).get(position);
            if (productState == null) {
                return;
            }
            FragmentActivity activity = ((StoreDialogFragment) this.adapter.host).getActivity();
            b_2 billingClient = BillingManager.getInstance().billingClient;
            // Without a client or an attached activity no flow is started, but the click sound
            // below still plays.
            if (!(billingClient == null || activity == null)) {
                o_2 productDetails;
                // Holding productState's monitor while reading productDetails gives a consistent
                // read against any code that writes it under the same lock.
                synchronized (productState) {
                    productDetails = productState.productDetails;
                }
                // The flow needs both the details and the built params; if either is null, it is
                // skipped.
                if (!(productDetails == null || (productDetailParams = productState.buildProductDetailsParams()) == null)) {
                    // Builds and validates the purchase flow parameters for the single product
                    ArrayList arrayList = new ArrayList<>(Collections.singletonList(productDetailParams));
                    boolean hasProducts = !arrayList.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    d_2 firstParams = (d_2) arrayList.get(0);
                    for (int index = 0; index < arrayList.size(); index++) {
                        d_2 params = (d_2) arrayList.get(index);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        } else if (index != 0) {
                            o_2 details = params.a;
                            // Each entry after the first must share the first entry's d value
                            // unless its own value is "play_pass_subs".
                            if (!details.d.equals(firstParams.a.d) && !details.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    String packageName = firstParams.a.b.optString("packageName");
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        d_2 other = (d_2) it.next();
                        // The package-name rule is skipped when either the first entry or the
                        // compared entry has d equal to "play_pass_subs".
                        if (!(firstParams.a.d.equals("play_pass_subs") || other.a.d.equals("play_pass_subs"))) {
                            if (!(packageName.equals(other.a.b.optString("packageName")))) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                    }
                    f_2 billingFlowParams = new f_2(0);
                    boolean hasPackageName = true;
                    // c ends up true only when the first entry carries a non-empty "packageName".
                    if (!hasProducts || ((d_2) arrayList.get(0)).a.b.optString("packageName").isEmpty()) {
                        hasPackageName = false;
                    }
                    billingFlowParams.c = hasPackageName;
                    billingFlowParams.a = null;
                    billingFlowParams.b = null;
                    int hasOldPurchase = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? 0 : 1;
                    boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    j_2 subscriptionUpdateParams = new j_2(null);
                    subscriptionUpdateParams.d = null;
                    subscriptionUpdateParams.b = 0;
                    subscriptionUpdateParams.c = 0;
                    subscriptionUpdateParams.e = null;
                    billingFlowParams.e = subscriptionUpdateParams;
                    billingFlowParams.g = new ArrayList<>();
                    billingFlowParams.d = false;
                    billingFlowParams.f = e_2.n(arrayList);
                    // The IllegalArgumentExceptions above are thrown outside this try and leave
                    // onClick; only failures from c are caught here, and one with a null message
                    // is dropped without logging.
                    try {
                        billingClient.c(activity, billingFlowParams);
                    } catch (Exception exception) {
                        if (exception.getMessage() != null) {
                            BillingLog.log(exception.getMessage());
                            exception.printStackTrace();
                        }
                    }
                }
            }
            SoundPlayer.play(R.raw.button);
        }
    }
}
