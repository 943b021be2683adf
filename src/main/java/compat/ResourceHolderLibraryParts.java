// NOT COMPILED (left out of the build): the library branches that the first commit merged into
// compat/ResourceHolder.java, moved here verbatim. They are copies of library internals and no
// project code creates them: Glide (image header readers, model cache, key pool, encoder
// registry, request manager fragment, resource loaders), AppCompat window insets, ViewPager2
// accessibility, Play Billing's ProxyBillingActivity, Google Mobile Ads signals and request
// extras, Play Core listeners.
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Pair;
import android.view.View;
import android.view.WindowInsets;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.l11;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.ru0;
import com.google.android.gms.internal.play_billing.p_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import accessibility.ViewCommand;

import adconfig.AdsSettings;
import adconfig.RequestExtras;

import adcore.AdServices;
import adcore.AdSession;

import adlog.ErrorLog;

import cache.CacheKey;
import app.imagecache.SizedCache;

import client.ConnectionHandler;

import codec.Encoder;

import connection.ConnectionListener;

import core.WidgetCallback;

import decode.StreamReader;

import app.download.DynamicDelivery;

import files.FileCallback;
import files.FileSource;

import format.StateListener;
import format.StateUpdate;

import graphics.FontStyleReader;
import graphics.InsetValues;

import app.loader.HttpGlideUrlLoader;

import item.ItemInfo;


import loader.ByteArrayConverter;
import loader.Loader;
import loader.LoaderFactory;
import loader.MultiLoaderFactory;
import loader.ResourceUriLoader;
import loader.UnitLoader;

import manager.ManagerFragment;
import manager.TreeNode;

import media.VolumeUtils;

import pager.PageAccessibility;

import registry.EncoderEntry;

import result.TaskResult;

import session.SessionCallback;
import session.SessionManager;

import signals.SignalGenerator;

import storage.ItemHolder;


import tasks.CompletionListener;
import tasks.ResultListener;


import view.InsetsBuilder;
import view.InsetsBuilder20;
import view.InsetsBuilder29;
import view.InsetsBuilder30;
import view.InsetsListener;
import view.ViewHelper;
import view.ViewInsetsApi;
import view.WindowInsetsHolder;


/**
 * Kind 6 reads big-endian. The byte order is set on the caller's buffer itself, so the caller sees
 * it too.
 */
public ResourceHolder(ByteBuffer byteBuffer) { this.kind = 6; this.state = byteBuffer; byteBuffer.order(ByteOrder.BIG_ENDIAN); }

/**
 * Reads four bytes at the buffer's position and advances it by 4, in the byte order the
 * constructor set, so bytes 00 00 01 00 give 256. With fewer than four bytes left, getInt throws
 * BufferUnderflowException.
 */
public final long readUnsignedInt()
{
    // The mask keeps the 32 bits unsigned: bytes FF FF FF FF read as -1 and become 4294967295.
    return ((ByteBuffer) this.state).getInt() & 0xffffffffL;
}

/**
 * Buffer.position throws IllegalArgumentException if the new position is negative or past the
 * limit.
 */
public final void skipPosition(final int delta) { ((Buffer) (ByteBuffer) this.state).position (((ByteBuffer)this.state).position() + delta); }

/**
 * Listeners are called one after another on the caller's thread, in the set's iteration order.
 */
public final synchronized void notifyListeners(final StateUpdate state)
{
    // The loop walks the live set under this holder's lock, and each listener must be a
    // DynamicDelivery or the cast fails.
    for (final StateListener listener : (Set<StateListener>)this.state)
    {
        ((DynamicDelivery)listener).onStateUpdate(state);
    }
}

/**
 * Elapsed time is measured on the wall clock: a startTime taken from System.currentTimeMillis 250
 * ms earlier records 250. The two middle arguments are always null.
 */
@Override
public final void F(int msgId, long startTime, String msgText) { ((AdSession)this.state).stats.recordEvent(msgId, System.currentTimeMillis() - startTime, null, null, msgText); }

/**
 * Matches wrapBytes, which always returns a ByteBuffer.
 */
@Override public final Class getBufferClass() { return ByteBuffer.class; }

/**
 * state must be the ProxyBillingActivity and the argument an ActivityResult; otherwise the casts
 * throw ClassCastException before anything is sent or finished.
 */
