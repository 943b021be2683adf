/*
 * Menu button item whose kind picks the action: kind 0 shows the promo dialog, kind 1 opens an app
 * page and holds off ads for two minutes, and any other kind shows the store dialog.
 */
package app.menu;

import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import app.debug.PromoDialogFragment;
import app.debug.StoreDialogFragment;
import app.util.AdsHelper;

import com.dralerex.quiz.ads.AdsOpenObserver;

public final class MenuAction extends ButtonItem {
    public final int kind;

    public MenuAction(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final int getViewType() {
        // Kind 0 uses view type 4; every other kind, including 1, uses view type 5.
        switch (kind) {
            case 0:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public final boolean onSelected(MenuFragment fragment) {
        // success is never changed, so each branch returns false.
        boolean success = false;
        switch (kind) {
            case 0:
                fragment.showDialog(new PromoDialogFragment());
                return success;
            case 1:
                FragmentActivity activity = fragment.getActivity();
                // getActivity is null when the fragment is not attached; then nothing opens and
                // the ad timer keeps its value.
                if (null != activity) {
                    AdsHelper.openAppPage(activity, "com.dralerex.states");
                    // suppress ads after leaving the app
                    AdsOpenObserver.suppressUntil = SystemClock.elapsedRealtime() + 120000L;
                }
                return success;
            default:
                fragment.showDialog(StoreDialogFragment.newInstance());
                return success;
        }
    }
}
