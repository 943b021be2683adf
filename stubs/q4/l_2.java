// Stand-in for the Google Mobile Ads SDK's LoadAdError (obfuscated name q4.l_2).
package q4;

public class l_2 extends a_2 {
    public l_2(int code, String message) {
        super(code, message);
    }
}
