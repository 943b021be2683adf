/*
 * Base class holding one wrapped Drawable, passed to cg1.d on construction, for resources that are
 * recyclable and disposable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.cg1;

import app.resource.Disposable;
import app.resource.Recyclable;

public abstract class WrappedDrawable implements Recyclable, Disposable {

    public final Drawable drawable;

    public WrappedDrawable(Drawable drawable) {
        cg1.d(drawable);
        this.drawable = drawable;
    }

    @Override public final Object copyDrawable() {
        Drawable.ConstantState state = drawable.getConstantState();
        // Returns a fresh instance from the constant state when there is one, and otherwise the
        // wrapped drawable itself.
        return state != null ? state.newDrawable() : drawable;
    }
}
