/*
 * Handles http and https Uris by turning each into its string form, wrapping it in a k_2 and
 * passing it, with the same size and options, to the wrapped loader.
 */
package app.loader;

import android.net.Uri;

import i3.i_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import o3.k_2;
import o3.s_2;
import o3.t_2;

public final class HttpUriLoader implements t_2 {
    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"http", "https"})));
    public final t_2 urlLoader;

    public HttpUriLoader(t_2 concreteLoader) {
        this.urlLoader = concreteLoader;
    }

    @Override
    public final boolean a(Object input) {
        // The scheme must match exactly; a Uri with no scheme gives null and is rejected.
        return SUPPORTED_SCHEMES.contains(((Uri) input).getScheme());
    }

    @Override
    public final s_2 b(Object input, int width, int height, i_2 options) {
        return this.urlLoader.b(new k_2(((Uri) input).toString()), width, height, options);
    }
}
