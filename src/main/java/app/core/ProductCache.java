package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.z_2;

import app.adruntime.AdRuntime;
import app.ads.ComponentPart;
import app.billing.ProductState;
import app.collection.SmallMap;
import app.diagnostics.DebugLog;
import app.factory.SelfCallback;
import app.factory.SourceFactory;
import app.inject.CachedSources;
import app.inject.ComponentInput;
import app.inject.CompositeSource;
import app.inject.LateSource;
import app.inject.Lazies;
import app.inject.PairedSource;
import app.inject.ParentComponent;
import app.inject.ValueSource;
import app.query.QueryBuilder;
import app.tasks.TaskSource;
import app.work.WorkClock;
import app.work.WorkQueue;

import com.android.billingclient.api.Purchase;
import com.dralerex.states.R;
import com.google.android.gms.internal.ads.aw;
import com.google.android.gms.internal.ads.cg1;
import com.google.android.gms.internal.ads.cp0;
import com.google.android.gms.internal.ads.ds;
import com.google.android.gms.internal.ads.dw;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.l60;
import com.google.android.gms.internal.ads.ly;
import com.google.android.gms.internal.ads.m40;
import com.google.android.gms.internal.ads.mo0;
import com.google.android.gms.internal.ads.tk;
import com.google.android.gms.internal.ads.ve;
import com.google.android.gms.internal.ads.w8;
import com.google.android.gms.internal.ads.x00;
import com.google.android.gms.internal.ads.xb;
import com.google.android.gms.internal.ads.z00;
import com.google.android.gms.internal.ads.zj1;
import com.google.android.gms.internal.ads.zr0;
import com.google.android.gms.internal.ads.zs0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The billing methods cast these untyped fields to the types the (Context, ProductState...)
 * constructor stores; on instances built by other constructors the same fields hold unrelated
 * objects and those casts throw ClassCastException.
 */
public final class ProductCache implements x00
{
    /**
     * getInstance throws until this is set; volatile makes an assignment from one thread visible
     * to readers on others.
     */
    public static volatile ProductCache instance;

    public Object preferences;
    public Object products;
    public Object productsLiveData;
    public Object processedTokens;
    public Object inAppSkus;
    public Object subscriptionSkus;
    public Object consumableSkus;

    /**
     * Only kind 7 fills anything, with two SmallMaps; every other kind leaves all fields null.
     */
    public ProductCache(int kind)
    {
        if (kind != 7)
        {
            return;
        }
        subscriptionSkus = new SmallMap();
        consumableSkus = new SmallMap();
    }

    /** Returns cache instance */
    public static ProductCache getInstance()
    {
        if (instance != null)
            return instance;

        throw new IllegalStateException(
                "Products are not initialized: call init() in application's onCreate()");
    }

    /** Stores the newest request time of successful signals (type 2) in the statistics table. */
    public static final void updateLastSuccessfulRequestTime(SQLiteDatabase database, ArrayList signals)
    {
        // If no signal has type 2, latest stays 0 and nothing is written; update also changes no
        // row when the statistic row does not exist yet.
        int size = signals.size();
        long latest = 0L;
        for (int i = 0; i < size; i++)
        {
            jd signal = (jd) signals.get(i);
            if (signal.T() == 2 && signal.B() > latest)
            {
                latest = signal.B();
            }
        }
        if (latest != 0L)
        {
            ContentValues values = new ContentValues();
            values.put("value", Long.valueOf(latest));
            database.update("offline_signal_statistics", values,
                    "statistic_name = 'last_successful_request_time'", null);
        }
    }

