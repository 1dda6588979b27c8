/*
 * Click handler that opens Prog_Down_Activity with an explicit intent. The held activity serves as
 * both the intent's context and the activity that starts it.
 */
package app.downloader.ui;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;

public class TwitterDownloadsClickListener implements View.OnClickListener {
    public final Twitter_DwAct activity;

    public TwitterDownloadsClickListener(Twitter_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, Prog_Down_Activity.class));
    }
}
