/*
 * Extends LinearLayout in two ways. Measuring can force the full offered width, and children get
 * weight-based params either from addChild or, when they carry WeightedLayoutParams, from
 * generateLayoutParams. The code constructor and the PanelState constructor set the orientation
 * the rest relies on, while the AttributeSet constructor keeps whatever the XML gives.
 */
package com.dralerex.quiz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.drawable2.PanelState;
import app.drawable2.WeightedLayoutParams;

/**
 * A linear layout whose children share its length by weight. Built from a PanelState it is the
 * quiz toolbar's row: padding from the state's mode, gravity from its start. There a child with
 * WeightedLayoutParams keeps its own width when pinned and otherwise shares the free width, and its
 * index is its layout gravity. Built in code without a state it is a column, where addChild gives
 * each child its share and setGap spaces them.
 */
public class BoundedLinearLayout extends LinearLayout {
    /**
     * Read only when addChild runs, so setGap must be called before adding the children it should
     * space.
     */
    public int gap;
    /** The toolbar row takes all the width it is offered, so that its title can share it. */
    public boolean fillWidth;

    public BoundedLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoundedLinearLayout(Context context, PanelState state) {
        super(context);
        setOrientation(HORIZONTAL);
        setPaddingRelative(state.mode, 0, state.mode, 0);
        setGravity(state.start);
        fillWidth = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST width of 720 px is remeasured as EXACTLY 720 px, so the weights share all of
        // it; EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (fillWidth && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    /** Adds a child taking the given share (of 100) of the layout's length; 0 takes the rest. */
    public void addChild(View child, int weight) {
        boolean vertical = getOrientation() == VERTICAL;
        // Uses the share left after the existing children: with children weighted 30 and 25, a
        // weight of 0 becomes 45. Existing children must carry LinearLayout params, as children
        // added here do.
        if (weight == 0) {
            weight = 100;
            for (int i = 0; i < getChildCount(); i++) weight -= ((LayoutParams) getChildAt(i).getLayoutParams()).weight;
        }
        // A length of 0 along the orientation, with a weight, means the length comes from the
        // weight alone, while across the orientation the child fills the layout.
        LayoutParams params = new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : 0,
                vertical ? 0 : LayoutParams.MATCH_PARENT, weight);
        // The gap goes between children, so the first child gets no margin.
        if (getChildCount() > 0) {
            if (vertical) {
                params.topMargin = gap;
            } else {
                params.setMarginStart(gap);
            }
        }
        addView(child, params);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof WeightedLayoutParams) {
            WeightedLayoutParams w = (WeightedLayoutParams) p;
            boolean horizontal = getOrientation() == HORIZONTAL;
            // A pinned child wraps its content along the orientation and takes the given cross
            // size. An unpinned child gets 0 length with weight 1, so unpinned children split the
            // free length equally.
            LayoutParams params = w.isPinned
                    ? new LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : w.width,
                    horizontal ? w.height : LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(horizontal ? 0 : w.width, horizontal ? w.height : 0, 1f);
            // LinearLayout applies a child's gravity across the orientation, for example vertical
            // alignment within a row.
            params.gravity = w.index;
            return params;
        }
        return super.generateLayoutParams(p);
    }
}
