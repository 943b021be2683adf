// Stand-in for Play Billing's BillingFlowParams (obfuscated name i2.f_2); f is the list of ProductDetailsParams.
package i2;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    public String a;
    public String b;
    public boolean c;
    public boolean d;
    public androidx.activity.result.j_2 e;
    public List f;
    public ArrayList g;

    public f_2(int unused) {
    }
}
