/*
 * Keeps one in-memory list of product states, sorted at construction by flag bits into in-app,
 * subscription and consumable id lists, and mirrors their purchases to private shared preferences.
 * Purchases flow in through updateFromPurchases or updatePurchase, which change product states
 * under the object lock and, on any change, call publishProducts to post the list to observers and
 * write it back. A set of strings marking handled purchases is kept alongside and saved under one
 * preferences key.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.MutableLiveData;

import app.billing.ProductState;

import billingapi.ScreenHost;

import com.android.billingclient.api.Purchase;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ProductCache
{
    /**
     * Volatile so a value set on one thread is seen by getInstance on others.
     */
    public static volatile ProductCache instance;

    public Object preferences;
    public Object products;
    public Object productsLiveData;
    public Object processedTokens;
    public Object inAppSkus;
    public Object subscriptionSkus;
    public Object consumableSkus;


    /** Returns cache instance */
    public static ProductCache getInstance()
    {
        // Throws instead of returning null, so callers never need a null check.
        if (instance != null)
            return instance;

        throw new IllegalStateException(
                "Products are not initialized: call init() in application's onCreate()");
    }


    /**
     * Linear scan of the products; the first with an equal id wins, and a null id or no match
     * yields null.
     */
    public final ProductState findProduct(String productId)
    {
        if (productId != null)
            for (ProductState p : (List<ProductState>) products)
                if (productId.equals(p.productId))
                    return p;

        return null;
    }

    /**
     * Builds one query per in-app id typed "inapp", then, only when asked, one per subscription id
     * typed "subs"; with no ids the list is empty.
     */
    public final ArrayList buildProductQueries(boolean includeSubscriptions)
    {
        ArrayList queries = new ArrayList<>();
        for (String productId : (List<String>) inAppSkus)
        {
            queries.add(new ScreenHost(productId, "inapp"));
        }

        if (includeSubscriptions)
        {
            for (String productId : (List<String>) subscriptionSkus)
            {
                queries.add(new ScreenHost(productId, "subs"));
            }
        }

        return queries;
    }

    /**
     * Synchronized like every writer of the token set, since HashSet is not thread-safe.
     */
    public final synchronized boolean isProcessed(String token)
    {
        return ((Set) processedTokens).contains(token);
    }

    /**
     * Marks the given {@code purchase} as processed and clears the purchase state
     * of its products, then publishes and persists the change.
     */
    public final synchronized void updatePurchase(Purchase purchase)
    {
        // Set.add returns false for a string already present, so a repeated purchase counts as a
        // change only if some product's state actually changes below.
        boolean changed = ((Set<String>) processedTokens).add(purchase.b());
        for (String sku : purchase.getSkus())
        {
            // Skus with no matching product are ignored.
            ProductState productState = findProduct(sku);
            if (productState != null)
                changed |= productState.updatePurchase(null);
        }

        // Nothing is posted or written when neither the set nor any product changed.
        if (changed)
            publishProducts(true);
    }

    /** Publishes the products and, if {@code persist} is set, writes them to preferences. */
    public final void publishProducts(boolean persist)
    {
        ((MutableLiveData) productsLiveData).postValue((List) products);
        // postValue above hands the list to the main thread, so this method can be called from
        // other threads; persisting happens after the post.
        if (persist)
        {
            synchronized (this)
            {
                if (preferences != null)
                {
                    Logger.log("updateProductsCache");
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences).edit();
                    for (ProductState sku : (List<ProductState>) products)
                    {
                        // Each product is stored under its own id as key, the same key the
                        // constructor reads back.
                        String purchase = sku.serializePurchase();
                        editor.putString(sku.productId, purchase);
                    }

                    // An empty set is written as null, which removes the key instead of storing an
                    // empty set.
                    Set<String> tokens = (Set<String>) processedTokens;
                    // A copy, so that later additions are seen as a change and get written.
                    editor.putStringSet("processed_consumable", tokens.isEmpty() ?
                            null : new HashSet<>(tokens));
                    // apply writes in the background without blocking the caller.
                    editor.apply();
                }
            }
        }
    }

    /**
     * Applies the given purchases to the products. Products without a purchase are
     * declined, when {@code declineMask} is 0 or matches their flags.
     */
    public final synchronized void updateFromPurchases(int declineMask, List purchases)
    {
        // A null list leaves every product untouched, unlike an empty list, which can decline
        // products.
        if (purchases == null)
            return;

        // If two purchases share a sku, the later one in the list wins.
        HashMap<String, Purchase> purchasesBySku = new HashMap<>();
        for (Purchase purchase : (List<Purchase>) purchases)
        {
            if (purchase != null)
            {
                for (String sku : purchase.getSkus())
                    purchasesBySku.put(sku, purchase);
            }
        }

        boolean changed = false;
        for (ProductState productState : (List<ProductState>) products)
        {
            Purchase purchase = purchasesBySku.get(productState.productId);
            if (purchase != null)
            {
                // Products with flag 2, the consumables, are not given a purchase here.
                if ((productState.flags & 2) != 0)
                    continue;

                changed |= productState.updatePurchase(purchase);
            }
            else
            {
                // Example: with mask 4 only products having bit 4, the subscriptions, lose their
                // purchase, while a product with flags 3 keeps its state; mask 0 declines every
                // product lacking a purchase.
                if (declineMask != 0 && (productState.flags & declineMask) == 0)
                    continue;

                changed |= productState.updatePurchase(null);
            }
        }

        if (changed)
            publishProducts(true);
    }


    public ProductCache(ConstraintLayout root, FrameLayout firstFrame, FrameLayout secondFrame,
                        FrameLayout thirdFrame, FrameLayout fourthFrame, Guideline guideline,
                        FrameLayout fifthFrame)
    {
        preferences = root;
        products = firstFrame;
        productsLiveData = secondFrame;
        processedTokens = thirdFrame;
        inAppSkus = fourthFrame;
        subscriptionSkus = guideline;
        consumableSkus = fifthFrame;
    }

    /**
     * Sorts the given products by type and restores their purchases from preferences.
     */
    public ProductCache(Context context, ProductState... productStates)
    {
        // Capacities are only starting sizes; the lists grow as needed.
        ArrayList<String> inApp = new ArrayList<>(8);
        ArrayList<String> subscriptions = new ArrayList<>(2);
        ArrayList<String> consumables = new ArrayList<>(4);
        ArrayList<ProductState> all = new ArrayList<>(productStates.length);
        for (ProductState productState : productStates)
        {
            all.add(productState);
            String productId = productState.productId;
            int flags = productState.flags;
            // Bit 1 marks in-app products and bit 2 within them consumables; bit 4 marks
            // subscriptions only when bit 1 is clear. For example flags 3 go to inApp and
            // consumables, flags 4 to subscriptions, flags 0 only to the full list.
            if ((flags & 1) != 0)
            {
                inApp.add(productId);
                if ((productState.flags & 2) != 0)
                    consumables.add(productId);
            }
            else if ((flags & 4) != 0)
            {
                subscriptions.add(productId);
            }
        }
        // The lists are made read-only, so other methods can iterate them without copying or
        // locking.
        inAppSkus = Collections.unmodifiableList(inApp);
        subscriptionSkus = Collections.unmodifiableList(subscriptions);
        consumableSkus = Collections.unmodifiableList(consumables);
        products = Collections.unmodifiableList(all);
        processedTokens = new HashSet<String>();
        preferences = context.getApplicationContext().
                getSharedPreferences("products", Context.MODE_PRIVATE);

        synchronized (this)
        {
            if (preferences != null)
            {
                // A missing key gives null, which is passed to restorePurchase as is.
                for (ProductState product : (List<ProductState>) products)
                    product.restorePurchase(((SharedPreferences) preferences).getString(product.productId, null));

                Set<String> consumed = ((SharedPreferences) preferences).getStringSet("processed_consumable", null);
                // The stored set is copied in, because a set returned by SharedPreferences must
                // not be modified.
                if (consumed != null)
                    ((Set<String>) processedTokens).addAll(consumed);
            }
        }

        MutableLiveData liveData = new MutableLiveData();
        productsLiveData = liveData;
        // setValue must run on the main thread, so this constructor must be called there; later
        // updates use postValue instead.
        liveData.setValue((List) products);
    }

}
