/*
 * One static, mutable slot that stays null until some code assigns it.
 */
package app.language;

import com.google.android.gms.internal.ads.tk;

/**
 * The app-wide holder the host activity reaches: billingCallback, the billing callback.
 */
public final class AppHolders {

	public static tk billingCallback;
}
