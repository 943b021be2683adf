// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener (obfuscated name q4.o_2).
package q4;

import com.google.android.gms.internal.ads.vi0;

public interface o_2 {
    void j(vi0 rewardItem);
}
