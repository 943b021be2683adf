// NOT COMPILED (left out of the build): the library branches that the first commit merged into
// app/core/ProductCache.java, moved here verbatim; no project code creates them: Google Mobile
// Ads internals (offline signal statistics, ad runtime components, injected sources, web view
// owner), AppCompat's TooltipPopup (the Context constructor) and WorkManager-style task sources.
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.adruntime.AdRuntime;
import app.ads.ComponentPart;
import app.collection.SmallMap;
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
import app.tasks.TaskSource;
import app.work.WorkClock;
import app.work.WorkQueue;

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
            // Only type 2 counts, and only a strictly larger time replaces the kept one. For
            // example, (type 2, 100), (type 1, 300) and (type 2, 250) give 250, with the type 1
            // entry ignored.
            if (signal.T() == 2 && signal.B() > latest)
            {
                latest = signal.B();
            }
        }
        if (latest != 0L)
        {
            ContentValues values = new ContentValues();
            values.put("value", Long.valueOf(latest));
            // The row's value is overwritten with this batch's newest time even if the stored time
            // is later.
            database.update("offline_signal_statistics", values,
                    "statistic_name = 'last_successful_request_time'", null);
        }
    }
    /**
     * Four fields are first passed with their expected classes to cg1.Q. Seven fields are then
     * cast and combined with three new parts into an aw, so a field holding another type throws
     * ClassCastException.
     */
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

    /**
     * Only preferences is set; every other field stays null.
     */
    public ProductCache(dw component)
    {
        preferences = component;
    }

    /**
     * The fields hold unrelated values here. consumableSkus takes whatever
     * AdRuntime.instance.services holds at construction time.
     */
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
        // The list and the map start empty. inAppSkus is set to a constant rather than the name,
        // which goes into subscriptionSkus.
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
        // The object stores itself in products before any other field is set.
        products = this;
        preferences = parent;
        zj1 rootFactory = parent.rootFactory;
        // The cached source is kept in productsLiveData and also reused below by the composite,
        // the pair and the assembled source, so all of them share one instance.
        ValueSource cached = (ValueSource) (productsLiveData =
                CachedSources.of(new SourceFactory(20, rootFactory)));
        // Checked after the cached source exists but before input is wrapped.
        if (input == null)
        {
            throw new NullPointerException("instance cannot be null");
        }
        zj1 inputFactory = (zj1) (processedTokens = new zj1(input));
        LateSource late = new LateSource();
        // The same LateSource object goes into inAppSkus and into the composite, so filling its
        // delegate at the end reaches both.
        inAppSkus = late;
        CompositeSource composite = new CompositeSource(rootFactory, cached, parent.timeSource,
                parent.config, late, parent.sharedSource);
        subscriptionSkus = composite;
        PairedSource paired = (PairedSource) (consumableSkus = new PairedSource(cached, composite));
        // Built last because it needs paired, which holds the composite, which holds late. The
        // chain closes when late is given this source, and anything that read late before then saw
        // no delegate.
        ValueSource assembled = CachedSources.of(new AssembledSource(rootFactory, parent.workSource,
                cached, parent.sharedSource, inputFactory, paired, 7));
        // The delegate may be set only once; a second assignment throws.
        if (late.delegate != null)
        {
            throw new IllegalStateException();
        }
        late.delegate = assembled;
    }
    /**
     * Builds a tooltip window. The view is inflated without a parent, so its own root layout
     * params are not applied, and the window params are set up here instead.
     */
    public ProductCache(Context context)
    {
        processedTokens = new WindowManager.LayoutParams();
        inAppSkus = new Rect();
        // The two-element int arrays and the Rect are allocated once here.
        subscriptionSkus = new int[2];
        consumableSkus = new int[2];
        preferences = context;
        View view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        products = view;
        // The message view is found inside the inflated layout; a view of another type there would
        // throw ClassCastException.
        productsLiveData = (TextView) view.findViewById(R.id.message);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) processedTokens;
        params.setTitle(ProductCache.class.getSimpleName());
        // The package name is read back through preferences, which holds the context set above, so
        // this line must stay after that assignment.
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
        // The lazy wrapper receives this before the remaining six fields are assigned.
        consumableSkus = Lazies.create(150, new SelfCallback(9, this));
        preferences = first;
        products = second;
        productsLiveData = third;
        processedTokens = fourth;
        inAppSkus = queue;
        subscriptionSkus = clock;
    }
