/*
 * Routes a click on a debug dialog view to one handler method of DebugDialogFragment. The handler
 * is picked by the integer action fixed at construction. Each view gets its own instance, so one
 * class serves every button and the checkbox.
 */
package app.debug;

import android.view.View;

/** Class-based click listener. */
public final class DebugClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 14 each select one handler. Any other value, such as the 15 set on the
     * load-rewarded button, falls to the default branch and loads a rewarded ad.
     */
    public final int action;
    public final DebugDialogFragment dialogFragment;

    public DebugClickListener(DebugDialogFragment dialogFragment, int action) {
        this.action = action;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
        case 0:
            dialogFragment.onPressGC();
            break;
        case 7:
            dialogFragment.onClear();
            break;
        case 8:
            dialogFragment.onResetSettings();
            break;
        case 9:
            dialogFragment.onRunTests();
            break;
        case 10:
            dialogFragment.onRemoveAds();
            break;
        case 11:
            dialogFragment.onLoadBanner();
            break;
        // The default label sits in the middle of the switch, but it only matches values that no
        // case names, so the listing order does not change dispatch.
        default:
            dialogFragment.onLoadRewarded();
            break;
        case 1:
            dialogFragment.onShowRewarded();
            break;
        case 2:
            dialogFragment.onConsumeFullVersion();
            break;
        case 3:
            dialogFragment.onResetConsent();
            break;
        case 4:
            dialogFragment.onShowConsentDialog();
            break;
        case 5:
            dialogFragment.onUpdateMenuAnimationPreference();
            break;
        case 6:
            dialogFragment.onCrash();
            break;
        case 12:
            dialogFragment.onLoadInterstitial();
            break;
        case 14:
            dialogFragment.onForceInterstitial();
            break;
        case 13:
            dialogFragment.onShowInterstitial();
            break;
        }
    }
}
