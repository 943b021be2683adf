package app.ads;

import com.google.android.gms.internal.ads.aq;

import java.lang.ref.WeakReference;

import q4.l_2;

/**
 * Load callback of one rewarded slot. Both outcomes clear loading and are forwarded to the
 * loader's adListener when one is set.
 */
public final class RewardedListener extends s4.a_2 {

    /** the loader that uses this listener */
    public WeakReference<AdAnalytics> owner;
    /** the ad */
    public aq rewardedAd;
    /** prevents loading while the listener loads an ad */
    public boolean loading;
    /** shown ads cannot be reused. */
    public boolean shown;

    public RewardedListener(AdAnalytics rewardedAd_) {
        this.owner = new WeakReference<>(rewardedAd_);
    }

    @Override
    public final void y(Object rewardedAd_) {
        aq rewardedAd = (aq) rewardedAd_;
        this.loading = false;
        this.rewardedAd = rewardedAd;
        AdAnalytics rewarded = owner.get();
        // The loaded ad is forwarded only when it is not null and the loader still exists.
        if (this.rewardedAd != null && rewarded != null) {
            s4.a_2 resolver = rewarded.adListener;
            if (resolver != null)
                resolver.y(rewardedAd);
        }
        AdManager.log("Rewarded: onAdLoaded()");
    }

    @Override
    public final void x(l_2 loadAdError) {
        this.loading = false;
        // A failure drops any earlier ad, so the slot counts as empty.
        this.rewardedAd = null;
        AdAnalytics rewarded = owner.get();
        if (rewarded != null) {
            s4.a_2 resolver = rewarded.adListener;
            if (resolver != null)
                resolver.x(loadAdError);
        }
        AdManager.log("Rewarded: onAdFailedToLoad(): " + loadAdError);
    }

}
