/*
 * Wraps a measurement client and exposes its calls as PendingResult futures. The status and
 * registration calls each build a task object holding this manager and its arguments, start it
 * with AdsHelper.async in a new scope on the default coroutine context, and turn the async handle
 * into the returned result with Logger.toFuture.
 */
package measurement;

import android.net.Uri;
import android.view.InputEvent;

import com.google.android.gms.internal.ads.lg1;

import adservices.AdServicesMeasurement;
import adservices.DeletionRequest;
import adservices.WebSourceRequest;
import adservices.WebTriggerRequest;

import coroutines.AdsHelper;

import dispatch.CoroutineContexts;

import futures.Logger;

import results.PendingResult;

import support.MeasurementApi;

public final class MeasurementManager {
    /**
     * The AdServicesMeasurement passed in, kept under its MeasurementApi type.
     */
    public final MeasurementApi client;

    public MeasurementManager(AdServicesMeasurement measurementManager) {
        this.client = measurementManager;
    }

    public PendingResult deleteRegistrations(DeletionRequest deletionRequest) {
        lg1.f(deletionRequest, "deletionRequest");
        throw null;
    }

    public PendingResult getMeasurementApiStatus() {
        // A new scope is made for each call, so requests do not share a scope.
        return Logger.toFuture(AdsHelper.async(AdsHelper.newScope(CoroutineContexts.DEFAULT), new MeasurementApiStatusTask(this, null)));
    }

    public PendingResult registerSource(Uri attributionSource, InputEvent inputEvent) {
        lg1.f(attributionSource, "attributionSource");
        // Only the source Uri goes through lg1.f, and inputEvent is passed on to the task as it
        // is.
        return Logger.toFuture(AdsHelper.async(AdsHelper.newScope(CoroutineContexts.DEFAULT), new RegisterSourceTask(this, attributionSource, inputEvent, null)));
    }

    public PendingResult registerTrigger(Uri trigger) {
        lg1.f(trigger, "trigger");
        return Logger.toFuture(AdsHelper.async(AdsHelper.newScope(CoroutineContexts.DEFAULT), new RegisterTriggerTask(this, trigger, null)));
    }

    public PendingResult registerWebSource(WebSourceRequest request) {
        lg1.f(request, "request");
        throw null;
    }

    public PendingResult registerWebTrigger(WebTriggerRequest request) {
        lg1.f(request, "request");
        throw null;
    }
}
