/*
 * Forwards each string passed to e, together with the stored context and name, to
 * AdsServices.instance.utils.handle, and always returns true.
 */
package app.imagecache;

import android.content.Context;

import com.google.android.gms.internal.ads.yr;

import adsruntime.AdsServices;

public final class ContextKeyListener implements yr {
    public final Context context;
    public final String name;

    public ContextKeyListener(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public final boolean e(String s) {
        AdsServices.instance.utils.handle(context, name, s);
        return true;
    }
}
