/*
 * The constructor ignores its argument; gravity starts as Gravity.CENTER and callers may change
 * it.
 */
package app.layout;

import android.view.Gravity;

/**
 * Settings of a UniformLayout row of counter icons; the kind is always 2 and only the gravity is
 * set.
 */
public final class ProgressCounter {
    public int gravity = Gravity.CENTER;

    public ProgressCounter(int kind) {
    }
}
