// Stand-in for Play Billing's ConsumeParams.
package billingapi;

public final class ConsumeParams {
    public String token;
}
