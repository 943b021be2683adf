// Stand-in for the Google Mobile Ads SDK's BaseAdView (obfuscated name q4.k_2): a banner view
// that shows a plain placeholder once loaded; a() destroy, c() pause, d() resume.
package q4;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

public class k_2 extends FrameLayout {
    public String adUnitId;
    public g_2 adSize;
    public c_2 adListener;
    public boolean paused;
    public boolean destroyed;

    public k_2(Context context) {
        super(context);
    }

    public final void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public final void setAdSize(g_2 size) {
        this.adSize = size;
    }

    public final void setAdListener(c_2 listener) {
        this.adListener = listener;
    }

    /** loadAd */
    public final void b(f_2 request) {
        final boolean fail = MobileAds.loadsFail();
        // The request is ignored and nothing is fetched, unlike the Mobile Ads SDK.
        // MobileAds.loadsFail() decides success or a no-fill error at call time, and success shows
        // a grey placeholder reading Ad.
        MobileAds.post(() -> {
            if (destroyed)
                return;
            if (fail) {
                if (adListener != null)
                    adListener.b(new l_2(3, "No fill"));
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.GRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adListener != null)
                adListener.d();
        });
    }

    /** destroy */
    public final void a() {
        destroyed = true;
        removeAllViews();
    }

    /** pause */
    public final void c() {
        paused = true;
    }

    /** resume */
    public final void d() {
        paused = false;
    }
}
