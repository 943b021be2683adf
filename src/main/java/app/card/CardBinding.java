/*
 * Wraps a menu card's root and four views whose types differ by layout. They are therefore held as
 * plain View fields, and the reader must cast them according to kind.
 */
package app.card;

import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * View binding of a menu card and four of its views, in the order the layout's reader passes them:
 * kind 1 item_main_menu (progress, star progress, icon, name), kinds 2 and 3 item_main_menu_quiz
 * and item_menu_quiz (icon, name, progress, star).
 */
public final class CardBinding {
    public final CardView root;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    public final View quaternaryView;
    public final int kind;

    public CardBinding(CardView root, View primaryView, View secondaryView, View tertiaryView, View quaternaryView, int kind) {
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
        this.kind = kind;
    }

    /**
     * Returns the card view, the same object as the root field.
     */
    public CardView getRoot() {
        return root;
    }
}
