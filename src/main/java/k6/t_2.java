package k6;

import app.language.FlashcardViewHolder;

import com.google.android.gms.internal.ads.tk;

/**
 * The app-wide holders as the host activity reaches them: g() the language manager, f() this
 * holder and y the billing callback.
 */
public final class t_2 {

	public static final t_2 p = new t_2();
	public static tk y;

	public static t_2 f() {
		return p;
	}

	public static FlashcardViewHolder g() {
		return FlashcardViewHolder.getInstance();
	}
}
