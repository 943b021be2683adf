// Stand-in for the Google Mobile Ads SDK's RewardItem (obfuscated name vi0).
package com.google.android.gms.internal.ads;

public final class vi0 {
    public final String type;
    public final int amount;

    public vi0(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
