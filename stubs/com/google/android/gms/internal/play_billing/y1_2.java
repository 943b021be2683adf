// Stand-in for Play Billing's logged failure message (obfuscated name play_billing.y1_2).
package com.google.android.gms.internal.play_billing;

public final class y1_2 {
    e2_2 result;
    int operation;
    l2_2 details;

    public static g0_2 n() {
        return new g0_2(new y1_2());
    }

    public static void q(y1_2 message, e2_2 result) {
        message.result = result;
    }

    public static void m(y1_2 message, int operation) {
        message.operation = operation;
    }

    public static void r(y1_2 message, l2_2 details) {
        message.details = details;
    }

    @Override
    public String toString() {
        return "failure of operation " + operation + ": " + result + ", " + details;
    }
}
