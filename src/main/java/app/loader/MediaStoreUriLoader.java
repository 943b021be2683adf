/*
 * Takes Uris only on API 29 and later, and only when AnswerFormatter reports a media-store Uri. It
 * returns an s_2 keyed by an a4.d_2 of the Uri with a MediaStoreFetcher holding both loaders, the
 * requested size, the options and the data class.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.util.AnswerFormatter;

import i3.i_2;

import o3.s_2;
import o3.t_2;

public final class MediaStoreUriLoader implements t_2 {
    public final Context context;
    public final Class dataClass;
    public final t_2 fallbackLoader;
    public final t_2 primaryLoader;

    public MediaStoreUriLoader(Context context, t_2 viewLoader, t_2 lvLoader, Class class_) {
        // Keeping only the application context means the loader does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.primaryLoader = viewLoader;
        this.fallbackLoader = lvLoader;
        this.dataClass = class_;
    }

    @Override
    public final boolean a(Object input) {
        Uri model = (Uri) input;
        return Build.VERSION.SDK_INT >= 29 && AnswerFormatter.isMediaStoreUri(model);
    }

    @Override
    public final s_2 b(Object input, int width, int height, i_2 options) {
        Uri uri = (Uri) input;
        return new s_2(new a4.d_2(uri), new MediaStoreFetcher(this.context, this.primaryLoader, this.fallbackLoader, uri, width, height, options, this.dataClass));
    }
}
