package app.consent;

import android.app.Activity;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.internal.consent_sdk.zzi;

import logging.Logger;

import compat.ClickListener;
import support.LifecycleActivity;

import errors.ConsentError;

import app.billing.BillingManager;

import consentapi.ConsentInfoUpdateFailureListener;
import consentapi.ConsentInfoUpdateSuccessListener;

import consentsdk.ConsentComponent;
import consentsdk.ConsentForm;
import consentsdk.ConsentInformationImpl;
import consentsdk.FormInfo;
import consentsdk.FormLoader;
import consentsdk.FormProvider;
import consentsdk.FormRequest;
import consentsdk.MainThread;

import formfactory.FormProviderFactory;

/**
 * One instance can serve as both the success and the failure callback of a consent info request.
 * forceForm is passed through unchanged to showPrivacyForm.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateSuccessListener, ConsentInfoUpdateFailureListener {
    public final ConsentManager manager;
    public final boolean forceForm;

    public ConsentUpdateListener(ConsentManager manager, boolean forceForm) {
        this.manager = manager;
        this.forceForm = forceForm;
    }

    @Override
    public final void onConsentInfoUpdateFailure(ConsentError error) {
        ConsentManager manager = this.manager;
        Logger.error("onConsentInfoUpdateFailure: " + error.message);
        // On failure, ads still start, but only if the consent already stored allows ad requests.
        if (manager.consentInformation.canRequestAds()) {
            manager.showPrivacyForm(forceForm);
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final ConsentManager manager = this.manager;
        manager.consentInfoUpdated = true;
        // Elapsed realtime is used, so wall-clock changes don't affect the 5-hour reuse window in
        // requestConsent.
        manager.lastUpdateTime = SystemClock.elapsedRealtime();

        Logger.info("onConsentInfoUpdateSuccess");

        Activity activity = (Activity) manager.activityRef.get();

        boolean eligible;

        // When the form is not forced and BillingManager reports products for 1, no form is loaded
        // and nothing further happens.
        if (!forceForm && BillingManager.getInstance().hasProducts(1)) {
            eligible = false;
        } else {
            eligible = true;
        }

        // A collected activity (null) fails instanceof and returns. A LifecycleActivity below
        // CREATED also gets no form.
        if (eligible && activity instanceof LifecycleActivity) {
            LifecycleActivity currentActivity = (LifecycleActivity) activity;
            if (currentActivity.lifecycleRegistry.state.compareTo(Lifecycle.State.CREATED) < 0) {
                return;
            }
        } else {
            return;
        }

        final boolean forceForm = this.forceForm;

        ConsentLoadListener loadListener = new ConsentLoadListener(manager, forceForm);

        // If ads can already be requested, the form is skipped and the load listener runs with no
        // error.
        if (((ConsentInformationImpl) ConsentComponent.get(activity).consentInformationProvider.get()).canRequestAds()) {
            loadListener.onComplete(null);
            return;
        }

        FormLoader formLoader = (FormLoader) ConsentComponent.get(activity).formLoaderProvider.get();
        MainThread.check();
        final FormRequest builder = new FormRequest(activity, loadListener);
        final ClickListener errorListener = new ClickListener(18, loadListener);
        MainThread.check();
        FormInfo formInfo = (FormInfo) formLoader.pendingFormInfo.get();
        // With no pending form info, the error goes to errorListener and no form is loaded.
        if (formInfo == null) {
            errorListener.onError(new zzi("No available form can be built.", 3).a());
            return;
        }
        FormRequest builderWithForm = (FormRequest) formLoader.formRequestProvider.get();
        builderWithForm.formInfo = formInfo;
        ((ConsentForm) ((FormProvider) new FormProviderFactory(
                (ConsentComponent) builderWithForm.component, formInfo).formProvider).get()).load(builder, errorListener);
    }
}
