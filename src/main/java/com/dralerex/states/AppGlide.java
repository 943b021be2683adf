/*
 * Glide module that sets the app-wide default request options, so every load decodes bitmaps and
 * GIFs as ARGB_8888 and caches both the fetched source data and the transformed results on disk,
 * unless a request overrides them.
 */
package com.dralerex.states;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public final class AppGlide extends AppGlideModule
{
    @Override
    public final void applyOptions(Context context, GlideBuilder builder)
    {
        // Decode bitmaps and GIFs as ARGB_8888 by default
        BaseRequestOptions requestOptions = new RequestOptions();
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
        // The format must be set under both keys because the bitmap decoder and the GIF decoder
        // each read their own option. The cast is needed because set() returns the base options
        // type.
        RequestOptions options = ((RequestOptions) requestOptions.set(Downsampler.DECODE_FORMAT, decodeFormat).set(GifOptions.DECODE_FORMAT, decodeFormat)).diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.setDefaultRequestOptions(options);
    }
}
