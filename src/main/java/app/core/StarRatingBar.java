/*
 * A rating bar that loads extra attributes through a helper and, once the helper holds a sample
 * tile bitmap, sizes its width to one tile per star.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.dralerex.states.R;

public final class StarRatingBar extends RatingBar
{
    public final BundleRestorable helper;

    public StarRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeChecker.check(getContext(), this);
        helper = new BundleRestorable(this);
        helper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a 24-pixel tile and 5 stars ask for 120 pixels, capped by an at-most spec;
        // height keeps the superclass measurement.
        Bitmap b = helper.sampleTile;
        if (b != null)
        {
            int w = b.getWidth();
            setMeasuredDimension(resolveSizeAndState(w * getNumStars(),
                    widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
