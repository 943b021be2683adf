// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (obfuscated name m7.r_2):
// y() shown, w() dismissed, x(error) failed to show.
package m7;

public abstract class r_2 {
    public void y() {
    }

    public void w() {
    }

    public void x(q4.a_2 adError) {
    }
}