@Override
public final void onActivityResult(final Object o)
{
    final ProxyBillingActivity activity = (ProxyBillingActivity) this.state;
    final ActivityResult activityResult = (ActivityResult)o;
    final Intent data = activityResult.k;
    final int responseCode = p_2.b(data, "ProxyBillingActivity").b;
    final ResultReceiver receiver = activity.C;
    // The receiver gets the response code whatever the result code; extras are null when no intent
    // came back.
    if (receiver != null) {
        Bundle extras;
        if (data == null) {
            extras = null;
        }
        else {
            extras = data.getExtras();
        }
        receiver.send(responseCode, extras);
    }
    final int resultCode = activityResult.j;
    // -1 is Activity.RESULT_OK; any other result, or a nonzero response code, is logged.
    if (resultCode != -1 || responseCode != 0) {
        // For result code 0 and response code 6 the message reads "Alternative billing only dialog
        // finished with resultCode 0 and billing's responseCode: 6".
        final StringBuilder message = new StringBuilder();
        message.append("Alternative billing only dialog finished with resultCode ");
        message.append(resultCode);
        message.append(" and billing's responseCode: ");
        message.append(responseCode);
        p_2.e("ProxyBillingActivity", message.toString());
    }
    // The proxy activity finishes on every path, including the logged ones.
    activity.finish();
}

/**
 * Forwards the level unchanged to the ConnectionHandler in state, just as onPause forwards its
 * call.
 */
@Override
public final void onTrimMemoryLevel(final int level) {
    ((ConnectionHandler) this.state).onTrimMemoryLevel(level);
}

/**
 * The TaskResult is not inspected, so any completion, successful or failed, clears the pending
 * flag.
 */
@Override
public final void clearPending(final TaskResult result) {
    final SessionManager manager = (SessionManager) this.state;
    // The flag is cleared under the manager's lock so code holding that lock sees a consistent
    // value.
    synchronized (manager.lock) {
        manager.pending = false;
    }
}

@Override public void onPositionChanged(int position) { }

@Override
public final short readShort() throws IOException {
    // Returns one byte in 0..255 as a short, not two bytes; end of stream throws rather than
    // returning -1.
    final int read = ((InputStream)this.state).read();
    if (read == -1) {
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }
    // The cast keeps the value intact, since read is in 0..255 at this point.
    return (short)read;
}

/**
 * An end of stream on either byte throws from readShort, so a half-read value is never returned.
 */
@Override
public final int readUnsignedShort() throws IOException {
    // Java evaluates the left operand first, so the first byte read is the high byte: bytes 0x12
    // then 0x34 give 0x1234 (4660).
    return this.readShort() << 8 | this.readShort();
}

/**
 * wrap does not copy: later writes to the array show through the returned buffer, which starts at
 * position 0 in big-endian order.
 */
@Override public final Object wrapBytes(final byte[] array) { return ByteBuffer.wrap(array); }

@Override
public final void onPause() {
    ((ConnectionHandler) this.state).onPause();
}

/**
 * Success is always logged first, whatever the flag says, and the argument is ignored.
 */
@Override
public final void g(final Object o) {
    ErrorLog.info("Initialized webview successfully for SDKCore.");
    // When this flag is off, success is only logged and initialized stays false.
    if ((Boolean) AdsSettings.INSTANCE.flags.get(qe.y8)) {
        // The event carries the current retry count as text, for example a count of 2 gives the
        // pair sgi_rn = "2". The count is only read here, never changed.
        final SignalGenerator generator = (SignalGenerator) this.state;
        VolumeUtils.reportEvent(generator.eventLogger, generator.eventInfo, "sgs", new Pair<>("sgi_rn", Integer.toString(generator.retryCount.get())));
        ((SignalGenerator) this.state).initialized.set(true);
    }
}

/**
 * The target page is worked out from the view that is passed in, which must be a ViewPager2, but
 * the smooth move goes to the pager held by the accessibility object. From page 3 the target is
 * page 2, and from page 0 it is -1.
 */
@Override
public final void goToPreviousPage(final View view) {
    final PageAccessibility accessibility = (PageAccessibility) this.state;
    final int previous = ((ViewPager2)view).getCurrentItem() - 1;
    final ViewPager2 pager = accessibility.viewPager;
    if (pager.A) {
        pager.c(previous, true);
    }
}

@Override public final Loader createFactory(final MultiLoaderFactory factory) {
    // Kind 15 expects Resources in state; every other kind expects a ResourceHolder.
    switch (this.kind) { default: { return new HttpGlideUrlLoader((ResourceHolder) this.state); }
        // Kind 15 pairs the Resources with UnitLoader.INSTANCE; neither branch consults the
        // factory argument.
        case 15: { return new ResourceUriLoader((Resources) this.state, UnitLoader.INSTANCE); } }
}

