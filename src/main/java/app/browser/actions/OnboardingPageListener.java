package app.browser.actions;

import androidx.viewpager.widget.ViewPager;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.HowToDow_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

/**
 * Onboarding dot indicator: updates the active dot image when the user swipes
 * to a different page in the onboarding ViewPager.
 *
 * When the user reaches the last page, the "Next" button label changes to
 * "GOT IT !".
 */
public class OnboardingPageListener implements ViewPager.OnPageChangeListener {

    /**
     * dots must hold one entry per page. A position outside its range would fail in
     * onPageSelected.
     */
    public final HowToDow_Act activity;

    public OnboardingPageListener(HowToDow_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {}

    @Override
    public void onPageSelected(int position) {
        // Activate the dot for the current page, deactivate others
        for (int i = 0; i < activity.dots.size(); i++) {
            if (i == position) {
                activity.dots.get(position).setImageResource(R.drawable.ic_circle);
            } else {
                activity.dots.get(i).setImageResource(R.drawable.ic_circle_unfill);
            }
        }

        // Change "Next" label on the last page
        if (position == activity.dots.size() - 1) {
            // The label follows the selected page in both directions. Leaving the last page
            // restores "Next", and a single-page pager shows "GOT IT !" at once.
            activity.nextButton.setText("GOT IT !");
        } else {
            activity.nextButton.setText("Next");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
}
