/*
 * The array is stored as given, not copied, so later changes to it show here.
 */
package containers;

/** A fixed array of list elements. */
public final class PromoList {
    public final int kind;
    public final Object[] elements;

    public PromoList(int kind, Object[] elements) {
        this.kind = kind;
        this.elements = elements;
    }
}
