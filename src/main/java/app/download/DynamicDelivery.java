/*
 * Tracks on-demand module installs through the Play Core SplitInstallManager and publishes each
 * module's progress as a MutableLiveData of ModuleState, keyed by module name. requestModule
 * starts an install and hands the task result to ModuleInstallListener, which stores the returned
 * session id in sessionModules and sets module status 2. onStateUpdate then finds the module for
 * each session update by its id, copies the byte counts into its ModuleState and maps the session
 * outcome to a module status through setModuleStatus. When activityRef is set, it supplies the
 * activity for the confirmation dialog and for failure toasts.
 */
package app.download;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import app.language.AppEventListener;
import app.language.MainActivity;

import androidx.activity.ComponentActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

import logging.Logger;

public final class DynamicDelivery implements SplitInstallStateUpdatedListener {

    /**
     * getInstance reads this field and throws IllegalStateException if it has not been assigned.
     */
    public static DynamicDelivery instance;

    public final SplitInstallManager manager;

    public final HashSet pendingModules;
    /**
     * Maps a module name to its MutableLiveData<ModuleState>, filled lazily by getModuleState, so
     * every observer of a name shares one object.
     */
    public final HashMap moduleStates;
    /**
     * Maps a session id to a module name; an entry is added when startInstall succeeds and deleted
     * when the session reaches status 5, 6 or 7.
     */
    public final SparseArray sessionModules;

    /**
     * Held weakly so it does not keep the activity alive; every reader checks both the reference
     * and its referent for null.
     */
    public WeakReference activityRef;

    public DynamicDelivery(final Context context) {
        final Context appContext = context.getApplicationContext();
        this.manager = SplitInstallManagerFactory.create(appContext);

        // local properties
        pendingModules = new HashSet();
        moduleStates = new HashMap();
        sessionModules = new SparseArray();

        // register listener
        manager.registerListener(this);
    }

    public static DynamicDelivery getInstance() {
        final DynamicDelivery instance = DynamicDelivery.instance;
        if (instance == null)
            throw new IllegalStateException("DynamicDelivery.instance == null");

        return instance;
    }

    /**
     * Returns the same LiveData on every call for a name, creating it on first use with status 1
     * if the module is installed and 0 otherwise; a null name counts as installed, so it starts at
     * 1.
     */
    public final MutableLiveData getModuleState(final String moduleName) {
        MutableLiveData moduleState = (MutableLiveData) this.moduleStates.get(moduleName);
        if (moduleState == null) {
            moduleState = new MutableLiveData(new ModuleState(isInstalled(moduleName) ? 1 : 0));
            this.moduleStates.put(moduleName, moduleState);
        }

        return moduleState;
    }

    public final void requestModule(final String moduleName) {
        final SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        builder.addModule(moduleName);

        final SplitInstallRequest request = builder.build();
        // The task's success result is the session id; both listeners run on the main thread,
        // which LiveData.setValue in setModuleStatus requires.
        final Task task = manager.startInstall(request);
        {
            final OnSuccessListener listener = new ModuleInstallListener(this, moduleName);
            final Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, listener);
            final OnFailureListener failureListener = new ModuleInstallListener(this, moduleName);
            task.addOnFailureListener(executor, failureListener);
        }
    }

    public final boolean isInstalled(final String moduleName) {
        return moduleName == null || manager.getInstalledModules().contains(moduleName);
    }

    @Override
    public final void onStateUpdate(final SplitInstallSessionState state) {
        final SplitInstallSessionState s = (SplitInstallSessionState) state;
        int sessionStatus = s.status();
        int status = 0;
        // the session requires user confirmation
        if (sessionStatus == 8) {
            final Reference activityRef = this.activityRef;
            if (activityRef != null) {
                final ComponentActivity activity = (ComponentActivity) activityRef.get();
                if (activity != null) {
                    // The dialog is launched, with request code 1, only while the activity is at
                    // least STARTED; the module state below is updated either way.
                    if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                        try {
                            manager.startConfirmationDialogForResult(s, activity, 1);
                        } catch (final Exception e) {
                            Logger.log(e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        final SparseArray modules = this.sessionModules;
        int id = s.sessionId();
        final String moduleName;
        // Session ids not in sessionModules are only logged, and no module state changes.
        if ((moduleName = (String) modules.get(id)) == null) {
            Logger.logFormat("null moduleName [%d]: %d", id, sessionStatus);
        } else {
            // The current ModuleState object is mutated in place; setModuleStatus then sets the
            // same object again so observers see the new byte counts.
            final ModuleState moduleState = (ModuleState) getModuleState(moduleName).getValue();
            moduleState.sessionId = id;
            moduleState.bytesDownloaded = s.bytesDownloaded();
            moduleState.totalBytes = s.totalBytesToDownload();

            switch (sessionStatus) {
                // Status 5 gives module status 1, the value getModuleState uses for an installed
                // module.
                case 5:
                    modules.delete(id);
                    pendingModules.remove(moduleName);

                    {
                        new Bundle().putString("name", moduleName);
                        final Reference ref = activityRef;
                        final Object obj = ref != null ? ref.get() : null;
                        if (obj instanceof AppEventListener) {
                            ((MainActivity) obj).getClass();
                        }
                    }
                    status = 1;
                    break;

                // Status 6 gives module status -1, the same value onFailure sets.
                case 6:
                    modules.delete(id);
                    status = -1;
                    break;

                // Status 7 leaves the module at 0.
                case 7:
                    modules.delete(id);
                    break;

                // Every other session status, including 8, gives module status 2 and keeps
                // totalBytes.
                default:
                    status = 2;
                    break;
            }

            setModuleStatus(status, moduleName);
        }
    }

    /**
     * For 0, -1 and -2, totalBytes is reset to 0 but bytesDownloaded is kept; for example, a
     * failure after 40 of 100 bytes leaves totalBytes 0 and bytesDownloaded 40.
     */
    public final void setModuleStatus(final int status, final String moduleName) {
        final MutableLiveData moduleState = getModuleState(moduleName);
        final ModuleState state = (ModuleState) moduleState.getValue();
        state.status = status;

        switch (status) {
            case 0:
            case -1:
            case -2:
                state.totalBytes = 0L;
                break;
        }

        moduleState.setValue(state);
    }
}
