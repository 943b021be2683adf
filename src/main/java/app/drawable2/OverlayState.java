/*
 * Shared state behind OverlayDrawable: both layers, the anchor fractions and an overlay switch
 * that starts on. newDrawable wraps this same object, so each drawable made from it sees later
 * changes to these fields.
 */
package app.drawable2;

import android.graphics.drawable.Drawable;

public final class OverlayState extends Drawable.ConstantState {
	public Drawable base;
	public Drawable overlay;
	public float anchorX;
	public float anchorY;
	public float overlayAnchorX;
	public float overlayAnchorY;
	public boolean overlayEnabled;

	public OverlayState() {
		this.overlayEnabled = true;
	}

	@Override
	public final int getChangingConfigurations() {
		return 0;
	}

	@Override
	public final Drawable newDrawable() {
		return new OverlayDrawable(this);
	}
}
