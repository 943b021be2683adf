/*
 * Callback interface with two methods, one taking an Object result and the other a Throwable.
 */
package com.google.android.gms.internal.ads;

public interface l11
{
    void g(Object result);
    void M(Throwable t);
}
