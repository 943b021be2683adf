/*
 * Keeps a text size range in two public fields and reapplies it from each setter, so the two
 * setters may be called in either order. Uniform auto-sizing is switched on only once both sizes
 * are positive and the maximum exceeds the minimum.
 */
package com.dralerex.quiz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A TextView whose text shrinks to fit its bounds, between a minimum and a maximum font size in
 * pixels. Until both sizes are set it behaves as a plain TextView.
 */
public class ScalableTextView extends AppCompatTextView {
    /**
     * Writing these fields directly does not reapply the range; only the setters call
     * applyFontSizes.
     */
    public float minFontSize;
    public float maxFontSize;

    public ScalableTextView(Context context) {
        super(context);
    }

    public ScalableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinFontSize(float size) {
        minFontSize = size;
        applyFontSizes();
    }

    public void setMaxFontSize(float size) {
        maxFontSize = size;
        applyFontSizes();
    }

    private void applyFontSizes() {
        if (maxFontSize > 0) {
            // Auto-sizing is switched off first because TextView ignores a fixed size while
            // auto-sizing is on; the maximum then becomes the plain text size.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxFontSize);
        }
        if (minFontSize > 0 && maxFontSize > minFontSize) {
            // Sizes are truncated to whole pixels with a step of 1: a minimum of 12.7 and a
            // maximum of 30.2 give a range of 12 to 30 px.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, (int) minFontSize, (int) maxFontSize, 1,
                    TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
