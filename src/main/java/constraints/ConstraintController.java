/*
 * Keeps the ids of the work specs that depend on one constraint and tells a listener whether that
 * constraint currently holds. replace rebuilds the id list from a collection, then registers with
 * the shared ConstraintTracker or unregisters from it. notifyListener turns the tracker's state
 * into onConstraintsNotMet or onConstraintMet on a WorkConstraintsMonitor. Subclasses decide which
 * specs count through isConstrained and which states block the work through isConstrainedState.
 */
package constraints;

import java.util.ArrayList;
import java.util.Collection;

import model.WorkSpec;

import monitor.WorkConstraintsMonitor;

import trackers.ConstraintTracker;

import work.WorkLogger;

public abstract class ConstraintController {
    /**
     * Last state copied from the tracker on registration, and null before that.
     */
    public Object currentState;
    /**
     * Must be a WorkConstraintsMonitor, because notifyListener casts it.
     */
    public ConstraintListener listener;
    /**
     * Holds spec ids, not WorkSpec objects.
     */
    public final ArrayList matchingWorkSpecs = new ArrayList();
    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker constraintTracker) {
        this.tracker = constraintTracker;
    }

    public final void replace(Collection collection) {
        this.matchingWorkSpecs.clear();
        for (WorkSpec workSpec : (Collection<WorkSpec>) collection) {
            if (isConstrained(workSpec)) {
                this.matchingWorkSpecs.add(workSpec.id);
            }
        }
        // When no spec needs this constraint, the controller stops listening to the tracker.
        if (this.matchingWorkSpecs.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            ConstraintTracker constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                // add reports false when this controller is already registered, and then the
                // tracker is left alone.
                if (constraintTracker.listeners.add(this)) {
                    // The first listener starts the tracker with a fresh state
                    if (constraintTracker.listeners.size() == 1) {
                        constraintTracker.currentState = constraintTracker.getInitialState();
                        WorkLogger.get().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s", constraintTracker.getClass().getSimpleName(), constraintTracker.currentState));
                        constraintTracker.startTracking();
                    }
                    this.currentState = constraintTracker.currentState;
                    notifyListener(this.listener, this.currentState);
                }
            }
        }
        // Runs on every replace, so the listener hears the current state even when nothing new was
        // registered. After an unregister the list is empty and notifyListener returns at once.
        notifyListener(this.listener, this.currentState);
    }

    public final void notifyListener(ConstraintListener constraintListener, Object obj) {
        // Does nothing when no spec matched or no listener is set.
        if (!this.matchingWorkSpecs.isEmpty() && constraintListener != null) {
            // A null state, meaning it is not known yet, is reported as unmet.
            if (obj == null || isConstrainedState(obj)) {
                WorkConstraintsMonitor monitor = (WorkConstraintsMonitor) constraintListener;
                ArrayList arrayList = this.matchingWorkSpecs;
                synchronized (monitor.lock) {
                    // The callback may be absent, and it is checked under the monitor's lock
                    // before use.
                    if (monitor.callback != null) {
                        monitor.callback.onConstraintsNotMet(arrayList);
                    }
                }
                return;
            }
            ArrayList arrayList2 = this.matchingWorkSpecs;
            ((WorkConstraintsMonitor) constraintListener).onConstraintMet(arrayList2);
        }
    }

    public abstract boolean isConstrained(WorkSpec workSpec);

    public abstract boolean isConstrainedState(Object obj);
}
