/*
 * Looks up grid span sizes in a fixed array by position; positions outside the array get 2 for
 * kind 0 and 6 for any other kind.
 */
package app.menu;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

public final class SpanTable extends SpanSizeLookup {
    public final int kind;
    public final int[] spans;
    public SpanTable(int[] items, int kind) {
        this.kind = kind;
        this.spans = items;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (kind) {
        case 0:
        {
            return (position >= 0 && position < spans.length) ?
                    spans[position] : 2;
        }
        default:
            return (position >= 0 && position < spans.length) ?
                spans[position] : 6;
        }
    }
}
