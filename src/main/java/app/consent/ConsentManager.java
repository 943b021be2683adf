package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.u;

import app.ads.AdUiCallbacks;
import app.language.MainActivity;

import compat.ClickListener;
import compat.ResourceHolder;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import consentapi.ConsentRequestParameters;
import consentapi.ConsentStatus;

import binding.ModeBinding;

import consentsdk.ConsentComponent;
import consentsdk.ConsentForm;
import consentsdk.ConsentInformationImpl;
import consentsdk.ErrorPoster;
import consentsdk.FormLoader;
import consentsdk.MainThread;

import request.ConsentInfoRequest;

/**
 * getInstance throws until instance has been set. The class keeps whether and when consent info
 * was last updated.
 */
public final class ConsentManager {

    public boolean consentInfoUpdated;

    public long lastUpdateTime;

    public final ConsentInformationImpl consentInformation;

    public static ConsentManager instance;

    /**
     * Held weakly so the manager never keeps an activity alive. It is replaced on every
     * loadConsent or requestConsent call.
     */
    public WeakReference activityRef;

    public ConsentManager(Context context) {
        consentInformation = (ConsentInformationImpl) ConsentComponent.get(context.getApplicationContext())
                .consentInformationProvider.get();
        activityRef = new WeakReference<>(null);
    }

    public static ConsentManager getInstance() {
        ConsentManager current = instance;
        if (current == null) {
            throw new IllegalStateException("instance == null");
        }
        return current;
    }

    /**
     * Only an activity implementing AdUiCallbacks starts ads. The cast assumes such an activity is
     * a MainActivity.
     */
    public final void showPrivacyForm(boolean formOnly) {
        Activity activity = (Activity) activityRef.get();
        if (activity instanceof AdUiCallbacks) {
            AdUiCallbacks callbacks = (AdUiCallbacks) activity;
            ((MainActivity) callbacks).initAds(formOnly);
        }
    }

    public final void loadConsent(final u activity) {
        // The reference is updated before the null check, so a null activity clears it.
        if (activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }
        if (activity == null) {
            return;
        }

        final ConsentFailureToast consentCallback = new ConsentFailureToast(this);

        FormLoader formLoader = (FormLoader) ConsentComponent.get(activity).formLoaderProvider.get();
        MainThread.check();

        ConsentInformationImpl consentInformation
                = (ConsentInformationImpl) ConsentComponent.get(activity).consentInformationProvider.get();
        if (consentInformation == null) {
            // Every outcome that doesn't show the form posts an ErrorPoster to the main thread, so
            // consentCallback never runs inline.
            MainThread.handler.post(new ErrorPoster(consentCallback, 0));
        } else if (consentInformation.formLoader.pendingFormInfo.get() == null
                && consentInformation.getPrivacyOptionsRequirementStatus() != ConsentStatus.NOT_REQUIRED) {
            MainThread.handler.post(new ErrorPoster(consentCallback, 1));
            boolean updateCalled;
            synchronized (consentInformation.lock) {
                updateCalled = consentInformation.consentInfoUpdateCalled;
            }
            // A retry needs an earlier requestConsent update and no retry already running. Setting
            // the flag first stops a second call from starting another.
            if (updateCalled && !consentInformation.isRetryRequestInProgress()) {
                consentInformation.setRetryRequestInProgress(true);
                // The retry reuses the parameters stored by the last requestConsent.
                final ConsentRequestParameters mRequestParameters = consentInformation.requestParameters;
                ClickListener errorClickListener = new ClickListener(19, consentInformation);
                ResourceHolder callback = new ResourceHolder(26, consentInformation);
                ModeBinding binding = consentInformation.requester;
                Executor executor = (Executor) binding.executor;
                executor.execute(
                        new ConsentInfoRequest(
                                binding, activity, mRequestParameters, errorClickListener, callback));
            } else {
                Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled="
                        + consentInformation.isConsentInfoUpdateCalled() + ", retryRequestIsInProgress="
                        + consentInformation.isRetryRequestInProgress());
            }
        } else if (consentInformation.getPrivacyOptionsRequirementStatus() == ConsentStatus.NOT_REQUIRED) {
            MainThread.handler.post(new ErrorPoster(consentCallback, 2));
        } else {
            final ConsentForm form = (ConsentForm) formLoader.loadedForm.get();
            if (form == null) {
                MainThread.handler.post(new ErrorPoster(consentCallback, 3));
            } else {
                form.show(activity, consentCallback);
                androidx.activity.e_2 task = new androidx.activity.e_2(29, formLoader);
                formLoader.executor.execute(task);
            }
        }
    }

    public final void requestConsent(Activity activity, boolean forceForm) {
        if (activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }
        // A successful update is reused for up to 5 hours: 5 * 3,600,000 = 18,000,000 ms of
        // elapsed realtime. Otherwise consent info is requested again.
        if (consentInfoUpdated
                && consentInformation.canRequestAds()
                && SystemClock.elapsedRealtime() <= lastUpdateTime + 5*3600_000) { // 5 hours
            showPrivacyForm(forceForm);
        } else {
            ConsentRequestParameters builder = new ConsentRequestParameters();
            builder.debugSettings = null;
            ConsentRequestParameters params = new ConsentRequestParameters(builder);
            ConsentInformationImpl consentInformation = this.consentInformation;
            ConsentUpdateListener updateSuccessListener = new ConsentUpdateListener(this, forceForm);
            ConsentUpdateListener updateFailureListener = new ConsentUpdateListener(this, forceForm);
            synchronized (consentInformation.lock) {
                // Set under the lock, because loadConsent reads this flag before it allows a
                // retry.
                consentInformation.consentInfoUpdateCalled = true;
            }
            consentInformation.requestParameters = params;
            ModeBinding binding = consentInformation.requester;
            Executor executor = (Executor) binding.executor;
            executor.execute(new ConsentInfoRequest(
                    binding, activity, params, updateSuccessListener, updateFailureListener));

            // Ads start at once if stored consent allows it. The update callbacks may call
            // showPrivacyForm again for the same request.
            if (this.consentInformation.canRequestAds()) {
                showPrivacyForm(forceForm);
            }
        }
    }
}
