/*
 * Draws one star scaled into the largest square that fits the padded area, centred along the
 * longer side. The outline is drawn first and the filled star on top of it under a clip, so the
 * unfilled part shows the outline. setProgress stores the value and invalidates, but maxProgress
 * is a plain field, so a change to it shows only at the next redraw.
 */
package com.dralerex.quiz.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dralerex.states.R;

/**
 * A star that fills from the start edge in proportion to progress / maxProgress: the outline star
 * is drawn whole, the filled star clipped to the done part.
 */
public class StarProgress extends View {
    public int maxProgress;
    public int progress;
    private final Drawable emptyStar;
    private final Drawable fullStar;

    public StarProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyStar = context.getDrawable(R.drawable.icon_star_border);
        fullStar = context.getDrawable(R.drawable.icon_star);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int side = Math.min(width, height);
        int left = getPaddingLeft() + (width - side) / 2;
        int top = getPaddingTop() + (height - side) / 2;
        emptyStar.setBounds(left, top, left + side, top + side);
        emptyStar.draw(canvas);
        if (maxProgress > 0 && progress > 0) {
            // Progress above the maximum is capped, and integer division rounds down: side 48 with
            // progress 2 of 3 gives 96 / 3 = 32 filled pixels.
            int filled = side * Math.min(progress, maxProgress) / maxProgress;
            // save and restore bracket the clip so that later drawing on the same canvas is not
            // clipped.
            canvas.save();
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                canvas.clipRect(left + side - filled, top, left + side, top + side);
            } else {
                canvas.clipRect(left, top, left + filled, top + side);
            }
            fullStar.setBounds(left, top, left + side, top + side);
            fullStar.draw(canvas);
            canvas.restore();
        }
    }
}
