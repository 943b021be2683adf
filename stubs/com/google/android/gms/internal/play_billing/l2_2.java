// Stand-in for Play Billing's logged call details message (obfuscated name play_billing.l2_2).
package com.google.android.gms.internal.play_billing;

public final class l2_2 {
    int kind;

    public static g0_2 m() {
        return new g0_2(new l2_2());
    }

    public static void o(l2_2 message, int value) {
        message.kind = value;
    }

    @Override
    public String toString() {
        return "details " + kind;
    }
}
