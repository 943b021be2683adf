/*
 * Wraps one drawable and passes drawing, opacity, alpha and colour filter through to it.
 * onBoundsChange resizes the content so it keeps its own aspect ratio, centred in the given
 * bounds. With a null content every call does nothing and opacity reports TRANSPARENT.
 */
package app.drawable2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class AspectFitDrawable extends Drawable {
    public final Drawable content;

    public AspectFitDrawable(Drawable drawable) {
        content = drawable;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (content != null) {
            content.draw(canvas);
        }
    }

    @Override
    public final int getOpacity() {
        return content != null ? content.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        if (content == null) {
            return;
        }
        int cw = content.getIntrinsicWidth();
        int ch = content.getIntrinsicHeight();
        int dw = bounds.right - bounds.left;
        int dh = bounds.bottom - bounds.top;
        // Scaling needs all four sizes to be positive. A drawable with no intrinsic size (reported
        // as -1), or empty bounds, simply takes the bounds as given.
        if (cw > 0 && ch > 0 && dw > 0 && dh > 0) {
            // Comparing dh*cw with dw*ch compares the ratios cw/ch and dw/dh without dividing. The
            // content fills the bounds on one axis and is scaled on the other, where it may reach
            // past the edges, centred. Example: bounds 0..100 square and content 200x100 give ew
            // 20000, eh 10000 and t 100. Left is then (10000-20000)/200 = -50 and right is 150, so
            // the content spills 50 on each side.
            int ew = dh * cw;
            int eh = dw * ch;
            if (ew >= eh) {
                int t = bounds.left + bounds.right;
                content.setBounds((t * ch - ew) / (2 * ch), bounds.top, (t * ch + ew) / (2 * ch),
                        bounds.bottom);
            } else {
                int t = bounds.top + bounds.bottom;
                content.setBounds(bounds.left, (t * cw - eh) / (2 * cw), bounds.right,
                        (t * cw + eh) / (2 * cw));
            }
        } else {
            content.setBounds(bounds);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        if (content != null) {
            content.setAlpha(alpha);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        if (content != null) {
            content.setColorFilter(cf);
        }
    }
}
