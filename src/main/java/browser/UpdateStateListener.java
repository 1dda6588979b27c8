/*
 * Registered install-state listener: each state update is checked, and only DOWNLOADED brings up
 * the activity's update snackbar, whose RESTART then completes the install. Every other install
 * status is ignored.
 */
package browser;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Offers the install once a flexible update has downloaded.
 */
public class UpdateStateListener implements InstallStateUpdatedListener {
    public final Browser_Act activity;

    public UpdateStateListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
