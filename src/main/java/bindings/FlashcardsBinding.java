/*
 * Holds the flashcards screen's root and list, together with a kind number.
 */
package bindings;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_flashcards.
 */
public final class FlashcardsBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final int kind;

    public FlashcardsBinding(LinearLayout root, RecyclerView list, int kind) {
        this.root = root;
        this.list = list;
        this.kind = kind;
    }
}
