/*
 * Sets SplashScreen_Act.dialogDismissed whenever the dialog closes, whether by a button, the back
 * key or a cancel, since onDismiss fires for every dismissal.
 */
package app.browser.actions;

import android.content.DialogInterface;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SplashScreen_Act;

/**
 * Records that the no-internet dialog was closed, so onResume knows to show it again.
 */
public class NetDialogDismissListener implements DialogInterface.OnDismissListener {

    public final SplashScreen_Act activity;

    public NetDialogDismissListener(SplashScreen_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogDismissed = true;
    }
}
