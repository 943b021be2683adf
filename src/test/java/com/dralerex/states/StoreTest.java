/*
 * Exercises the store and billing under Robolectric. It covers the store dialog opened from the
 * toolbar, the main-menu action and the quiz hint label, purchases fed in through
 * BillingClient.addPurchase, a lost billing connection, and the promo and rate actions. purchase
 * builds a Purchase from JSON; after it is added, idle lets the billing manager process it, and
 * the effects are checked in HintsManager, ProductCache and BillingManager. start and clear empty
 * BillingClient's purchases and reset the product cache and the static adsDisabled flag, since
 * these outlive a single test.
 */
package com.dralerex.states;

import static com.dralerex.states.Screens.current;
import static com.dralerex.states.Screens.idle;
import static com.dralerex.states.Screens.openQuiz;
import static com.dralerex.states.Screens.recreate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.billing.BillingManager;
import app.core.ProductCache;
import app.core2.HintsManager;
import app.debug.ModeAdapter;
import app.debug.PromoDialogFragment;
import app.debug.StoreDialogFragment;
import app.menu.MenuAction;
import app.menu.MenuFragment;
import app.quiz.QuizSessionFragment;

import billingapi.BillingClient;

/**
 * The store from its three entries, purchases the billing stand-in reports (only this test adds
 * them), the promo dialog and Rate.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest
{
	private static final String BRONZE = "com.dralerex.states.hints_bronze";
	private static final String REMOVE_ADS = "com.dralerex.states.remove_ads";

	private ActivityController<MainActivity> controller;
	private FragmentActivity activity;

	@Before
	public void start()
	{
		BillingClient.clearPurchases();
		controller = Screens.start();
		activity = controller.get();
	}

	@After
	public void clear()
	{
		BillingClient.clearPurchases();
		// The product cache gets an empty purchase list, and adsDisabled is set back to false,
		// undoing what the remove-ads test leaves behind.
		ProductCache.getInstance().updateFromPurchases(0, new ArrayList());
		app.language.MainActivity.adsDisabled = false;
	}

	@Test
	public void storeOpensFromItsThreeEntriesAsNotAvailable()
	{
		// With no products reported, every entry shows the not-available state; checkNotAvailable
		// dismisses the dialog so the next entry can show it again.
		shadowOf(activity).clickMenuItem(R.id.menu_store);
		idle();
		checkNotAvailable();

		// Kind 2 is the main-menu action that opens the store.
		selectAction(2);
		checkNotAvailable();

		QuizSessionFragment quiz = openQuiz(activity, "States_capitals", "CapitalsMultiple");
		assertNotNull(quiz.hintLabel);
		// The hint label in a running quiz is the third way into the store.
		quiz.hintLabel.performClick();
		idle();
		checkNotAvailable();
	}

	@Test
	public void hintPackPurchaseAddsItsHintsOnceAndIsConsumed() throws JSONException
	{
		int before = HintsManager.INSTANCE.getHints();
		Purchase bronze = purchase(BRONZE, "token-bronze", 1);
		// The same purchase is added twice, but hints rise by 1000 only once, and its token is
		// recorded as processed.
		BillingClient.addPurchase(bronze);
		BillingClient.addPurchase(bronze);
		idle();
		assertEquals(before + 1000, HintsManager.INSTANCE.getHints());
		assertTrue(ProductCache.getInstance().isProcessed("token-bronze"));

		// consumed: a later query finds nothing to grant
		BillingManager.getInstance().queryPurchasesAsync(true);
		idle();
		assertEquals(before + 1000, HintsManager.INSTANCE.getHints());
	}

	@Test
	public void removeAdsIsAcknowledgedAndStaysOffAfterRecreate() throws JSONException
	{
		// hasMatchingEntry(1) is false before the purchase; pendingPurchaseGrantsNothing expects
		// it to stay false for state 4.
		assertFalse(BillingManager.hasMatchingEntry(1));
		BillingClient.addPurchase(purchase(REMOVE_ADS, "token-ads", 1));
		idle();
		assertTrue(ProductCache.getInstance().findProduct(REMOVE_ADS).isPurchased());
		// Once acknowledged, no token is left pending, and ProductCache's preferences hold an
		// entry under the product id.
		assertTrue(BillingManager.getInstance().pendingTokens.isEmpty());
		assertNotNull(((SharedPreferences)ProductCache.getInstance().preferences).getString(REMOVE_ADS, null));

		// After recreate, the static adsDisabled flag is true and the new host has either no ad
		// manager or no banner.
		activity = recreate(controller);
		assertTrue(app.language.MainActivity.adsDisabled);
		app.language.MainActivity host = (app.language.MainActivity)activity;
		assertTrue(host.adManager == null || host.adManager.banner == null);

		shadowOf(activity).clickMenuItem(R.id.menu_store);
		idle();
		RecyclerView list = store().getDialog().findViewById(R.id.list_products);
		// Row 3 is the remove-ads row; it is scrolled into view before its price text is read as
		// purchased.
		list.scrollToPosition(3);
		idle();
		TextView price = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.product_price);
		assertEquals(activity.getString(R.string._Purchased_), price.getText().toString());
	}

	@Test
	public void pendingPurchaseGrantsNothing() throws JSONException
	{
		int before = HintsManager.INSTANCE.getHints();
		// Both purchases use state 4 instead of 1; neither adds hints nor turns
		// hasMatchingEntry(1) true.
		BillingClient.addPurchase(purchase(BRONZE, "token-pending", 4));
		BillingClient.addPurchase(purchase(REMOVE_ADS, "token-pending-ads", 4));
		idle();
		assertEquals(before, HintsManager.INSTANCE.getHints());
		assertFalse(BillingManager.hasMatchingEntry(1));
	}

	@Test
	public void lostConnectionIsRestored()
	{
		BillingManager manager = BillingManager.getInstance();
		// clientState 0 leaves the client not ready when the disconnect is reported. Running only
		// the main looper exposes the intermediate connectionState -1. The later idle lets the
		// reconnection finish, so the client is ready and the state is 0.
		manager.billingClient.clientState = 0;
		manager.onBillingServiceDisconnected();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(-1), manager.connectionState.getValue());
		assertFalse(manager.billingClient.isReady());
		idle();
		assertTrue(manager.billingClient.isReady());
		assertEquals(Integer.valueOf(0), manager.connectionState.getValue());
	}

	@Test
	public void promoAndRateOpenStorePages()
	{
		selectAction(0);
		PromoDialogFragment promo = (PromoDialogFragment)activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertNotNull(promo);
		RecyclerView list = promo.getDialog().findViewById(R.id.list_promo);
		// Six promo rows are shown; a tap on the first icon starts a view intent for its store
		// page and closes the dialog.
		assertEquals(6, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.promo_icon).performClick();
		idle();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("market://details?id=com.dralerex.uspresidentsquiz", page.getDataString());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

		// Kind 1 is the Rate action, which starts the app's own store page.
		selectAction(1);
		page = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.dralerex.states", page.getDataString());
	}

	private static Purchase purchase(String productId, String token, int state) throws JSONException
	{
		// The JSON is built by concatenation with the id and token unescaped, so neither may
		// contain quotes; acknowledged is always false.
		return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token
			+ "\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "signature");
	}

	/**
	 * The hint count shown must equal HintsManager's, and all four product rows must be disabled
	 * with an empty price. Each row is scrolled to first, since rows outside the visible area have
	 * no holder. The dialog is dismissed at the end so a later entry can show it again under the
	 * same tag.
	 */
	private void checkNotAvailable()
	{
		StoreDialogFragment store = store();
		Dialog dialog = store.getDialog();
		TextView status = dialog.findViewById(R.id.text_store_status);
		assertEquals(activity.getString(R.string.Store_is_not_available), status.getText().toString());
		TextView hints = dialog.findViewById(R.id.store_hints);
		assertEquals(String.valueOf(HintsManager.INSTANCE.getHints()), hints.getText().toString());
		RecyclerView list = dialog.findViewById(R.id.list_products);
		assertEquals(4, list.getAdapter().getItemCount());
		for (int i = 0; i < 4; i++)
		{
			list.scrollToPosition(i);
			idle();
			assertFalse(list.findViewHolderForAdapterPosition(i).itemView.isEnabled());
			TextView price = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.product_price);
			assertEquals("", price.getText().toString());
		}
		store.dismiss();
		idle();
	}

	private StoreDialogFragment store()
	{
		Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertTrue(dialog instanceof StoreDialogFragment);
		return (StoreDialogFragment)dialog;
	}

	/**
	 * Finds the MenuAction of the given kind among the main menu adapter's items; the last match
	 * wins. If nothing matches, position stays -1 and the holder lookup fails. The click goes to
	 * the row's button_icon, not to the row itself.
	 */
	private void selectAction(int kind)
	{
		MenuFragment menu = (MenuFragment)current(activity);
		RecyclerView list = menu.requireView().findViewById(R.id.list_modes);
		List<?> items = (List<?>)((ModeAdapter)list.getAdapter()).items;
		int position = -1;
		for (int i = 0; i < items.size(); i++)
			if (items.get(i) instanceof MenuAction && ((MenuAction)items.get(i)).kind == kind)
				position = i;
		list.scrollToPosition(position);
		idle();
		list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.button_icon).performClick();
		idle();
	}
}
