// Stand-in for the Google Mobile Ads SDK's AdListener of a banner (obfuscated name q4.c_2):
// a() closed, b(error) failed to load, d() loaded, e() opened.
package q4;

public abstract class c_2 {
    public void a() {
    }

    public void b(l_2 loadAdError) {
    }

    public void d() {
    }

    public void e() {
    }
}
