package app.quiz;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import logging.Logger;

import java.lang.ref.WeakReference;

/**
 * A {@link View.DragShadowBuilder} that presents a fixed {@link Drawable} as the drag thumb,
 * scaling it down to fit within the source view's bounds (minus {@code padding} on each side) when the
 * drawable is larger than those bounds. The drawable's intrinsic size is used when it already fits.
 */
public final class ThumbShadowBuilder extends View.DragShadowBuilder {
    /**
     * Weakly held, so once the drawable is collected the shadow draws nothing.
     */
    public final WeakReference drawableRef;
    public final int padding;

    public float scale;

    /**
     * @param padding inset on each side of the source view that the drawable is not allowed to overflow
     */
    public ThumbShadowBuilder(View source, int padding, Drawable drawable) {
        super(source);
        this.drawableRef = new WeakReference(drawable);
        this.padding = padding;
        scale = 1;
    }

    @Override public void onDrawShadow(Canvas canvas) {
        final Drawable drawable = (Drawable) drawableRef.get();
        if (drawable != null) {
            // scale is whatever the last onProvideShadowMetrics call left, or 1 before any call.
            if (scale != 1) {
                // Restoring to the count taken before save() undoes the scale even if drawing left
                // extra saves.
                final int restore = canvas.getSaveCount();
                canvas.save();
                canvas.scale(scale, scale);
                drawable.draw(canvas);
                canvas.restoreToCount(restore);
            } else
                drawable.draw(canvas);
        }
    }

    @Override public void onProvideShadowMetrics(Point size, Point touch) {
        final View source = getView();
        final Drawable drawable = (Drawable) drawableRef.get();
        if (source != null && drawable != null) {
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();
            // Clamped at 0 when twice the padding exceeds the view's size.
            final int maxWidth = Math.max(0, source.getWidth() - 2 * padding);
            final int maxHeight = Math.max(0, source.getHeight() - 2 * padding);
            // A drawable with zero width or height is never scaled and keeps its intrinsic size.
            if (width != 0 && height != 0 && (width > maxWidth || height > maxHeight)) {
                // For example, a 200x100 drawable in a 120x120 view with padding 10 gives bounds
                // of 100x100. The scale is min(0.5, 1.0) = 0.5 and the shadow is 100x50.
                scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
                size.set(
                        Math.min(maxWidth, (int) (width * scale)),
                        Math.min(maxHeight, (int) (height * scale)));
            } else {
                size.set(width, height);
                scale = 1;
            }
            // The touch point sits at the shadow's centre.
            touch.set(size.x / 2, size.y / 2);
        } else
            Logger.log("Asked for drag thumb metrics but no view or no drawable");
    }
}
