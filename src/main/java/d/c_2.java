/*
 * Activity-result contract that packs an IntentSenderRequest into an Intent carrying the
 * INTENT_SENDER_REQUEST action and extra. The returned Intent and result code are wrapped in
 * androidx.activity.result.b_2, the same result shape that b_2 produces.
 */
package d;

import android.content.Intent;

import androidx.activity.j_2;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.internal.ads.lg1;

import z5.y_2;

public final class c_2
        extends y_2
{
    public c_2()
    {
        super(0);
    }

    @Override
    public final Intent c(j_2 context, Object input)
    {
        // The input must be an IntentSenderRequest, and any other type fails this cast with
        // ClassCastException.
        IntentSenderRequest intentSenderRequest = (IntentSenderRequest) input;
        lg1.f(context, "context");
        // The request is passed as a parcelable extra, so the receiving side reads it back under
        // the same key string.
        Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest);
        lg1.e(intent, "Intent(ACTION_INTENT_SEN\u2026NT_SENDER_REQUEST, input)");
        return intent;
    }

    @Override
    public final Object z(Intent intent, int resultCode)
    {
        return new androidx.activity.result.b_2(intent, resultCode);
    }
}
