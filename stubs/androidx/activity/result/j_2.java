// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (the app names it androidx.activity.result.j_2).
package androidx.activity.result;

public final class j_2 {
    public int b;
    public int c;
    public String d;
    public String e;

    public j_2(Object unused) {
    }
}
