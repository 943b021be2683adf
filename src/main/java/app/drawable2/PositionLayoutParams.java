/*
 * Layout params carrying an integer position, either read from the first styled attribute in XML
 * or given directly, with a default of 1.
 */
package app.drawable2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.language.ThemeAttributes;

public final class PositionLayoutParams extends ViewGroup.LayoutParams {
	public int position = 1;

	public PositionLayoutParams(Context c, AttributeSet a) {
		super(c, a);
		TypedArray b = c.obtainStyledAttributes(a, ThemeAttributes.switchAttrs);
		this.position = b.getInt(0x0000, 1);
		b.recycle();
	}

	public PositionLayoutParams(int width, int height, int position) {
		super(width, height);
		this.position = position;
	}

	public PositionLayoutParams(ViewGroup.LayoutParams lp) {
		super(lp);
	}

	/**
	 * Positions 3 and 4 accept any index, and 2 and 5 accept only when count equals index (e.g. 4
	 * and 4). Every other position never accepts.
	 */
	public final boolean accepts(int count, int index) {
		return position == 3 || position == 4 || ((position == 2
				|| position == 5) && count == index);
	}

	/**
	 * True only for thumb 0 at position 0.
	 */
	public final boolean isLeading(int whichThumb) {
		return whichThumb == 0 && position == 0;
	}
}
