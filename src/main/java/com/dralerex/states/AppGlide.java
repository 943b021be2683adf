package com.dralerex.states;

import android.content.Context;

import androidx.activity.result.d_2;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import k3.p_2;

/**
 * Options are built once at Glide setup, so per-request options are layered over these defaults.
 */
public final class AppGlide extends d_2
{
    @Override
    public final void b(Context context, GlideBuilder builder)
    {
        // Decode bitmaps and GIFs as ARGB_8888 by default
        BaseRequestOptions requestOptions = new RequestOptions();
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
        // Bitmap decoding and GIF frame decoding get the same format, so both kinds of image share
        // one pixel config.
        RequestOptions options = (RequestOptions) ((RequestOptions) requestOptions.set(Downsampler.DECODE_FORMAT, decodeFormat).set(GifOptions.DECODE_FORMAT, decodeFormat)).e(p_2.a);
        builder.k = new com.bumptech.glide.d_2(options);
    }
}
