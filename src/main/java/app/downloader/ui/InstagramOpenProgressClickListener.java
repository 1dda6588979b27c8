/*
 * Click handler that starts Prog_Down_Activity on top of the Instagram_DwAct it holds; the intent
 * carries no extras, so the progress screen gets no data from this click.
 */
package app.downloader.ui;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;

public class InstagramOpenProgressClickListener implements View.OnClickListener {
    public final Instagram_DwAct activity;

    public InstagramOpenProgressClickListener(Instagram_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, Prog_Down_Activity.class));
    }
}
