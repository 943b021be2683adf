package app.billing;

import com.google.android.gms.internal.ads.sq0;

public final class ProductStateBuilder
{
    public final Object key;
    public int flags;
    public int type;
    public int mode;
    public int limit;
    public int count;

    public ProductStateBuilder(int t, int m, String identifier)
    {
        key = identifier;
        type = t;
        mode = m;
        flags = 1;
    }

    public ProductStateBuilder()
    {
        key = new sq0();
    }
}
