/*
 * Rating dialog click for three stars. The same anim_star Animation object is started on star1,
 * star2 and star3. When it ends, the listener calls resetStars on the RateUsDialog and sets those
 * three stars to their on drawables. Context, views and the reset come from the dialog passed in.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class StarThreeClickListener implements View.OnClickListener {
    public final RateUsDialog holder;

    public StarThreeClickListener(RateUsDialog rateUsDialog) {
        this.holder = rateUsDialog;
    }

    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.holder.context, R.anim.anim_star);
        this.holder.star1.startAnimation(animation);
        this.holder.star2.startAnimation(animation);
        this.holder.star3.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Because the three images are set after resetStars, they end showing on whatever
                // the reset did.
                StarThreeClickListener.this.holder.resetStars();
                StarThreeClickListener.this.holder.star1.setImageResource(R.drawable.ic_star1_on);
                StarThreeClickListener.this.holder.star2.setImageResource(R.drawable.ic_star2_on);
                StarThreeClickListener.this.holder.star3.setImageResource(R.drawable.ic_star3_on);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }
}
