// Stand-in for Play Billing's logging-payload message builder (obfuscated name play_billing.g0_2):
// k is the message being built, c() readies it for a change, a() returns it.
package com.google.android.gms.internal.play_billing;

public final class g0_2 {
    public final Object k;

    g0_2(Object message) {
        k = message;
    }

    public void c() {
    }

    public Object a() {
        return k;
    }
}
