/*
 * Holds a wq0, a wo and a vq0 together in final fields set once.
 */
package com.google.android.gms.internal.ads;

public final class oo0
{
    public final wq0 a;
    public final wo b;
    public final vq0 c;

    public oo0(wq0 adConfig, wo timer, vq0 listener)
    {
        this.a = adConfig;
        this.b = timer;
        this.c = listener;
    }
}
