/*
 * Rating dialog click for two stars: plays anim_star on star1 and star2 through one Animation
 * object, and when it ends calls resetStars, then shows both stars on. Context and views come from
 * the RateUsDialog given at construction.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class StarTwoClickListener implements View.OnClickListener {
    public final RateUsDialog holder;

    public StarTwoClickListener(RateUsDialog rateUsDialog) {
        holder = rateUsDialog;
    }

    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(holder.context, R.anim.anim_star);
        holder.star1.startAnimation(animation);
        holder.star2.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The on images are set after resetStars, so the reset cannot undo them.
                StarTwoClickListener.this.holder.resetStars();
                StarTwoClickListener.this.holder.star1.setImageResource(R.drawable.ic_star1_on);
                StarTwoClickListener.this.holder.star2.setImageResource(R.drawable.ic_star2_on);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
