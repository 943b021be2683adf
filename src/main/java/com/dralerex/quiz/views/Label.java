/*
 * A ScalableTextView kept to one line. The spec constructor chains to the plain one, so the line
 * limit holds there too. It then copies the spec's text, colour, gravity, start and end icons with
 * their padding, and the font size range.
 */
package com.dralerex.quiz.views;

import android.content.Context;
import android.util.AttributeSet;

import app.drawable2.LabelSpec;

/**
 * A single-line scalable label. Built from a LabelSpec it takes the spec's text, colour, gravity,
 * icons and font sizes (cornerRadius carries the minimum size, textSize the maximum).
 */
public class Label extends ScalableTextView {

    public Label(Context context) {
        super(context);
        setMaxLines(1);
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
    }

    public Label(Context context, LabelSpec spec) {
        this(context);
        setText(spec.text);
        setTextColor(spec.color);
        setGravity(spec.gravity);
        // Relative placement puts the start icon on the right in right-to-left layouts; the top
        // and bottom get no icon.
        setCompoundDrawablesRelativeWithIntrinsicBounds(spec.startDrawable, null, spec.endDrawable, null);
        setCompoundDrawablePadding(spec.drawablePadding);
        setMinFontSize(spec.cornerRadius);
        setMaxFontSize(spec.textSize);
    }
}
