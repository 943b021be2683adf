package com.dralerex.quiz.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.layout.ProgressCounter;

/**
 * A row of equal icons (the quiz toolbar's hearts and bonus hints), each as wide as the row is
 * high, placed by the counter's gravity.
 */
public class UniformLayout extends LinearLayout {

    public UniformLayout(Context context, ProgressCounter counter) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(counter.gravity);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (child instanceof android.widget.ImageView) {
            ((android.widget.ImageView) child).setAdjustViewBounds(true);
        }
    }
}
