/*
 * Handles a tap on the fifth star: plays one scale animation from R.anim.anim_star on all five
 * stars and shows every star lit when it ends. Only images change; the dialog's rating is left as
 * it was.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class StarAnimationClickListener implements View.OnClickListener {
    public final RateUsDialog rateDialog;
    public StarAnimationClickListener(RateUsDialog rateDialog) {
        this.rateDialog = rateDialog;
    }
    @Override
    public void onClick(View view) {
        // One Animation object is shared by all five views, so they run in step.
        final Animation startscale = AnimationUtils.loadAnimation(rateDialog.context, R.anim.anim_star);
        rateDialog.star1.startAnimation(startscale);
        rateDialog.star2.startAnimation(startscale);
        rateDialog.star3.startAnimation(startscale);
        rateDialog.star4.startAnimation(startscale);
        rateDialog.star5.startAnimation(startscale);

        startscale.setAnimationListener(new Animation.AnimationListener() {
            // Start and repeat need no action.
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // resetStars first switches every star off, then all five are switched on.
                rateDialog.resetStars();
                rateDialog.star1.setImageResource(R.drawable.ic_star1_on);
                rateDialog.star2.setImageResource(R.drawable.ic_star2_on);
                rateDialog.star3.setImageResource(R.drawable.ic_star3_on);
                rateDialog.star4.setImageResource(R.drawable.ic_star4_on);
                rateDialog.star5.setImageResource(R.drawable.ic_star5_on);
            }
        });
    }
}
