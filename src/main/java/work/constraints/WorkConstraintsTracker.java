/*
 * Combines seven WorkManager constraint controllers into one view of which work ids can run:
 * charging, battery not low, storage not low, network connected, unmetered, not roaming and
 * metered. Each controller reports to this tracker through its constraint callback. Met reports
 * are filtered so that only ids no controller still constrains reach ConstraintsCallback, while
 * not-met reports pass straight through. One lock guards every method, and since Java monitors are
 * reentrant, onConstraintMet can call areConstraintsMet while holding it. Callbacks are attached
 * only in replaceWorkSpecs.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintsCallback callback;
    public final ConstraintController<?>[] controllers;
    /**
     * Guards the controllers and the callback calls; every method synchronizes on it.
     */
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsCallback constraintsCallback) {
        // Controllers get the application context, so they do not keep an Activity or other
        // short-lived context.
        Context applicationContext = context.getApplicationContext();
        this.callback = constraintsCallback;
        this.controllers = new ConstraintController[]{new BatteryChargingController(applicationContext, taskExecutor), new BatteryNotLowController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Returns false as soon as a controller with a known, constrained value matches this id. A
     * controller whose current value is null never blocks. An id that no controller matches
     * returns true.
     */
    public boolean areConstraintsMet(String str) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                if (controller.isWorkSpecConstrained(str)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", str, controller.getClass().getSimpleName()));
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
                controller.setCallback(null);
            }
            // While the callbacks are cleared, no controller can report back during replace, when
            // some still hold the old list.
            for (ConstraintController<?> controller : this.controllers) {
                controller.replace(list);
            }
            for (ConstraintController controller : this.controllers) {
                // Reattaching makes this tracker the receiver of each controller's later reports.
                controller.setCallback(this);
            }
        }
    }

    /**
     * Controllers that had matching ids are cleared and stop listening to their trackers.
     */
    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                controller.reset();
            }
        }
    }

    /** Of the ids a controller now finds met, those met by every controller are reported met. */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            List<String> met = new ArrayList<>();
            for (String id : workSpecIds) {
                // Example: a controller reports ["a", "b"] as met, but another controller still
                // constrains "b", so the callback gets ["a"].
                if (areConstraintsMet(id)) met.add(id);
            }
            // A list that ends up empty is still passed on; a null callback drops the report.
            if (this.callback != null) this.callback.onAllConstraintsMet(met);
        }
    }

    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            // Not-met ids are forwarded without filtering, since one unmet controller is enough to
            // block them.
            if (this.callback != null) this.callback.onAllConstraintsNotMet(workSpecIds);
        }
    }
}
