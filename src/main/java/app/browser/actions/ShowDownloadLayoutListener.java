/*
 * Swaps two static panels of Browser_Act when tapped: the option download layout is hidden and the
 * download layout is shown. The activity argument is ignored.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * Hides the option layout and shows the download layout. Both are held statically on Browser_Act.
 */
public class ShowDownloadLayoutListener implements View.OnClickListener {
    public ShowDownloadLayoutListener(Browser_Act activity) {
 
    }

    @Override
    public void onClick(View view) {
        Browser_Act.optionDownloadLayout.setVisibility(View.GONE);

        Browser_Act.downloadLayout.setVisibility(View.VISIBLE);
    }
}
