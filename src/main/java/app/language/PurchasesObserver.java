/*
 * Reacts to every product change by recomputing the shared adsDisabled flag from
 * BillingManager.hasMatchingEntry(1), without reading the products argument. When that flag is set
 * and a banner exists with a ViewGroup parent, the banner is detached from that parent.
 */
package app.language;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.Observer;

import app.ads.AdManager;
import app.billing.BillingManager;

/**
 * Follows the products of the host activity: once "remove ads" is bought, no further banner
 * loads and the shown one is taken off the screen.
 */
final class PurchasesObserver implements Observer<Object> {

	private final MainActivity activity;

	PurchasesObserver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Object products) {
		MainActivity.adsDisabled = BillingManager.hasMatchingEntry(1);
		AdManager manager = activity.adManager;
		if (MainActivity.adsDisabled && manager != null && manager.banner != null) {
			ViewParent parent = manager.banner.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(manager.banner);
			}
		}
	}
}
