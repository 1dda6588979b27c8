/*
 * Click handler that starts Prog_Down_Activity from the FB_DwActivity it was built with; it passes
 * no extras, and Instagram_DwAct uses a matching listener of its own.
 */
package app.downloader.ui;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;

public class OpenProgressClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public OpenProgressClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, Prog_Down_Activity.class));
    }
}
