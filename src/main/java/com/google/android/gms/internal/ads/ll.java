/*
 * Every method builds its Parcel with d0, writes its arguments and passes the parcel to Q1
 * together with a fixed code. The remote side tells callbacks apart only by that code, so the
 * codes and the write order of arguments must stay as they are.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

// Binder proxy for IMediationAdapterListener; each call sends its own transaction code
public final class ll
        extends fa
        implements nl
{
    public ll(IBinder binder)
    {
        // The descriptor names the remote interface, and the receiving stub checks it against its
        // own, so it must match exactly.
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener", 0);
    }

    @Override
    public final void A1(x4.e2_2 parcelable)
    {
        Parcel parcel = d0();
        // A1 and O2 write the same kind of parcelable and differ only in their codes, 23 and 24.
        ha.c(parcel, parcelable);
        Q1(parcel, 23);
    }

    @Override
    public final void D()
    {
        Q1(d0(), 15);
    }

    @Override
    public final void O2(x4.e2_2 parcelable)
    {
        Parcel parcel = d0();
        ha.c(parcel, parcelable);
        Q1(parcel, 24);
    }

    @Override
    public final void Q2(int i)
    {
        throw null;
    }

    @Override
    public final void S1()
    {
        Q1(d0(), 5);
    }

    @Override
    public final void X(String text)
    {
        Parcel parcel = d0();
        // Strings are written with writeString, so a null text is sent as a null string rather
        // than failing here.
        parcel.writeString(text);
        Q1(parcel, 21);
    }

    @Override
    public final void b()
    {
        Q1(d0(), 1);
    }

    @Override
    public final void c2(String text, int code)
    {
        Parcel parcel = d0();
        // The int goes into the parcel before the string, the reverse of the parameter order.
        parcel.writeInt(code);
        parcel.writeString(text);
        Q1(parcel, 22);
    }

    @Override
    public final void i1(mp value)
    {
        throw null;
    }

    @Override
    public final void k()
    {
        Q1(d0(), 4);
    }

    @Override
    public final void m()
    {
        Q1(d0(), 6);
    }

    @Override
    public final void n()
    {
        Q1(d0(), 2);
    }

    @Override
    public final void n3(String first, String second)
    {
        Parcel parcel = d0();
        parcel.writeString(first);
        // Both strings are written in parameter order under code 9.
        parcel.writeString(second);
        Q1(parcel, 9);
    }

    @Override
    public final void p()
    {
        Q1(d0(), 8);
    }

    @Override
    public final void q2(op binderInterface)
    {
        Parcel parcel = d0();
        ha.e(parcel, binderInterface);
        Q1(parcel, 16);
    }

    @Override
    public final void r()
    {
        Q1(d0(), 11);
    }

    @Override
    public final void u1(hh binderInterface, String str)
    {
        Parcel parcel = d0();
        // The interface object is written first and the string after it, under code 10.
        ha.e(parcel, binderInterface);
        parcel.writeString(str);
        Q1(parcel, 10);
    }

    @Override
    public final void u3()
    {
        Q1(d0(), 13);
    }

    @Override
    public final void v()
    {
        Q1(d0(), 18);
    }

    @Override
    public final void w()
    {
        Q1(d0(), 20);
    }

    @Override
    public final void z(int i)
    {
        Parcel parcel = d0();
        parcel.writeInt(i);
        Q1(parcel, 3);
    }
}
