/*
 * Holder for a menu button row that keeps its binding; only the icon, not the whole row, receives
 * clicks.
 */
package app.menu;

import bindings.MenuItemBinding;

public final class MenuButtonHolder extends BaseHolder {
    public final MenuItemBinding binding;
    public MenuButtonHolder(MenuItemBinding binding) {
        super(binding.root, binding.icon);
        this.binding = binding;
    }
}
