/*
 * Holds a label's fixed text plus its display options. Gravity defaults to centred, text size to
 * 30, corner radius to 5 and colour to black, while drawables, padding and description start
 * empty.
 */
package app.drawable2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public final class LabelSpec {
	public String contentDescription;
	public int color;
	public float cornerRadius;
	public Drawable startDrawable;
	public Drawable endDrawable;
	public int gravity;
	public int drawablePadding;
	public final String text;
	public float textSize;

	public LabelSpec(String text) {
		this.gravity = Gravity.CENTER;
		this.textSize = 30f;
		this.cornerRadius = 5f;
		this.color = Color.BLACK;
		this.text = text;
	}
}
