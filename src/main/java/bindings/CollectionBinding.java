/*
 * Holds a card's root, image and text, with kind telling which of the two card layouts the views
 * came from.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding of a card with an image and a text: kind 0 item_flashcard, kind 1 item_menu_mode.
 */
public final class CollectionBinding {
    public final CardView root;
    public final ImageView icon;
    public final TextView title;
    public final int kind;

    public CollectionBinding(CardView root, ImageView icon, TextView title, int kind) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.kind = kind;
    }
}
