/*
 * Adjusts the banner view's layout height as its ad loads or fails, and reports when the banner is
 * opened. The manager is held weakly, and each callback stops quietly once the manager or its
 * banner is gone.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import q4.l_2;

public final class BannerListener extends q4.c_2 {
    public final WeakReference<AdManager> manager;

    public BannerListener(AdManager manager) {
        this.manager = new WeakReference<>(manager);
    }

    @Override
    public final void a() {
    }

    // the banner failed to load: let its view wrap the content again
    @Override
    public final void b(l_2 loadAdError) {
        AdManager manager = this.manager.get();
        AdManager.log("onBannerAdFailedToLoad(): " + loadAdError);
        if (manager == null)
            return;
        View banner = manager.banner;
        if (banner == null)
            return;

        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        // Only a fixed positive height is reset; zero and the negative MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) constants are left unchanged.
        if (lp == null || lp.height <= 0)
            return;

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        banner.setLayoutParams(lp);
    }

    // the banner loaded: give its view the expected banner height
    @Override
    public final void d() {
        AdManager manager = this.manager.get();
        AdManager.log("onBannerAdLoaded()");
        if (manager == null)
            return;
        View banner = manager.banner;
        if (banner == null)
            return;

        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        if (lp == null)
            return;

        // Applied only when bannerHeight is positive and differs, so a bannerHeight of 150 over a
        // current height of 150 skips the relayout.
        if (manager.bannerHeight > 0 && manager.bannerHeight != lp.height) {
            lp.height = manager.bannerHeight;
            banner.setLayoutParams(lp);
        }
    }

    // the banner was opened
    @Override
    public final void e() {
        AdManager manager = this.manager.get();
        if (manager == null)
            return;
        manager.sendScreenEvent("open_banner");
    }
}