    /**
     * Linear scan; a null id returns null, and with duplicate ids the first product wins.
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
     * In-app queries always come first, then subscriptions; consumables need no pass of their own
     * because they are already in the in-app list.
     */
    public final ArrayList buildProductQueries(boolean includeSubscriptions)
    {
        ArrayList queries = new ArrayList<>();
        for (String productId : (List<String>) inAppSkus)
        {
            QueryBuilder builder = new QueryBuilder(13, null);
            builder.productId = productId;
            builder.productType = "inapp";
            queries.add(builder.build());
        }

        if (includeSubscriptions)
        {
            for (String productId : (List<String>) subscriptionSkus)
            {
                QueryBuilder builder = new QueryBuilder(13, null);
                builder.productId = productId;
                builder.productType = "subs";
                queries.add(builder.build());
            }
        }

        return queries;
    }

    /**
     * Synchronized with updatePurchase, so a token is never seen half-way through being marked.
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
        // add returns false for a token already marked, but clearing a product's purchase can
        // still make this a change.
        boolean changed = ((Set<String>) processedTokens).add(purchase.b());
        for (String sku : purchase.getSkus())
        {
            ProductState productState = findProduct(sku);
            if (productState != null)
                changed |= productState.updatePurchase(null);
        }

        if (changed)
            publishProducts(true);
    }

    /** Publishes the products and, if {@code persist} is set, writes them to preferences. */
    public final void publishProducts(boolean persist)
    {
        ((z_2) productsLiveData).g((List) products);
        // The live data gets the list outside the lock; the preference write holds it, so products
        // and tokens are saved as one consistent snapshot.
        if (persist)
        {
            synchronized (this)
            {
                if (preferences != null)
                {
                    DebugLog.trace("updateProductsCache");
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences).edit();
                    for (ProductState sku : (List<ProductState>) products)
                    {
                        String purchase = sku.serializePurchase();
                        editor.putString(sku.productId, purchase);
                    }

                    // An empty set is written as null, which removes the key, so the constructor
                    // then reads null and restores no tokens.
                    Set<String> tokens = (Set<String>) processedTokens;
                    // A copy, so that later additions are seen as a change and get written.
                    editor.putStringSet("processed_consumable", tokens.isEmpty() ?
                            null : new HashSet<>(tokens));
                    // apply writes in the background; nothing here waits for the write to finish.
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
        // A null list changes nothing, while an empty list declines every product the mask
        // selects.
        if (purchases == null)
            return;

        // When several purchases name the same sku, the last one in the list wins.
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
                // A purchase is never applied here to products with flag 2; they keep their
                // current state.
                if ((productState.flags & 2) != 0)
                    continue;

                changed |= productState.updatePurchase(purchase);
            }
            else
            {
                // Example: with mask 4 only unpurchased products carrying flag 4 are declined;
                // with mask 0 every unpurchased product is.
                if (declineMask != 0 && (productState.flags & declineMask) == 0)
                    continue;

                changed |= productState.updatePurchase(null);
            }
        }

        if (changed)
            publishProducts(true);
    }

    public final aw i()
    {
        cg1.Q((m40) processedTokens, m40.class);
        cg1.Q((z00) inAppSkus, z00.class);
        cg1.Q((l60) subscriptionSkus, l60.class);
        cg1.Q((ly) consumableSkus, ly.class);
        return new aw((dw) preferences, (ly) consumableSkus, (l60) subscriptionSkus,
                new ComponentPart(9), new tk(26), (m40) processedTokens, (z00) inAppSkus,
                new w8(19), (cp0) products, (mo0) productsLiveData);
    }

    public ProductCache(dw component)
    {
        preferences = component;
    }

    public ProductCache(Context context, ds source, xb data, l60 module, String name, zr0 reporter)
    {
        preferences = context;
        processedTokens = source;
        products = data;
        productsLiveData = module;
        inAppSkus = name;
        subscriptionSkus = reporter;
        consumableSkus = AdRuntime.instance.services.current();
    }

    public ProductCache(ve owner, WebView webView, String name, zs0 reporter)
    {
        productsLiveData = new ArrayList<>();
        processedTokens = new HashMap<>();
        preferences = owner;
        products = webView;
        consumableSkus = reporter;
        subscriptionSkus = name;
        inAppSkus = "";
    }

