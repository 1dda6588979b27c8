// Stand-in for Play Core in-app updates (not served here): progress of an update's install.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
