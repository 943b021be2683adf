/*
 * Activity-result contract that launches the caller's Intent unchanged and wraps the returned
 * Intent and result code in androidx.activity.result.b_2.
 */
package d;

import android.content.Intent;

import androidx.activity.j_2;

import com.google.android.gms.internal.ads.lg1;

import z5.y_2;

public final class b_2
        extends y_2
{
    public b_2()
    {
        super(0);
    }

    @Override
    public final Intent c(j_2 context, Object input)
    {
        // Any input that is not an Intent fails this cast with ClassCastException.
        Intent intent = (Intent) input;
        lg1.f(context, "context");
        return intent;
    }

    @Override
    public final Object z(Intent intent, int resultCode)
    {
        return new androidx.activity.result.b_2(intent, resultCode);
    }
}
