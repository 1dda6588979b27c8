/*
 * Play Core success callback for the update check. It acts only when an update is available and
 * the flexible flow is allowed. It then starts that flow through the activity's appUpdateManager
 * with the activity's updateRequestCode, so the result comes back to the activity under that code.
 */
package browser;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Starts a flexible in-app update when the store has one.
 */
public class CreateUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final Browser_Act activity;

    public CreateUpdateListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity,
                    activity.updateRequestCode);
        }
    }
}
