// Stand-in for Play Core in-app updates, an app store (not served here). By default the store has
// no update and nothing is downloaded; only a test's own call (offerUpdate, setInstallStatus) sets
// one. It records what the app asked of it (the flow it started, completeUpdate) for the test.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * State is static, so every instance shares it and it lasts across tests until reset is called.
 */
public class AppUpdateManager {
    static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    static final Set<Integer> allowedTypes = new HashSet<>();
    static int installStatus = InstallStatus.UNKNOWN;
    static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    /** The update type and request code of the last flow started; null while none was. */
    public static int[] startedFlow;
    public static int completeUpdateCalls;

    /** For a test: the store has an update that allows the given update types. */
    public static void offerUpdate(int... types) {
        availability = UpdateAvailability.UPDATE_AVAILABLE;
        for (int type : types) allowedTypes.add(type);
    }

    /** For a test: the update's install reaches the status, and the registered listeners hear it. */
    public static void setInstallStatus(int status) {
        installStatus = status;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) listener.onStateUpdate(new InstallState(status));
    }

    /** For a test: no update, nothing downloaded, nothing asked, no listener. */
    public static void reset() {
        availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        allowedTypes.clear();
        installStatus = InstallStatus.UNKNOWN;
        listeners.clear();
        startedFlow = null;
        completeUpdateCalls = 0;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // A snapshot: a later offerUpdate or setInstallStatus doesn't change info already
        // returned.
        return new Task<>(new AppUpdateInfo(availability, installStatus, new HashSet<>(allowedTypes)));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
        if (!info.isUpdateTypeAllowed(updateType)) return false;
        // Only records the flow and returns true; no store screen opens and the activity is
        // unused, unlike Play Core.
        startedFlow = new int[]{updateType, requestCode};
        return true;
    }

    public void completeUpdate() {
        completeUpdateCalls++;
    }
}
