/*
 * Aliases every child under two names so one holder class serves several layouts. cardView is the
 * root itself; contentView and icon are the first child, subtitleView and price the second, and
 * badgeView and title the third. kind only records which layout was bound, and getRoot and
 * getRootView both return the same root.
 */
package app.item;

import android.view.View;

/**
 * View binding of a root and three child views, shared by three layouts told apart by kind:
 * 11 item_main_menu_mode (card root, icon, name, subtitle), 12 item_menu_reset_progress (root,
 * card, icon, name) and 13 item_product (root, icon, price, title). The child views are read
 * under the names of each layout.
 */
public final class ItemHolder {
    public final int kind;
    public final View root;
    public final View cardView;
    public final View contentView;
    public final View subtitleView;
    public final View badgeView;
    public final View icon;
    public final View price;
    public final View title;

    public ItemHolder(View root, View first, View second, View third, int kind) {
        this.kind = kind;
        this.root = root;
        this.cardView = root;
        this.contentView = first;
        this.subtitleView = second;
        this.badgeView = third;
        this.icon = first;
        this.price = second;
        this.title = third;
    }

    public View getRoot() {
        return root;
    }

    public View getRootView() {
        return root;
    }
}
