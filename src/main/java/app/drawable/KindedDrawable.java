/*
 * Wraps a Drawable with an integer kind that chooses between plain-drawable handling (kind 0) and
 * GIF handling (any other value), in which the wrapped object is cast to GifDrawable. Size
 * reporting, resource class, recycling and draw preparation each switch on that kind. For GIFs,
 * the methods reach through the drawable's frame loader state to its FrameDecoder. They read
 * buffer sizes to compute the byte count, and on recycle they hand bitmaps, targets and arrays
 * back to their pools.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;

import app.gifdecoder.FrameDecoder;

import app.pool.ArrayPool;
import app.pool.BitmapPool;

import app.gif.FramePools;
import app.gif.FrameTarget;
import app.gif.GifDrawable;
import app.gif.GifFrameLoader;

public final class KindedDrawable extends WrappedDrawable {

    // 0: any drawable; any other value: a GifDrawable
    public final int kind;

    public KindedDrawable(Drawable drawable, int kind) {
        super(drawable);
        this.kind = kind;
    }

    @Override public int getByteSize() {
        switch (kind) {
            case 0:
                // Estimates four bytes per pixel from the intrinsic size; for example, 100×50
                // gives 20000. A zero or negative product, such as when one side is 0 or -1, is
                // raised to 1.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            default: {
                GifFrameLoader loader = ((GifDrawable) drawable).frameLoader.state;
                FrameDecoder decoder = (FrameDecoder) loader.decoder;
                // Adds the data buffer up to its limit, the pixels array length, the int scratch
                // array at four bytes per element and the loader's firstFrameSize; for example,
                // 1000 scratch ints contribute 4000.
                int size = decoder.data.limit() + decoder.pixels.length;
                return decoder.scratch.length * 4 + size + loader.firstFrameSize;
            }
        }
    }

    @Override public Class getResourceClass() {
        switch (kind) {
            case 0:
                // Kind 0 reports the wrapped object's runtime class, while every other kind
                // reports GifDrawable.class.
                return drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

    /**
     * Stops a GIF and hands its frame bitmaps, pending targets and decoder buffers back to their pools.
     */
    @Override public void recycle() {
        switch (kind) {
            case 0:
                return;
            default: {
                GifDrawable gif = (GifDrawable) drawable;
                // The drawable is stopped and flagged as recycled before any loader or decoder
                // state is released.
                gif.stop();
                gif.recycled = true;
                GifFrameLoader loader = gif.frameLoader.state;
                loader.callbacks.clear();
                Bitmap lastBitmap = loader.lastBitmap;
                // The last bitmap and each frame target are nulled right after being handed back,
                // so a second recycle finds null and does not put them in again.
                if (lastBitmap != null) {
                    loader.bitmapPool.put(lastBitmap);
                    loader.lastBitmap = null;
                }
                loader.running = false;
                FrameTarget current = loader.current;
                k_2 requests = loader.requests;
                // The current, next and pending targets are each passed to requests.n and then
                // cleared; any target that is absent is skipped.
                if (current != null) {
                    requests.n(current);
                    loader.current = null;
                }
                FrameTarget next = loader.next;
                if (next != null) {
                    requests.n(next);
                    loader.next = null;
                }
                FrameTarget pending = loader.pending;
                if (pending != null) {
                    requests.n(pending);
                    loader.pending = null;
                }
                // Decoder arrays go to the array pool only when both the array and the pool are
                // non-null, while header, data and transparentFlag are simply dropped.
                FrameDecoder decoder = (FrameDecoder) loader.decoder;
                decoder.header = null;
                byte[] pixels = decoder.pixels;
                FramePools pools = decoder.pools;
                if (pixels != null) {
                    ArrayPool arrayPool = (ArrayPool) pools.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(pixels);
                    }
                }
                int[] scratch = decoder.scratch;
                if (scratch != null) {
                    ArrayPool arrayPool = (ArrayPool) pools.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(scratch);
                    }
                }
                // previousImage returns to the bitmap pool when set and is nulled in either case.
                Bitmap previousImage = decoder.previousImage;
                if (previousImage != null) {
                    ((BitmapPool) pools.bitmapPool).put(previousImage);
                }
                decoder.previousImage = null;
                decoder.data = null;
                decoder.transparentFlag = null;
                byte[] block = decoder.block;
                if (block != null) {
                    ArrayPool arrayPool = (ArrayPool) pools.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(block);
                    }
                }
                // Marks the loader as cleared only after its bitmap, targets and decoder buffers
                // have been released.
                loader.cleared = true;
                return;
            }
        }
    }

    @Override public void prepareForDraw() {
        switch (kind) {
            // The default branch tests the runtime type, so it prepares either a BitmapDrawable's
            // bitmap or a GifDrawable's last frame, and does nothing for other drawable types.
            default:
                if (drawable instanceof BitmapDrawable)
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                else if(drawable instanceof GifDrawable)
                    ((GifDrawable)drawable).frameLoader.state.lastBitmap.prepareToDraw();
                return;
            // Kind 1 casts straight to GifDrawable and prepares its last frame bitmap.
            case 1:
                ((GifDrawable) drawable).frameLoader.state.lastBitmap.prepareToDraw();
        }
    }
}
