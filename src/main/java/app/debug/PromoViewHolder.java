/*
 * Holds one promo row and handles taps on its icon. It checks the adapter position and, if the
 * host fragment still has an activity, opens the promo for that entry's class name through
 * AdsHelper. It then dismisses the dialog and plays the button sound.
 */
package app.debug;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core2.ComponentRef;
import app.language.SoundPlayer;

import com.dralerex.states.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.util.AdsHelper;

import bindings.MenuItemBinding;

public final class PromoViewHolder extends ViewHolder implements View.OnClickListener {
    public final ModeAdapter adapter;
    public final MenuItemBinding binding;

    public PromoViewHolder(ModeAdapter adapter, MenuItemBinding binding) {
        super(binding.root);

        this.adapter = adapter;
        this.binding = binding;

        binding.icon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        final int i = getAdapterPosition();
        // getAdapterPosition returns -1 when the holder has no position, and positions past the
        // count are ignored too, so the array index below stays in range.
        if ((i < 0) || (i >= adapter.getItemCount())) return;

        PromoDialogFragment fragment = (PromoDialogFragment) adapter.host;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            String className = ((ComponentRef[]) adapter.items)[i].className;
            AdsHelper.openPromo(activity, className);
        }
        // The dialog closes even when no activity was available. The state-loss variant does not
        // throw if the fragment's state was already saved.
        fragment.dismissAllowingStateLoss();

        SoundPlayer.play(R.raw.button);
    }
}