@Override public void onScrollStateChanged(int state) { }

/**
 * Returns how many bytes were actually skipped, which is never negative: n = 100 with 40 bytes
 * left gives 40.
 */
@Override
public final long skipFully(final long n) throws IOException {
    // A negative count skips nothing and reports 0, so the result always stays within 0..n.
    if (n < 0L) {
        return 0L;
    }
    long remaining = n;
    while (remaining > 0L) {
        long skipped = ((InputStream)this.state).skip(remaining);
        // skip() may return 0 before the end, so a one-byte read tells a stalled stream from a
        // finished one; a successful read counts as one skipped byte.
        if (skipped <= 0L) {
            if (((InputStream)this.state).read() == -1) {
                break;
            }
            skipped = 1L;
        }
        remaining -= skipped;
    }
    // Example: with n = 100, skip returns 30 and then 0, and the read then finds the end of the
    // stream, so 70 remain and 30 is returned.
    return n - remaining;
}

/**
 * Replaces any earlier callback atomically; passing null clears it.
 */
@Override
public final void setCallback(final SessionCallback callback) {
    ((AtomicReference)this.state).set(callback);
}

/**
 * Every file is recorded whether it succeeded or not. A failure only clears the complete flag, and
 * nothing here sets it back to true, so one failed file marks the whole batch incomplete.
 */
@Override
public final void addFile(final FileSource source, final File file, final boolean succeeded) {
    ((Set)((ItemHolder)this.state).files).add(file);
    if (!succeeded) {
        ((AtomicBoolean)(((ItemHolder)this.state).complete)).set(false);
    }
}

public final void addNetworkExtras(final Bundle bundle) {
    final RequestExtras extras = (RequestExtras) this.state;
    final String name = AdMobAdapter.class.getName();
    // putBundle under the adapter's class name replaces any bundle stored earlier under the same
    // name.
    extras.networkExtras.putBundle(name, bundle);
    // The bundle must not be null because getBoolean is called on it. "_emulatorLiveAds" removes
    // the test device that the kind 20 constructor registers.
    if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
        ((RequestExtras) this.state).testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
    }
}

/**
 * Records only the elapsed milliseconds, unlike F, which also passes a message text.
 */
@Override
public final void o(int msgId, long startTime) {
    ((AdSession) this.state).stats.recordTiming (msgId, System.currentTimeMillis() - startTime);
}

// Reads until the buffer part is full or the stream ends.
public final int readFully(final int length, final byte[] array) throws IOException {
    int total = 0;
    int read = 0;
    // read is declared outside the loop so the check after it can tell whether the last call hit
    // the end of the stream. Example: length 10 with reads of 6 and then -1 gives a total of 6 and
    // no exception.
    for (; total < length; total += read) {
        read = ((InputStream)this.state).read(array, total, length - total);
        if (read == -1) {
            break;
        }
    }
    // Throws only when the stream ended before any byte arrived; a short read returns the partial
    // count. A length of 0 never reads and returns 0.
    if (total == 0 && read == -1) {
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }
    return total;
}

/**
 * The first entry in list order whose data class is assignable wins, so an entry for a supertype
 * placed earlier hides a more specific one. Returns null when nothing matches.
 */
public final synchronized Encoder findDecoder(Class cls) {
    // Matching uses isAssignableFrom, so an entry registered for Object matches every class, and
    // any entry listed after it is never reached.
    final int size = ((List)this.state).size();
    for (int i = 0; i < size; ++i) {
        final EncoderEntry entry = (EncoderEntry) ((List)this.state).get(i);
        if (entry.dataClass.isAssignableFrom(cls)) {
            return entry.encoder;
        }
    }
    return null;
}

@Override
public final int getItemType(final Object o) {
    // o must be an ItemInfo, or the cast throws ClassCastException.
    return ((ItemInfo)o).type;
}

      case 16:
        /**
         * Kind 16 nests a fresh holder made by the no-argument constructor, which has kind 14 and
         * owns a SizedCache.
         */
        this.state = new ResourceHolder();
        break;
      case 20:
        RequestExtras requestExtras = new RequestExtras();
        this.state = requestExtras;
        // Kind 20 starts with this test device registered.
        requestExtras.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        break;

public final CacheKey obtain() {
    synchronized ((Queue)this.state) {
        // A pooled key comes back as it was when recycled; obtain does not reset its fields.
        CacheKey key = (CacheKey) ((Queue)this.state).poll();
        if (key == null) {
            key = new CacheKey();
        }
        return key;
    }
}

