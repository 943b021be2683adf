/*
 * Decides whether work that requires a metered network may run, using the shared network state
 * tracker: the state blocks the work when it is disconnected or, from API 26, when the network is
 * not metered.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import model.WorkSpec;

import monitor.NetworkState;

import taskexec.TaskExecutor;

import trackers.ItemHolder;
import trackers.NetworkStateTracker;

import work.NetworkType;
import work.WorkLogger;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG = WorkLogger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        // Gets the network tracker from the ItemHolder instance for this context, the same one the
        // other network controllers use.
        super((NetworkStateTracker) ItemHolder.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrainedState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Below API 26 only connectivity is checked, so a connected unmetered network counts as
        // met.
        if (Build.VERSION.SDK_INT < 26) {
            WorkLogger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            if (!networkState.isConnected) {
                return true;
            }
            return false;
        }
        if (!networkState.isConnected || !networkState.isMetered) {
            return true;
        }
        return false;
    }
}
