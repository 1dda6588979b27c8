// Stand-in for Play Core in-app updates (an app store, not served here): the store's answer, as
// AppUpdateManager holds it.
package com.google.android.play.core.appupdate;

import java.util.Set;

public class AppUpdateInfo {
    private final int availability;
    private final int installStatus;
    private final Set<Integer> allowedTypes;

    AppUpdateInfo(int availability, int installStatus, Set<Integer> allowedTypes) {
        this.availability = availability;
        this.installStatus = installStatus;
        this.allowedTypes = allowedTypes;
    }

    public int updateAvailability() {
        return availability;
    }

    public int installStatus() {
        return installStatus;
    }

    /**
     * Empty, so false for every type, unless a test called AppUpdateManager.offerUpdate; Play Core
     * gets the allowed types from the store.
     */
    public boolean isUpdateTypeAllowed(int updateType) {
        return allowedTypes.contains(updateType);
    }
}