    /**
     * The composite source needs the assembled one, which does not exist yet, so it gets a
     * LateSource that is filled in at the end.
     */
    public ProductCache(ParentComponent parent, ComponentInput input)
    {
        products = this;
        preferences = parent;
        zj1 rootFactory = parent.rootFactory;
        ValueSource cached = (ValueSource) (productsLiveData =
                CachedSources.of(new SourceFactory(20, rootFactory)));
        // Checked after the cached source exists but before input is wrapped.
        if (input == null)
        {
            throw new NullPointerException("instance cannot be null");
        }
        zj1 inputFactory = (zj1) (processedTokens = new zj1(input));
        LateSource late = new LateSource();
        inAppSkus = late;
        CompositeSource composite = new CompositeSource(rootFactory, cached, parent.timeSource,
                parent.config, late, parent.sharedSource);
        subscriptionSkus = composite;
        PairedSource paired = (PairedSource) (consumableSkus = new PairedSource(cached, composite));
        ValueSource assembled = CachedSources.of(new AssembledSource(rootFactory, parent.workSource,
                cached, parent.sharedSource, inputFactory, paired, 7));
        // The delegate may be set only once; a second assignment throws.
        if (late.delegate != null)
        {
            throw new IllegalStateException();
        }
        late.delegate = assembled;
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
        ArrayList<String> inApp = new ArrayList<>(8);
        ArrayList<String> subscriptions = new ArrayList<>(2);
        ArrayList<String> consumables = new ArrayList<>(4);
        ArrayList<ProductState> all = new ArrayList<>(productStates.length);
        for (ProductState productState : productStates)
        {
            all.add(productState);
            String productId = productState.productId;
            int flags = productState.flags;
            // Flag 1 means in-app, and flag 2 counts as consumable only together with flag 1. Flag
            // 4 counts only without flag 1. Products with neither stay in the full list but are
            // never queried.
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
        // The id lists and products are read-only from here on; only processedTokens is mutable.
        inAppSkus = Collections.unmodifiableList(inApp);
        subscriptionSkus = Collections.unmodifiableList(subscriptions);
        consumableSkus = Collections.unmodifiableList(consumables);
        products = Collections.unmodifiableList(all);
        processedTokens = new HashSet<String>();
        preferences = context.getApplicationContext().
                getSharedPreferences("products", Context.MODE_PRIVATE);

        // Same lock and keys as publishProducts.
        synchronized (this)
        {
            if (preferences != null)
            {
                for (ProductState product : (List<ProductState>) products)
                    product.restorePurchase(((SharedPreferences) preferences).getString(product.productId, null));

                Set<String> consumed = ((SharedPreferences) preferences).getStringSet("processed_consumable", null);
                if (consumed != null)
                    ((Set<String>) processedTokens).addAll(consumed);
            }
        }

        z_2 liveData = new z_2();
        productsLiveData = liveData;
        // Set only after purchases and tokens are restored, so the first observers see the
        // restored state.
        liveData.i((List) products);
    }

    public ProductCache(Context context)
    {
        processedTokens = new WindowManager.LayoutParams();
        inAppSkus = new Rect();
        subscriptionSkus = new int[2];
        consumableSkus = new int[2];
        preferences = context;
        View view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        products = view;
        productsLiveData = (TextView) view.findViewById(R.id.message);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) processedTokens;
        params.setTitle(ProductCache.class.getSimpleName());
        params.packageName = ((Context) preferences).getPackageName();
        params.type = 1002; // application sub-panel
        params.width = -2; // wrap content
        params.height = -2;
        params.format = -3; // translucent
        params.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        params.flags = 24; // not focusable, not touchable
    }

    public ProductCache(TaskSource first, TaskSource second, TaskSource third, TaskSource fourth,
                        WorkQueue queue, WorkClock clock)
    {
        consumableSkus = Lazies.create(150, new SelfCallback(9, this));
        preferences = first;
        products = second;
        productsLiveData = third;
        processedTokens = fourth;
        inAppSkus = queue;
        subscriptionSkus = clock;
    }
}
