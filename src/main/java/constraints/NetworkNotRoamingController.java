/*
 * Decides whether work that requires a non-roaming network may run, using the shared network state
 * tracker: the state blocks the work when it is disconnected or, from API 24, when the network is
 * roaming.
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

public final class NetworkNotRoamingController extends ConstraintController {
    public static final String TAG = WorkLogger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        // Gets the network tracker from the ItemHolder instance for this context, the same one the
        // metered controller uses.
        super((NetworkStateTracker) ItemHolder.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrainedState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Below API 24 only connectivity is checked, so a connected roaming network counts as met.
        if (Build.VERSION.SDK_INT < 24) {
            WorkLogger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.", new Throwable[0]);
            if (!networkState.isConnected) {
                return true;
            }
            return false;
        }
        if (!networkState.isConnected || !networkState.isNotRoaming) {
            return true;
        }
        return false;
    }
}
