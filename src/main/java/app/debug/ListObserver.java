/*
 * Observes values for the store dialog, with kind choosing how each value is read. Kind 0 expects
 * a list of ProductState and copies into the product adapter only entries whose flag bit 8 is
 * clear. It then refreshes the adapter and updates the store status. Any other kind expects an
 * Integer and only updates the store status.
 */
package app.debug;

import androidx.lifecycle.Observer;

import app.billing.ProductState;

import java.util.List;

public final class ListObserver implements Observer {
    public final int kind;
    public final StoreDialogFragment owner;

    public ListObserver(StoreDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override 
    public final void onChanged(Object _v) {
        switch (kind) {
            case 0:
                List list = (List) _v;    
                StoreDialogFragment fragment = owner;

                ModeAdapter adapter = fragment.productAdapter;
                
                if (adapter != null) {
                    List items = (List) adapter.items;

                    // The adapter's own list is cleared and refilled in place, so the adapter
                    // keeps the same list object. Example: flags 9 has bit 8 set and is dropped,
                    // while flags 2 is kept.
                    items.clear();

                    for (Object element : (List) list) {
                        ProductState state = (ProductState) element;

                        if ((state.flags & 8) == 0) {
                            items.add(state);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                // Runs even when productAdapter is still null, so the store status is refreshed
                // before any adapter exists.
                fragment.updateStoreStatus();
                return;

            default:
                int value = ((Integer) _v).intValue();             
                fragment = owner;
                value = StoreDialogFragment.DEFAULT_MODE;
                fragment.updateStoreStatus();
                return;     
        }
    }    
}