public final void recycle(final CacheKey key) {
    synchronized ((Queue)this.state) {
        // At most 10 keys are pooled; further recycled keys are dropped. Both methods lock on the
        // queue itself.
        if (((Queue)this.state).size() < 10) {
            ((Queue)this.state).offer(key);
        }
    }
}

public final WindowInsetsHolder onApplyWindowInsets(final View view, final WindowInsetsHolder insets) {
    final int top = insets.impl.getSystemWindowInsets().top;
    // The guard is given the full insets and null, and its return is used as the top inset to
    // report.
    final int newTop = ((WindowDelegate)this.state).updateStatusGuard(insets, null);
    WindowInsetsHolder result = insets;
    // The insets are rebuilt only when the guard changes the top inset, keeping the other three
    // sides: top 63 with a guard result of 0 gives insets with top 0.
    if (top != newTop) {
        final int left = insets.impl.getSystemWindowInsets().left;
        final int right = insets.impl.getSystemWindowInsets().right;
        final int bottom = insets.impl.getSystemWindowInsets().bottom;
        final int sdk = Build.VERSION.SDK_INT;
        InsetsBuilder builder;
        // Each builder starts from the incoming insets, so only the system window insets are
        // replaced. API 28 and below take the InsetsBuilder20 path.
        if (sdk >= 30) {
            builder = new InsetsBuilder30(insets);
        }
        else if (sdk >= 29) {
            builder = new InsetsBuilder29(insets);
        }
        else {
            builder = new InsetsBuilder20(insets);
        }
        builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom));
        result = builder.build();
    }
    final WeakHashMap viewMap = ViewHelper.viewMap;
    final WindowInsets windowInsets = result.toWindowInsets();
    // When toWindowInsets gives null, the view is not dispatched to, and the rebuilt or original
    // holder is returned.
    if (windowInsets != null) {
        final WindowInsets dispatched = ViewInsetsApi.onApplyWindowInsets(view, windowInsets);
        // If the view's own handling changed the insets, its version is returned in place of ours.
        if (!dispatched.equals(windowInsets)) {
            return WindowInsetsHolder.toHolder(dispatched, view);
        }
    }
    return result;
}

  @Override
  public final boolean isSelected(Object paramObject)
  {
    // paramObject must be an ItemInfo, as in getItemType.
    return ((ItemInfo)paramObject).selected;
  }

@Override
  public final String toString()
  {
    switch (this.kind)
    {
    default: 
        return super.toString();
    // Kind 18 adds the held fragment to the default text.
    case 18: 
    	// The result is the inherited text followed by "{fragment=", the fragment's own toString
    	// and "}".
    	final ManagerFragment fragment = (ManagerFragment)this.state;
    	StringBuilder builder = new StringBuilder();
    	builder.append(super.toString());
    	builder.append("{fragment=");
    	builder.append(fragment);
    	builder.append("}");
    	return builder.toString();
    }
  }

@Override
public final void M(final Throwable t) {
    // Every failure is reported and logged, and an sgf event is sent with the exception message
    // and the current count, all before the retry decision; a null message is passed on as it is.
    AdServices.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", t);
    final SignalGenerator generator = (SignalGenerator) this.state;
    VolumeUtils.reportEvent(generator.eventLogger, generator.eventInfo, "sgf", new Pair<String, String>("sgf_reason", t.getMessage()), new Pair<String, String>("sgi_rn", Integer.toString(((SignalGenerator) this.state).retryCount.get())));
    ErrorLog.error("Failed to initialize webview for loading SDKCore. ", t);
    // Retries only when the flag is on, no earlier success was recorded and the count is below the
    // limit. getAndIncrement runs last, so with a limit of 3 it retries at counts 0, 1 and 2. Once
    // initialized, the count stays unchanged.
    if ((Boolean) AdsSettings.INSTANCE.flags.get(qe.y8) && !((SignalGenerator) this.state).initialized.get() && ((SignalGenerator) this.state).retryCount.getAndIncrement() < ((Integer) AdsSettings.INSTANCE.flags.get(qe.z8)).intValue()) {
        ((SignalGenerator) this.state).initializeWebView();
    }
}

public ResourceHolder()
    {
      super();
      // Kind 14 is the holder that kind 16 nests.
      this.kind = 14;
      // The cache keeps a reference back to this holder.
      this.state = new SizedCache(this);
    }
