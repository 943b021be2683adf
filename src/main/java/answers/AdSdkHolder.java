/*
 * Keeps one tk instance in a public static field that any code can read or replace.
 */
package answers;

import com.google.android.gms.internal.ads.tk;

/** Holds the ad SDK helper that the application registers at start. */
public final class AdSdkHolder {

    public static tk adSdk;
}
