/*
 * Wraps an IBinder so it can be handed around as a BinderInterface, and asBinder returns that same
 * binder.
 */
package binder;

import android.os.IBinder;

public final class BinderWrapper implements BinderInterface {
    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
