/*
 * Draws a base drawable with an optional overlay on top and takes its intrinsic size from the
 * base. Bounds go to the base unchanged. layoutOverlay scales the overlay by the base's scale and
 * places it at an anchor given as fractions of the bounds. All fields live in an OverlayState that
 * is returned as the constant state, so drawables built from it share layers and anchors.
 */
package app.drawable2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class OverlayDrawable extends Drawable {
	public OverlayState state;

	public OverlayDrawable(Drawable base, Drawable overlay, float anchorX, float anchorY) {
		this.state = new OverlayState();
		state.base = base;
		state.overlay = overlay;
		// With the overlay's own anchor at 0,0, its bottom-left corner sits on the anchor point.
		state.overlayAnchorX = 0;
		state.overlayAnchorY = 0;

		// Anchors are clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
		anchorX = Math.max(0f, Math.min(anchorX, 1f));
		anchorY = Math.max(0f, Math.min(anchorY, 1f));

		OverlayState state = this.state;
		if (anchorX != state.anchorX || anchorY != state.anchorY) {
			state.anchorX = anchorX;
			state.anchorY = anchorY;
			
			// A new drawable has empty bounds, so layout here is normally left to onBoundsChange.
			Rect bounds = getBounds();
			if (!bounds.isEmpty()) {
				layoutOverlay(bounds);
				invalidateSelf();
			}
		}
	}

	public final void layoutOverlay(Rect bounds) {
		OverlayState state = this.state;
		if (state.overlay != null) {
			int w = bounds.right - bounds.left;
			int h = bounds.bottom - bounds.top;
			int cw = state.base.getIntrinsicWidth();
			int ch = state.base.getIntrinsicHeight();
			int ow = state.overlay.getIntrinsicWidth();
			int oh = state.overlay.getIntrinsicHeight();
			// Each axis of the overlay is scaled by the bounds size over the base's intrinsic
			// size.
			if (cw > 0 && cw != w) {
				ow = ow * w / cw;
			}
			if (ch > 0 && ch != h) {
				oh = oh * h / ch;
			}
			// anchorX is measured from the left and anchorY from the bottom. Example: a 100x100
			// base drawn at 200x200 with a 20x20 overlay and anchors of 0.5 makes the overlay
			// 40x40. Then ox is 100 and oy is 200-100-40 = 60, so the overlay spans 100..140 by
			// 60..100.
			int ox = (int) (w * state.anchorX) - (int) (ow * state.overlayAnchorX);
			int oy = h - (int) (h * state.anchorY) - (oh - (int) (oh * state.overlayAnchorY));
			state.overlay.setBounds(bounds.left + ox, bounds.top + oy, bounds.left
					+ ox + ow, bounds.top + oy + oh);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		OverlayState state = this.state;
		Drawable base = state.base;
		if (base != null) {
			base.draw(canvas);
			// Nothing is drawn without a base. The overlay is drawn above it only when
			// overlayEnabled is set.
			if (state.overlayEnabled) {
				Drawable overlay = state.overlay;
				if (overlay != null) {
					overlay.draw(canvas);
				}
			}
		}
	}

	@Override
	public final Drawable.ConstantState getConstantState() {
		return state;
	}

	@Override
	public final int getIntrinsicHeight() {
		Drawable base = state.base;
		return base != null ? base.getIntrinsicHeight() : -1;
	}

	@Override
	public final int getIntrinsicWidth() {
		Drawable base = state.base;
		return base != null ? base.getIntrinsicWidth() : -1;
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	public final void onBoundsChange(Rect bounds) {
		Drawable base = state.base;
		if (base != null) {
			base.setBounds(bounds);
			layoutOverlay(bounds);
		}
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter color) {
	}

	public OverlayDrawable(OverlayState state) {
		// A null state is replaced by a fresh one that has no layers.
		this.state = state == null ? new OverlayState() : state;
	}
}
