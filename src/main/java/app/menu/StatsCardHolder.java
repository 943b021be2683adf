/*
 * Holder for a statistics card that keeps its CardBinding; the whole card root takes clicks.
 */
package app.menu;

import app.card.CardBinding;

public final class StatsCardHolder extends BaseHolder {
    public final CardBinding binding;

    public StatsCardHolder(CardBinding binding) {
        super(binding.getRoot(), binding.getRoot());
        this.binding = binding;
    }
}
