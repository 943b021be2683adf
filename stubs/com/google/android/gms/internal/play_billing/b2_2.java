// Stand-in for Play Billing's logged success message (obfuscated name play_billing.b2_2).
package com.google.android.gms.internal.play_billing;

public final class b2_2 {
    int operation;
    l2_2 details;

    public static g0_2 m() {
        return new g0_2(new b2_2());
    }

    public static void p(b2_2 message, int operation) {
        message.operation = operation;
    }

    public static void o(b2_2 message, l2_2 details) {
        message.details = details;
    }

    @Override
    public String toString() {
        return "success of operation " + operation + ", " + details;
    }
}
