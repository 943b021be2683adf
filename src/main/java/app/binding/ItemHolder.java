/*
 * Holds fixed references to an inflated layout's root, two guidelines and a RecyclerView, set once
 * by the constructor.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_menu (kind 10).
 */
public final class ItemHolder {
    public final ConstraintLayout root;
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final RecyclerView listModes;
    /**
     * Records which layout the views came from; nothing in this class reads it.
     */
    public final int kind;

    public ItemHolder(ConstraintLayout root, Guideline guideline1, Guideline guideline2, RecyclerView listModes, int kind) {
        this.root = root;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.listModes = listModes;
        this.kind = kind;
    }
}
