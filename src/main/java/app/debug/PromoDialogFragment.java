/*
 * Builds the promo dialog. It inflates a layout holding a RecyclerView, shows the promo-mode
 * adapter in a two-column grid, and wraps it in an AlertDialog with a title and a cancel button.
 * Taps on a promo icon are handled by PromoViewHolder, which dismisses this dialog.
 */
package app.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.states.R;

import androidx.viewbinding.ViewBindings;

public class PromoDialogFragment extends DialogFragment {
    public static final int defaultCode = 0;

    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_promo, null, false);
        RecyclerView list = ViewBindings.findChildViewById(view, R.id.list_promo);

        // The layout must contain list_promo. Otherwise dialog creation fails with that view's
        // resource name in the message.
        if (list == null) {
            String res = view.getResources().getResourceName(R.id.list_promo);
            throw new NullPointerException("Missing required view with ID: ".concat(res));
        }

        LinearLayout root = (LinearLayout) view;

        // Two columns, so the promo entries fill the grid row by row, two per row.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        ModeAdapter adapter = new ModeAdapter(this, requireContext());

        list.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setTitle(R.string.Promo_o)
                .setNegativeButton(R.string.button_cancel, new DialogSoundListener(2))
                .setView(root);

        return builder.create();
    }
    
}
