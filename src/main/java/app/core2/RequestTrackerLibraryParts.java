// NOT COMPILED (left out of the build): the library branches that the first commit merged into
// app/core2/RequestTracker.java, moved here verbatim; no project code creates them. Type 1 is
// Glide's RequestTracker (com.bumptech.glide.manager), types 2-6 are Google Mobile Ads internals
// (activity tracker, executors, listeners).
import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.internal.ads.gs0;
import com.google.android.gms.internal.ads.gy;
import com.google.android.gms.internal.ads.h21;
import com.google.android.gms.internal.ads.i71;
import com.google.android.gms.internal.ads.ks0;
import com.google.android.gms.internal.ads.l11;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.ta;
import com.google.android.gms.internal.ads.xr;


import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;


import adsclient.AdsSettings;

import adsutil.ErrorLog;

import request.Request;
import request.SingleRequest;

import util.CollectionUtil;

/**
 * The meaning of requests, store and paused depends on type. In type 1 they hold a weak set of
 * requests, a pending list, and a paused flag. In type 3 they hold a lock object and a lazily
 * created sa. Calling a method meant for another type fails with ClassCastException.
 */
    // Type 4 hands its setup to an executor and returns without loading any saved data.
    if (type == 4) {
      // Type 4 keeps the executor in store and hands it an mk holding this and the context. The
      // constructor returns without waiting for that work.
      Executor uiExecutor = xr.b;
      this.store = uiExecutor;
      uiExecutor.execute(new mk(this, 7, context));
      return;
    }

  /**
   * Type 5 reuses the fields: requests holds the ks0, store holds the gs0, and paused holds the
   * completed flag that M and g read.
   */
  public RequestTracker(final ks0 store, final gs0 setter, final boolean completed) {
    type = 5;
    requests = store;
    this.store = setter;
    this.paused = completed;
  }

  /**
   * Type 2 stores the action in requests, a fixed package name in store and the notify flag in
   * paused.
   */
  public RequestTracker(final String gmsCoreAction, final boolean notify) {
    type = 2;
    store = "com.google.android.gms";
    requests = gmsCoreAction;
    paused = notify;
  }

  public RequestTracker(final int type) {
    this.type = type;
    switch (type) {
      case 3:
        requests = new Object();
        store = null;
        paused = false;
        return;
      case 4:
        store = xr.b;
        return;
      case 6:
        requests = new ArrayList();
        store = i71.b;
        paused = false;
        return;
      // Type 1 and every unlisted value get a weak-keyed set and a plain list, with paused left
      // false. Requests no longer referenced elsewhere can drop out of the set, while store holds
      // the queued ones strongly.
      default:
        requests = Collections.newSetFromMap(new WeakHashMap());
        store = new ArrayList();
        return;
    }
  }


  @Override
  public final void M(Throwable th2) {
    gs0 gs0Var = (gs0) this.store;
    // Acts only when i() is true. It records the throwable, marks failure with T(false) and hands
    // the gs0 to the ks0, and it calls g() only when the flag is set.
    if (gs0Var.i()) {
      ks0 ks0Var = (ks0) this.requests;
      gs0Var.V(th2);
      gs0Var.T(false);
      ks0Var.a(gs0Var);
      if (this.paused) {
        ((ks0) this.requests).g();
      }
    }
  }

  public final boolean removeRequest(Request request) {
    if (request == null) {
      return true;
    }
    // The request is removed from both collections but cleared only if it was found in either one.
    // A null request counts as removed.
    boolean isPendingExecution = ((Set) requests).remove(request);
    // The set removal is done in its own statement so that the list removal always runs too.
    // Folding both into one || would skip the list whenever the set held the request.
    if (((List) store).remove(request) || isPendingExecution) {
      request.clear();
      return true;
    }
    return false;
  }

  public final void pauseAll() {
    // Iterates over a snapshot so that clear() and begin() calls cannot disturb the loop. Complete
    // requests and those with status 6 are skipped. The rest are cleared, then restarted at once,
    // or queued when paused.
    for (Request request : (ArrayList<Request>) CollectionUtil.snapshot((Set) requests)) {
      SingleRequest request2 = (SingleRequest) request;
      if (!request2.isComplete()) {
        boolean z;
        synchronized (request2.lock) {
          z = request2.status == 6;
        }
        // Status is read under the request's lock, but clear and begin run after that lock is
        // released. A running request is cleared and begun again when not paused.
        if (!z) {
          request2.clear();
          if (!paused) {
            request2.begin();
          } else {
            ((List) store).add(request2);
          }
        }
      }
    }
  }

  /**
   * Starts every request that is neither complete nor running, then empties the pending list.
   */
  public final void resumeAll() {
    // Cleared first, so requests added from now on begin at once. The pending list is emptied
    // rather than walked, because every queued request is also in the set walked here.
    paused = false;
    for (Request request : (ArrayList<Request>) CollectionUtil.snapshot((Set) requests)) {
      SingleRequest request2 = (SingleRequest) request;
      if (!request2.isComplete() && !request2.isRunning()) {
        request2.begin();
      }
    }
    ((List) store).clear();
  }

  public final void addRequest(SingleRequest request) {
    ((Set) requests).add(request);
    // When paused, the request is cleared and queued in store until resumeAll().
    if (!paused) {
      request.begin();
    } else {
      request.clear();
      // Logs only when verbose logging is enabled for the tag.
      if (Log.isLoggable("RequestTracker", 2)) {
        Log.v("RequestTracker", "Paused, delaying request");
      }
      ((List) store).add(request);
    }
  }

  public final Activity getActivity() {
    // All sa access takes the lock object held in requests. store stays null until setConfig or
    // init creates the sa, so this returns null before then.
    synchronized (requests) {
      sa saVar = (sa) store;
      if (saVar == null) {
        return null;
      }
      return saVar.j;
    }
  }

  @Override
  public final void g(Object obj) {
    gs0 gs0Var = (gs0) store;
    // Unlike M, this runs without any check and marks success with T(true).
    gs0Var.T(true);
    ((ks0) requests).a(gs0Var);
    if (paused) {
      ((ks0) requests).g();
    }
  }

  public final Context getContext() {
    synchronized (requests) {
      sa saVar = (sa) store;
      if (saVar != null) {
        return saVar.k;
      }
      return null;
    }
  }

  public final void setConfig(ta taVar) {
    synchronized (requests) {
      if (((sa) store) == null) {
        // The sa is created on first need under the same lock as init, so the two never make two
        // instances.
        store = new sa();
      }
      ((sa) store).a(taVar);
    }
  }

  /**
   * Runs its setup once. For this type, paused marks that setup has already happened.
   */
  public final void init(Context context) {
    Application application;
    synchronized (requests) {
      if (paused) {
        return;
      }
      Context applicationContext = context.getApplicationContext();
      if (applicationContext == null) {
        // getApplicationContext() may return null, in which case the given context is used.
        applicationContext = context;
      }
      if (applicationContext instanceof Application) {
        application = (Application) applicationContext;
      } else {
        application = null;
      }
      if (application == null) {
        ErrorLog.warn("Can not cast Context to Application");
        // Returns without setting paused, so a later call with an Application context can still
        // complete the setup.
        return;
      }
      if (((sa) store) == null) {
        store = new sa();
      }
      sa saVar = (sa) store;
      // saVar.r guards against registering the lifecycle callbacks twice.
      if (!saVar.r) {
        application.registerActivityLifecycleCallbacks(saVar);
        if (context instanceof Activity) {
          saVar.c((Activity) context);
        }
        saVar.k = application;
        saVar.s = (Long) AdsSettings.instance.flags.get(qe.H0);
        saVar.r = true;
      }
      // Set even when the callbacks were already registered earlier, so later calls return at
      // once.
      paused = true;
    }
  }

  public final void clearPending() {
    // Clears flag a on each h21 in the list, without taking a lock.
    for (h21 h21Var : (List<h21>) requests) {
      h21Var.a = false;
    }
  }

  public final void setListener(gy listener) {
    synchronized (requests) {
      sa saVar = (sa) store;
      // Before an sa exists the listener is dropped, not kept for later.
      if (saVar == null) {
        return;
      }
      saVar.b(listener);
    }
  }

  @Override
  public final String toString() {
    // Only type 1 adds its request count and paused flag to the text.
    switch (type) {
      case 1:
        return super.toString() + "{numRequests=" + ((Set) requests).size() + ", isPaused=" + paused + "}";
      default:
        return super.toString();
    }
  }

