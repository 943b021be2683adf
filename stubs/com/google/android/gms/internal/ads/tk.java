// Stand-in for an internal Google Mobile Ads SDK helper (obfuscated name tk) that the app only
// creates, keeps and checks for null; the numbers passed in select the SDK's helper kind.
package com.google.android.gms.internal.ads;

public final class tk {
    public tk(int kind) {
    }

    public tk(int kind, int flags) {
    }

    public tk(Object target) {
    }
}
