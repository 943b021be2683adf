/*
 * Accepts every input as a k_2 model and returns an s_2 pairing the model with an l_2 that carries
 * a timeout read from the request options. When loaderFactory is set, it first swaps the model for
 * a cached instance.
 */
package app.loader;

import b4.j_2;

import com.bumptech.glide.load.data.l_2;

import compat.w_2;

import i3.h_2;
import i3.i_2;

import java.util.ArrayDeque;

import o3.k_2;
import o3.r_2;
import o3.s_2;
import o3.t_2;

public final class HttpGlideUrlLoader implements t_2 {
    /**
     * Option built from 2500 and this key; b reads it from the options and passes it on as an int.
     */
    public static final h_2 TIMEOUT = h_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final w_2 loaderFactory;

    public HttpGlideUrlLoader(w_2 urlLoader) {
        this.loaderFactory = urlLoader;
    }

    @Override
    public final boolean a(Object input) {
        k_2 model = (k_2) input;
        return true;
    }

    @Override
    public final s_2 b(Object input, int width, int height, i_2 options) {
        k_2 model = (k_2) input;
        k_2 modelFila = model;
        w_2 localFactory = this.loaderFactory;
        if (localFactory != null) {
            // Reuse a cached equal model if there is one, otherwise cache this one
            r_2 key = r_2.a(model);
            Object cached = ((j_2) localFactory.k).a(key);
            ArrayDeque arrayDeque = r_2.d;
            synchronized (arrayDeque) {
                arrayDeque.offer(key);
            }
            k_2 url = (k_2) cached;
            // On a miss the model is stored under a fresh key and used as is; on a hit the cached
            // instance replaces it, so later loads with the same key share one object.
            if (url == null) {
                r_2 newKey = r_2.a(model);
                ((j_2) localFactory.k).d(newKey, model);
                modelFila = model;
            } else {
                modelFila = url;
            }
        }
        return new s_2(modelFila, new l_2(modelFila, ((Integer) options.c(TIMEOUT)).intValue()));
    }
}
