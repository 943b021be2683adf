/*
 * Measuring groups children into rows and stores them in three parallel lists, together with each
 * row's width and height. Layout then places exactly those rows, so it depends on the most recent
 * measure pass. Only letter places and other views form words. Spaces are held back until the next
 * word is placed, and break points never join a row.
 */
package com.dralerex.quiz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.drawable2.PositionLayoutParams;

/**
 * Flow layout of the letters mode. Children are laid out in centred rows, a word (a run of
 * children between breaks) kept on one row when it fits. The child's position says what it is:
 * 0 a letter place, 1 any other view, 2 and 5 a space that is dropped at the start or end of a
 * row, 3 and 4 a point where the row may break.
 */
public class LetterPlacesLayout extends ViewGroup {

	/** Children of each row, filled by onMeasure and read by onLayout. */
	private final ArrayList<ArrayList<View>> rows = new ArrayList<>();
	private final ArrayList<Integer> rowWidths = new ArrayList<>();
	private final ArrayList<Integer> rowHeights = new ArrayList<>();

	public LetterPlacesLayout(Context context) {
		super(context);
	}

	public LetterPlacesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterPlacesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private static int positionOf(View child) {
		LayoutParams lp = child.getLayoutParams();
		// Views with any other params count as position 1, an ordinary view that joins words.
		return lp instanceof PositionLayoutParams ? ((PositionLayoutParams) lp).position : 1;
	}

	private static boolean isSpace(View child) {
		int position = positionOf(child);
		return position == 2 || position == 5;
	}

	private static boolean isBreak(View child) {
		int position = positionOf(child);
		return position == 3 || position == 4;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, every word fits on one row; otherwise the limit excludes the
		// horizontal padding.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

		rows.clear();
		rowWidths.clear();
		rowHeights.clear();
		ArrayList<View> row = new ArrayList<>();
		ArrayList<View> word = new ArrayList<>();
		View pendingSpace = null;
		int rowWidth = 0;
		int count = getChildCount();
		// Runs one step past the last child, with child null, so the last word is still placed.
		for (int i = 0; i <= count; i++) {
			View child = i < count ? getChildAt(i) : null;
			// GONE children are neither measured nor placed in any row.
			if (child != null && child.getVisibility() == GONE) {
				continue;
			}
			if (child != null) {
				// Each child may be as wide as a row but no wider; Math.max keeps padding larger
				// than the width from producing a negative size.
				measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST), heightMeasureSpec);
			}
			if (child != null && !isSpace(child) && !isBreak(child)) {
				word.add(child);
				continue;
			}
			// a word ends here: put it on this row, or on a new one when it does not fit
			int wordWidth = widthOf(word);
			// A pending space counts only when the row already has content, which drops spaces at
			// the start of a row.
			int spaceWidth = pendingSpace != null && !row.isEmpty() ? pendingSpace.getMeasuredWidth() : 0;
			// Example with a limit of 100, letters 20 wide and spaces 10 wide: "ABC" fills 60,
			// then "DE" needs 60 + 10 + 40 = 110, so the row ends at 60 and "DE" starts a new row
			// without the space.
			if (!word.isEmpty() && !row.isEmpty() && rowWidth + spaceWidth + wordWidth > maxWidth) {
				endRow(row, rowWidth);
				row = new ArrayList<>();
				rowWidth = 0;
				spaceWidth = 0;
			}
			if (!word.isEmpty()) {
				// spaceWidth is reset when a new row was just started, so a space is only added
				// between words on the same row.
				if (spaceWidth > 0) {
					row.add(pendingSpace);
					rowWidth += spaceWidth;
				}
				for (View v : word) {
					// a word wider than a row is split between rows
					if (!row.isEmpty() && rowWidth + v.getMeasuredWidth() > maxWidth) {
						endRow(row, rowWidth);
						row = new ArrayList<>();
						rowWidth = 0;
					}
					row.add(v);
					rowWidth += v.getMeasuredWidth();
				}
				word.clear();
				// The pending space is used or dropped together with the word. A space or break
				// with no word before it leaves the pending space in place, and a later space
				// replaces it.
				pendingSpace = null;
			}
			// A space still pending after the last word is never added, which drops spaces at the
			// end of a row.
			if (child != null && isSpace(child)) {
				pendingSpace = child;
			}
		}
		if (!row.isEmpty()) {
			endRow(row, rowWidth);
		}

		int width = 0;
		int height = 0;
		for (int i = 0; i < rows.size(); i++) {
			// The width is the widest row and the height is the rows stacked; resolveSize then
			// fits both into the parent's specs.
			width = Math.max(width, rowWidths.get(i));
			height += rowHeights.get(i);
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	private static int widthOf(ArrayList<View> views) {
		int width = 0;
		for (View v : views) {
			width += v.getMeasuredWidth();
		}
		return width;
	}

	/**
	 * A row is as tall as its tallest child, and onLayout centres the shorter children within it.
	 */
	private void endRow(ArrayList<View> row, int rowWidth) {
		int height = 0;
		for (View v : row) {
			height = Math.max(height, v.getMeasuredHeight());
		}
		rows.add(row);
		rowWidths.add(rowWidth);
		rowHeights.add(height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
		int totalHeight = 0;
		for (int height : rowHeights) {
			totalHeight += height;
		}
		// Rows are centred vertically in the content area; when they are taller than that area,
		// Math.max starts them at the top padding.
		int y = getPaddingTop() + Math.max(0, (b - t - getPaddingTop() - getPaddingBottom() - totalHeight) / 2);
		boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
		// children left out of every row (spaces at a row's end) get no room
		for (int i = 0; i < getChildCount(); i++) {
			// Break points, GONE children and dropped spaces are never in a row either, so this
			// zero-size layout is all they get.
			getChildAt(i).layout(0, 0, 0, 0);
		}
		for (int i = 0; i < rows.size(); i++) {
			int rowHeight = rowHeights.get(i);
			// Each row is centred: with 300 px of content and a 100 px row, x starts 100 px in.
			int x = getPaddingLeft() + (contentWidth - rowWidths.get(i)) / 2;
			for (View v : rows.get(i)) {
				int w = v.getMeasuredWidth();
				int h = v.getMeasuredHeight();
				// In right-to-left layouts the same offset is mirrored from the right edge: a 20
				// px child at x 100 in a view 300 px wide is placed at left 180.
				int left = rtl ? r - l - x - w : x;
				// Shorter children are centred vertically within the row height.
				int top = y + (rowHeight - h) / 2;
				v.layout(left, top, left + w, top + h);
				x += w;
			}
			y += rowHeight;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Accepting only PositionLayoutParams makes addView convert any other params through
		// generateLayoutParams(p), so every child ends up with PositionLayoutParams.
		return p instanceof PositionLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added without params default to position 1, an ordinary view.
		return new PositionLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PositionLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new PositionLayoutParams(p);
	}
}
