/*
 * Groups attribute resource IDs into static int arrays, one per kind of element; some entries are
 * written as R.attr constants and the rest as literal IDs.
 */
package app.language;

import com.dralerex.states.R;

public abstract class ThemeAttributes {
	/**
	 * Each array's order is part of its meaning: reordering or inserting an entry changes which ID
	 * sits at every later index.
	 */
	public static final int[] buttonAttrs = {16842931, R.attr.layout_panelWeight, R.attr.layout_pinned, R.attr.layout_panelGravity};
	public static final int[] cardAttrs = {16842904, 16842927, 2130968624, 2130968995, 2130969006, 2130969048, 2130969203, 2130969271, 2130969290};
	public static final int[] dialogAttrs = {2130968834, 2130968997, 2130969089, 2130969165, 2130969166, 2130969167};
	public static final int[] gradientAttrs = {2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197};
	public static final int[] iconAttrs = {2130968869, 2130968972, 2130968975};
	public static final int[] switchAttrs = {R.attr.layout_position};
	public static final int[] textAttrs = {16842904, 16842927, 2130968803, 2130968805, 2130968825, 2130968995, 2130969006, 2130969163, 2130969202, 2130969203};
	public static final int[] toolbarAttrs = {16842927, 16842948, 2130968872};
	public static final int[] windowAttrs = {16842927, 2130968872};
}
