// Stand-in for an internal Google Mobile Ads SDK helper (obfuscated name tk) that the app only
// creates, keeps and checks for null; the numbers passed in select the SDK's helper kind.
package com.google.android.gms.internal.ads;

public final class tk {
    public final int kind;
    public final Object target;

    public tk(int kind) {
        this(kind, null);
    }

    public tk(int kind, int flags) {
        this(kind, null);
    }

    public tk(Object target) {
        this(0, target);
    }

    private tk(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
