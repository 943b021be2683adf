/*
 * Holds the resource ids and overlay bounds of a picture made of a base image and an overlay;
 * every field is set once in the constructor, and the scale type is always FIT_CENTER.
 */
package app.style;

import android.widget.ImageView;

/** A picture drawn as a base image with an overlay, such as a map with one state marked. */
public final class ImageSource {
    public final ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public final int baseImageRes, overlayImageRes;
    public final float overlayStart, overlayEnd;

    public ImageSource(int baseImageRes, int overlayImageRes, float overlayStart, float overlayEnd) {
        this.baseImageRes = baseImageRes;
        this.overlayImageRes = overlayImageRes;
        this.overlayStart = overlayStart;
        this.overlayEnd = overlayEnd;
    }
}
