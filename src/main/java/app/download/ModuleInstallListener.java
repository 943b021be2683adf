/*
 * Receives the outcome of one startInstall task for one module. Success records the session id so
 * DynamicDelivery.onStateUpdate can map later updates back to this module. Failure marks the
 * module -1 and shows a toast when an activity is available.
 */
package app.download;

import android.app.Activity;
import android.widget.Toast;

import com.dralerex.states.R;
import com.google.android.play.core.splitinstall.SplitInstallException;

import java.lang.ref.Reference;

import app.ui.ViewUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ModuleInstallListener implements OnSuccessListener, OnFailureListener {

    public final DynamicDelivery delivery;

    public final String moduleName;

    public ModuleInstallListener(DynamicDelivery delivery, String moduleName) {
        this.delivery = delivery;
        this.moduleName = moduleName;
    }

    @Override
    public final void onFailure(Exception exception) {
        final DynamicDelivery delivery = this.delivery;
        // This generic message is kept for exceptions that are not SplitInstallException and for
        // error codes other than the three mapped below.
        int msgId = R.string.error;
        if (exception instanceof SplitInstallException) {
            int errorCode = ((SplitInstallException) exception).getErrorCode();
            switch (errorCode) {
                case -10:
                    msgId = R.string.insufficient_storage;
                    break;
                case -6:
                    msgId = R.string.network_error;
                    break;
                case -1:
                    msgId = R.string.module_error_sessions;
                    break;
            }
        } else {
            exception.toString();
        }
        // Status -1 also makes setModuleStatus zero totalBytes.
        delivery.setModuleStatus(-1, moduleName);
        final Reference activityRef = delivery.activityRef;
        if (activityRef != null) {
            final Activity activity = (Activity) activityRef.get();
            if (activity != null) {
                ViewUtil.showToast(activity, msgId, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public final void onSuccess(final Object result) {
        // The task result is the session id; a null result leaves the module unchanged.
        final Integer sessionId = (Integer) result;
        final DynamicDelivery delivery = this.delivery;
        if (sessionId != null) {
            final String moduleName = this.moduleName;
            // SparseArray.append is fastest when ids arrive in increasing order and still places
            // out-of-order keys correctly.
            delivery.sessionModules.append(sessionId, moduleName);
            ((ModuleState) delivery.getModuleState(moduleName).getValue()).sessionId = sessionId;
            delivery.setModuleStatus(2, moduleName);
        }
    }
}
