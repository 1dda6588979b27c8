/*
 * Handles the download button. When a video has been detected it checks storage permission and
 * then opens the floating download menu; when none has been detected it shows a dialog saying so.
 */
package app.browser.actions;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class VideoDownloadListener implements View.OnClickListener {

    public final Browser_Act activity;

    public VideoDownloadListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // dwnldAvail is a static flag on Browser_Act, so its value is the one last set for the
        // whole activity.
        if (Browser_Act.dwnldAvail) {
            if (!activity.hasStoragePermission()) {
                // Without permission, the click only asks for it, so the menu needs a second tap
                // after permission is granted.
                activity.requestStoragePermission();
            } else {
                activity.toggleFabMenu();
            }
        } else {
            Log.e("vvvv....TAG", "NoVideo_Dialog........");
            AlertDialog.Builder alertadd = new AlertDialog.Builder(activity);
            LayoutInflater factory = activity.getLayoutInflater();
            final View view1 = factory.inflate(R.layout.novideo_dialog, null);
            alertadd.setView(view1);
            final AlertDialog dialog = alertadd.create();
            // The dialog cannot be closed by tapping outside it, only by the back key or the
            // cancel text wired below.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
            // The listener receives this dialog instance so it can act on it when cancel is
            // tapped.
            tv_cancel.setOnClickListener(new CancelDialogListener(activity, dialog));

            dialog.show();
        }
    }
}
