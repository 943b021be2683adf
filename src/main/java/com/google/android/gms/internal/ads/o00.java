/*
 * Holds nine providers, and each call to c pulls one dependency from each of them and builds a new
 * w1.k_2. Several providers are downcast to concrete types (c00, zz, p40, i10, p20) and their
 * fields or methods are read directly, so those constructor arguments must really be of those
 * types, or c fails with ClassCastException.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class o00
        implements jg1
{
    public final sg1 a;
    public final sg1 b;
    public final sg1 c;
    public final sg1 d;
    public final sg1 e;
    public final sg1 f;
    public final sg1 g;
    public final sg1 h;
    public final sg1 i;

    public o00(sg1 sessionProvider, sg1 clockProvider, sg1 signalsProvider, sg1 adRequestProvider, p40 settingsProvider, i10 configProvider, sg1 timingProvider, p20 sharedPrefsProvider, sg1 executorProvider)
    {
        this.a = sessionProvider;
        this.b = clockProvider;
        this.c = signalsProvider;
        this.d = adRequestProvider;
        this.e = settingsProvider;
        this.f = configProvider;
        this.g = timingProvider;
        this.h = sharedPrefsProvider;
        this.i = executorProvider;
    }

    @Override
    public final w1.k_2 c()
    {
        dq0 session = (dq0) ((c00) a).a.k;
        cg1.K(session);
        xp0 clock = ((zz) b).a();
        c20 dataCollector = (c20) c.c();
        m20 httpClient = (m20) d.c();
        wo0 jsonBuilder = ((p40) e).a.o;
        h10 backendConfig = ((i10) f).c();
        s30 errorReporter = (s30) g.c();
        Set interceptors = ((qg1) ((p20) h).a).c();
        // A fresh o20 wrapping the interceptor set is built on every call instead of coming from a
        // provider.
        o20 reporter = new o20(interceptors);
        f50 executor = (f50) i.c();
        return new w1.k_2(session, clock, dataCollector, httpClient, jsonBuilder, backendConfig, errorReporter, reporter, executor);
    }
}
