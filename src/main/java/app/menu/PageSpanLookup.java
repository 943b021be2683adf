/*
 * Gives grid span sizes that change around a pivot position, with kind choosing one of three
 * patterns.
 */
package app.menu;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

public final class PageSpanLookup extends SpanSizeLookup {
    public final int kind;
    public final int pivot;

    public PageSpanLookup(int pivot, int kind) {
        this.kind = kind;
        this.pivot = pivot;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (kind) {
        case 0: {
            // Kind 0: only positions pivot-2 and pivot+1 take 1 span, all others 2; e.g. pivot 5
            // gives span 1 at 3 and 6.
            return (position == pivot - 2 || position == pivot + 1) ? 1 : 2;
        }
        case 1: {
            // Kind 1: 3 spans before the pivot, 2 from it on.
            return position >= pivot ? 2 : 3;
        }
        default:
            // Otherwise 4 from pivot+2 on, 6 before pivot-1 and at the pivot itself, and 3 at
            // pivot-1 and pivot+1.
            if (position >= pivot + 2) {
                return 4;
            } else if (position < pivot - 1 || position == pivot) {
                return 6;
            } else {
                return 3;
            }
        }
    }
}
