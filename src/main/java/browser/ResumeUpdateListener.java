/*
 * Success callback for an update-info request: only the DOWNLOADED install status leads to the
 * activity's update snackbar, so a pending or absent update shows nothing. UpdateStateListener
 * leads to the same snackbar.
 */
package browser;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Back on the browser: an update downloaded meanwhile is offered for install.
 */
public class ResumeUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final Browser_Act activity;

    public ResumeUpdateListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
