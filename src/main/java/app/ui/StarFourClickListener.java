/*
 * Click handler for the fourth star of the rating dialog. It plays anim_star on stars one to four
 * and, when the animation ends, shows those four stars in their on state. All state lives in the
 * RateUsDialog passed in, which supplies the context, the star views and resetStars.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class StarFourClickListener implements View.OnClickListener {
    public final RateUsDialog holder;

    public StarFourClickListener(RateUsDialog rateUsDialog) {
        holder = rateUsDialog;
    }

    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(holder.context, R.anim.anim_star);
        holder.star1.startAnimation(animation);
        holder.star2.startAnimation(animation);
        holder.star3.startAnimation(animation);
        holder.star4.startAnimation(animation);
        // One Animation instance is started on all four views, and its single listener does the
        // redraw.
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // resetStars runs before the four setImageResource calls, so whatever it sets,
                // stars one to four end showing their on drawables.
                StarFourClickListener.this.holder.resetStars();
                StarFourClickListener.this.holder.star1.setImageResource(R.drawable.ic_star1_on);
                StarFourClickListener.this.holder.star2.setImageResource(R.drawable.ic_star2_on);
                StarFourClickListener.this.holder.star3.setImageResource(R.drawable.ic_star3_on);
                StarFourClickListener.this.holder.star4.setImageResource(R.drawable.ic_star4_on);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
