/*
 * Load callback of one interstitial slot: y stores the delivered ad and x drops it. Both clear
 * loading, so InterstitialLoader.load can request again. The owning loader is held weakly because
 * the listener stays in the static slot table.
 */
package app.ads;

import app.language.AnimationConfig;

import java.lang.ref.WeakReference;

import q4.l_2;

public final class InterstitialListener extends s4.a_2 {

    /** the loader that uses this listener */
    public WeakReference<InterstitialLoader> owner;
    /** the ad */
    public a5.a_2 interstitialAd;
    /** prevents loading while the listener loads an ad */
    public boolean loading;
    /** shown ads cannot be reused. */
    public boolean shown;

    public InterstitialListener(InterstitialLoader interstitialLoader) {
        this.owner = new WeakReference<>(interstitialLoader);
    }

    @Override
    public final void y(Object interstitialAd_) {
        a5.a_2 interstitialAd = (a5.a_2) interstitialAd_;
        this.loading = false;
        this.interstitialAd = interstitialAd;
        if (AnimationConfig.enabled) AnimationConfig.animators.put(interstitialAd, null);
        InterstitialLoader interstitial = owner.get();
        AdManager.log("Interstitial: onAdLoaded()");
    }

    @Override
    public final void x(l_2 loadAdError) {
        this.loading = false;
        // A failed load leaves the slot empty, so the next load call can start a new request on
        // it.
        this.interstitialAd = null;
        InterstitialLoader interstitial = owner.get();
        AdManager.log("Interstitial: onAdFailedToLoad(): " + loadAdError);
    }

}
