/*
 * Covers several constraints in one class: the constructor picks a tracker by kind, and each check
 * switches on kind. The charging, battery and storage trackers report a Boolean that is true when
 * the condition holds, so invert treats false as blocking. The network kinds pass a NetworkState
 * to isStateSatisfied, whose result is true when the work must wait.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import model.WorkSpec;

import monitor.NetworkState;

import taskexec.TaskExecutor;

import trackers.ConstraintTracker;
import trackers.ItemHolder;

import work.NetworkType;

public final class VariantConstraintController extends ConstraintController {
    // 0 charging, 1 battery not low, 2 connected, 3 unmetered, otherwise storage not low
    public final int kind;

    public VariantConstraintController(Context context, TaskExecutor taskExecutor, int kind) {
        // Kind 1 uses the battery-not-low tracker, kinds 2 and 3 the network tracker, and 4 the
        // storage tracker. Any other kind uses the charging tracker.
        super(kind == 1 ? (ConstraintTracker) ItemHolder.getInstance(context, taskExecutor).batteryNotLowTracker : (kind == 2 || kind == 3) ? (ConstraintTracker) ItemHolder.getInstance(context, taskExecutor).networkStateTracker : kind == 4 ? (ConstraintTracker) ItemHolder.getInstance(context, taskExecutor).storageNotLowTracker : (ConstraintTracker) ItemHolder.getInstance(context, taskExecutor).batteryChargingTracker);
        this.kind = kind;
    }

    @Override
    public final boolean isConstrained(WorkSpec workSpec) {
        boolean unmetered;
        boolean fallback = false;
        switch (this.kind) {
            case 0:
                return workSpec.constraints.requiresCharging;
            case 1:
                return workSpec.constraints.requiresBatteryNotLow;
            case 2:
                if (workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED) {
                    return true;
                }
                return fallback;
            case 3:
                NetworkType networkType = workSpec.constraints.requiredNetworkType;
                // TEMPORARILY_UNMETERED counts as unmetered only from API 30.
                if (networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED)) {
                    unmetered = true;
                } else {
                    unmetered = false;
                }
                return unmetered ? true : unmetered;
            default:
                return workSpec.constraints.requiresStorageNotLow;
        }
    }

    @Override
    public final boolean isConstrainedState(Object obj) {
        switch (this.kind) {
            case 0:
                return invert((Boolean) obj);
            case 1:
                return invert((Boolean) obj);
            case 2:
                return isStateSatisfied((NetworkState) obj);
            case 3:
                return isStateSatisfied((NetworkState) obj);
            default:
                return invert((Boolean) obj);
        }
    }

    /**
     * Returns true when the network state blocks the work.
     */
    public final boolean isStateSatisfied(NetworkState networkState) {
        boolean unsatisfied;
        boolean constrained = true;
        switch (this.kind) {
            case 2:
                // From API 26 a connected kind-2 constraint also needs a validated network. Below
                // that, being connected is enough.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (networkState.isConnected && networkState.isValidated) {
                        unsatisfied = false;
                    } else {
                        unsatisfied = true;
                    }
                    return unsatisfied ? true : unsatisfied;
                }
                if (!networkState.isConnected) {
                    return true;
                }
                return false;
            default:
                // The unmetered kind is met only when connected and not metered. For example, a
                // connected metered network returns true, which blocks the work.
                if (networkState.isConnected && !networkState.isMetered) {
                    constrained = false;
                }
                return constrained;
        }
    }

    /**
     * Every branch returns the negated value, so a true "charging" report yields false, meaning
     * not blocked. A null Boolean throws when it is unboxed.
     */
    public final boolean invert(Boolean bool) {
        boolean booleanValue;
        switch (this.kind) {
            case 0:
                booleanValue = bool.booleanValue();
                break;
            case 1:
                booleanValue = bool.booleanValue();
                break;
            default:
                booleanValue = bool.booleanValue();
                break;
        }
        return !booleanValue;
    }
}
