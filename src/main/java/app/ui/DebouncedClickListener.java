/*
 * Drops repeat clicks: the first click clears a static flag shared by every instance, posts a
 * reset to the clicked view's queue, then runs the wrapped listener or runnable, and clicks
 * arriving before that reset runs are ignored.
 */
package app.ui;

import android.view.View;

import app.debug.ActionClickListener;

/**
 * A click listener that ignores further clicks until a reset posted to the clicked view has run.
 */
public final class DebouncedClickListener implements View.OnClickListener {

    public DebouncedClickListener(Runnable runnable) {
        this.delegate = null;
        this.delegateRunnable = runnable;
    }

    public DebouncedClickListener(ActionClickListener listener) {
        this.delegate = listener;
        this.delegateRunnable = null;
    }

    @Override
    public void onClick(View v) {
        if (!DebouncedClickListener.clickEnabled) {
            return;
        }
        DebouncedClickListener.clickEnabled = false;
        v.post(DebouncedClickListener.resetRunnable);

        // The listener takes priority, though each constructor sets only one of the two delegates.
        if (this.delegate != null) {
            this.delegate.onClick(v);
        }
        else if (this.delegateRunnable != null) {
            this.delegateRunnable.run();
        }
    }

    public final View.OnClickListener delegate;
    public final Runnable delegateRunnable;
    public static boolean clickEnabled = true;

    public static final ClickResetRunnable resetRunnable = new ClickResetRunnable(0);

}
