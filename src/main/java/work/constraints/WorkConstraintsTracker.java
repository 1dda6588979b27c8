package work.constraints;

import android.content.Context;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import executor.TaskExecutor;

import java.util.List;

import logging.WorkLogger;

import model.WorkSpec;

/**
 * Checks work spec ids against a fixed set of constraint controllers. Every read or change of
 * controller state here happens under lock.
 */
public class WorkConstraintsTracker implements ConstraintController.Callback {
    public static final String TAG = WorkLogger.createTag("WorkConstraintsTracker");
    public final ConstraintsCallback callback;
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsCallback constraintsCallback) {
        Context applicationContext = context.getApplicationContext();
        this.callback = constraintsCallback;
        // This order is the order areConstraintsMet checks in, so when several controllers block
        // an id, only the first one in this array is logged.
        this.controllers = new ConstraintController[]{new BatteryChargingController(applicationContext, taskExecutor), new BatteryNotLowController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Returns false as soon as a controller has a known value, that value is constrained, and its
     * matching ids contain this id. A controller whose current value is null never blocks. An id
     * that no controller matches returns true.
     */
    public boolean areConstraintsMet(String str) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                Object currentValue = controller.currentValue;
                if (currentValue != null && controller.isConstrained(currentValue) && controller.matchingWorkSpecIds.contains(str)) {
                    WorkLogger.get().debug(TAG, String.format("Work %s constrained by %s", str, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void replaceWorkSpecs(List<WorkSpec> list) {
        synchronized (this.lock) {
            // detach from every controller before replacing, then attach again
            for (ConstraintController controller : this.controllers) {
                // updateCallback runs only when the callback actually changes. A controller that
                // was already detached is left untouched.
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback();
                }
            }
            for (ConstraintController<?> controller : this.controllers) {
                controller.replace(list);
            }
            for (ConstraintController controller : this.controllers) {
                // Reattaches only controllers not already pointing at this tracker, so each one
                // gets at most one updateCallback call here.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback();
                }
            }
        }
    }

    /**
     * Only controllers that had matching ids are cleared and removed from their tracker's
     * listeners. Controllers with empty id sets are skipped.
     */
    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
