/*
 * Builds a horizontal LinearLayout and copies the counter's gravity once at construction; later
 * changes to counter.gravity do not reach it.
 */
package com.dralerex.quiz.views;

import android.content.Context;
import android.widget.LinearLayout;

import app.layout.ProgressCounter;

/**
 * A row of equal icons (the quiz toolbar's hearts and bonus hints), each at its own size, placed by
 * the counter's gravity.
 */
public class UniformLayout extends LinearLayout {

    public UniformLayout(Context context, ProgressCounter counter) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(counter.gravity);
    }
}
