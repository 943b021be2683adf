// Stand-in for the Google Mobile Ads SDK's AdLoadCallback (obfuscated name s4.a_2), the load
// callback of interstitial, rewarded and app open ads: y(ad) loaded, x(error) failed.
package s4;

import q4.l_2;

public abstract class a_2 {
    public void y(Object ad) {
    }

    public void x(l_2 loadAdError) {
    }
}
