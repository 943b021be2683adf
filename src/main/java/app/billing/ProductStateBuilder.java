/*
 * Collects the values the ProductState constructor copies. flags start at 1, and packSize and
 * count stay 0 until set.
 */
package app.billing;

public final class ProductStateBuilder
{
    public final Object key;
    public int flags;
    public int type;
    public int mode;
    public int packSize;
    public int count;

    public ProductStateBuilder(int t, int m, String identifier)
    {
        key = identifier;
        type = t;
        mode = m;
        flags = 1;
    }
}
