// Stand-in for the Google Mobile Ads SDK's RewardItem (obfuscated name vi0); the app reads nothing from it.
package com.google.android.gms.internal.ads;

public final class vi0 {
}
