/*
 * Immutable holder of three settings. The items list is kept by reference, so later changes by the
 * caller show through here, and lookup is stored even when null.
 */
package app.layout;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import app.menu.ListItem;

import java.util.List;

/**
 * How a menu is laid out: the number of grid columns (1 for a plain list), the items in display
 * order, spacers included, and the span of each position (null: one span each).
 */
public final class LayoutSpec {
    public final int spanCount;
    public final List<ListItem> items;
    public final SpanSizeLookup lookup;

    public LayoutSpec(int spanCount, List<ListItem> items, SpanSizeLookup lookup) {
        this.spanCount = spanCount;
        this.items = items;
        this.lookup = lookup;
    }
}
