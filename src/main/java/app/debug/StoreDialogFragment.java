/*
 * Builds the store dialog. It inflates a layout, binds a horizontal product list through
 * ModeAdapter, mirrors the hint count into a label, observes the product list and connection
 * state, and asks BillingManager to refresh. The fragment is the adapter's host, which
 * ProductViewHolder casts back to reach the activity. statusText is kept for updateStoreStatus,
 * which shows Reload or an unavailable message depending on whether all product details are
 * loaded.
 */
package app.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.core.ProductCache;
import app.core2.HintsManager;
import app.observer.CallbackBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.quiz.views.Label;
import com.dralerex.states.R;

import androidx.recyclerview.widget.DividerItemDecoration;

public class StoreDialogFragment extends DialogFragment {
    public static final int DEFAULT_MODE = 0;
    public ModeAdapter productAdapter;
    public TextView statusText;

    public StoreDialogFragment() {
    }

    /**
     * Always stores false under "arg-consent", so dialogs from this factory are cancelable and the
     * cancel button's listener receives false.
     */
    public static StoreDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg-consent", false);
        StoreDialogFragment fragment = new StoreDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String resourceName;
        boolean showConsentForm = requireArguments().getBoolean("arg-consent");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        Context context = requireContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_store, null, false);
        // missingId follows each lookup in turn, so the exception at the end names the first
        // required view that is absent; for example, a layout with list_products but no
        // store_hints reports store_hints.
        int missingId = R.id.list_products;
        RecyclerView recyclerView = ViewBindings.findChildViewById(contentView, R.id.list_products);
        if (recyclerView != null) {
            missingId = R.id.store_hints;
            Label storeHintsLabel = ViewBindings.findChildViewById(contentView, R.id.store_hints);
            if (storeHintsLabel != null) {
                missingId = R.id.store_title;
                if (((TextView) ViewBindings.findChildViewById(contentView, R.id.store_title)) != null) {
                    missingId = R.id.text_store_status;
                    TextView textStoreStatus = ViewBindings.findChildViewById(contentView, R.id.text_store_status);
                    if (textStoreStatus != null) {
                        missingId = R.id.view_reload;
                        View viewReload = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.view_reload);
                        if (viewReload != null) {
                            // The inflated root must be a LinearLayout, or this cast throws.
                            LinearLayout layout = (LinearLayout) contentView;
                            this.statusText = textStoreStatus;
                            // These observers use the fragment as lifecycle owner, so they stop
                            // when the fragment is destroyed.
                            HintsManager.INSTANCE.hintsLiveData.observe(this, new CallbackBinding(2, storeHintsLabel));
                            this.productAdapter = new ModeAdapter(this, context);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, RecyclerView.HORIZONTAL);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(this.productAdapter);
                            recyclerView.addItemDecoration(itemDecoration);
                            // The cancel button gets a ConsentClickListener carrying the same flag
                            // that decides cancelability below.
                            builder.setTitle(null).setNegativeButton(R.string.button_cancel, new ConsentClickListener(this, showConsentForm)).setView(layout);
                            BillingManager billing = BillingManager.getInstance();
                            ((LiveData) ProductCache.getInstance().productsLiveData).observe(this, new ListObserver(this, 0));
                            ListObserver connectionObserver = new ListObserver(this, 1);
                            billing.connectionState.observe(this, connectionObserver);
                            // When all product details are already loaded, the refresh is
                            // requested with false; otherwise it uses true, the value the reload
                            // view's ActionClickListener also passes.
                            if (billing.areAllProductDetailsLoaded()) {
                                billing.refreshState(false);
                            } else {
                                billing.refreshState(true);
                            }
                            viewReload.setOnClickListener(new ActionClickListener(0, billing));
                            // Cancelable is the opposite of showConsentForm.
                            boolean cancelable = !showConsentForm;
                            setCancelable(cancelable);
                            return builder.create();
                        }
                    }
                }
            }
        }
        resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Does nothing until onCreateDialog has assigned statusText; after that, the label reads
     * Reload when all product details are loaded and Store_is_not_available otherwise.
     */
    public final void updateStoreStatus() {
        if (this.statusText != null) {
            if (BillingManager.getInstance().areAllProductDetailsLoaded()) {
                this.statusText.setText(R.string.Reload);
            } else {
                this.statusText.setText(R.string.Store_is_not_available);
            }
        }
    }
}
