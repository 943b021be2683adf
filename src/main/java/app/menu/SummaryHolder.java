/*
 * Holder whose root comes from the ItemHolder and whose content view, cast to a card, takes
 * clicks.
 */
package app.menu;

import androidx.cardview.widget.CardView;

import app.item.ItemHolder;

public final class SummaryHolder extends BaseHolder {
    public SummaryHolder(ItemHolder binding) {
        super(binding.getRootView(), (CardView) binding.contentView);
    }
}
