// Stand-in for the immutable list copy Play Billing uses (obfuscated name play_billing.e_2, ImmutableList.copyOf).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class e_2 {
    public static List n(List items) {
        return Collections.unmodifiableList(new ArrayList(items));
    }
}
