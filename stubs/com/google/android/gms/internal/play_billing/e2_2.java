// Stand-in for Play Billing's logged billing result message (obfuscated name play_billing.e2_2).
package com.google.android.gms.internal.play_billing;

public final class e2_2 {
    int responseCode;
    String debugMessage;
    int reason;

    public static g0_2 n() {
        return new g0_2(new e2_2());
    }

    public static void p(e2_2 message, int code) {
        message.responseCode = code;
    }

    public static void q(e2_2 message, String text) {
        message.debugMessage = text;
    }

    public static void m(e2_2 message, int value) {
        message.reason = value;
    }

    @Override
    public String toString() {
        return "result " + responseCode + " (" + debugMessage + "), reason " + reason;
    }
}
