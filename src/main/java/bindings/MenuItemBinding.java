/*
 * Holds a button cell's root, icon and text, together with which of the two cell layouts it came
 * from.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of a button cell: kind 0 item_menu_button (the menu's promo, rate and purchases
 * buttons), kind 1 item_promo (a promoted app). The text view is read as label or as name.
 */
public final class MenuItemBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;
    public final TextView name;
    public final int kind;

    public MenuItemBinding(LinearLayout root, ImageView icon, TextView label, int kind) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        // name is the same view as label, so writing to either one changes the single text shown.
        this.name = label;
        this.kind = kind;
    }
}
