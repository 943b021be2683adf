/*
 * Layout params that add gravity, an index, a pinned flag and a weight. These are read from styled
 * attributes, given in code, or copied from other params.
 */
package app.drawable2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.language.ThemeAttributes;

public final class WeightedLayoutParams extends ViewGroup.LayoutParams {
	public int gravity;
	public boolean isPinned;
	public int index = -1;
	public float weight;
	
	public WeightedLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		TypedArray b = c.obtainStyledAttributes(attrs, ThemeAttributes.buttonAttrs);
		// Attribute slots are 3 for gravity, 0 for index, 2 for pinned and 1 for weight. When an
		// attribute is absent the defaults are 0, -1, false and 0.
		this.gravity = b.getInt(0x0003, 0);
		this.index = b.getInt(0x0000, -1);
		this.isPinned = b.getBoolean(0x0002, false);
		this.weight = b.getFloat(0x0001, 0f);
		b.recycle();
	}
	
	public WeightedLayoutParams(int width, int height, int gravity) {
		super(width, height);
		this.gravity = gravity;
	}
	
	/**
	 * Copying plain params takes only the size, leaving gravity 0, index -1, not pinned and weight
	 * 0. The constructor below copies all four extra fields.
	 */
	public WeightedLayoutParams(ViewGroup.LayoutParams lp) {
		super(lp);
	}
	
	public WeightedLayoutParams(WeightedLayoutParams wlp) {
		super(wlp);
		this.gravity = wlp.gravity;
		this.index = wlp.index;
		this.isPinned = wlp.isPinned;
		this.weight = wlp.weight;
	}
}
