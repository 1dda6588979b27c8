/*
 * Rating dialog click for one star: plays anim_star on star1 and, when it ends, calls the dialog's
 * resetStars and then shows star1 in its on image. The context and star views come from the
 * RateUsDialog given at construction.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class StarOneClickListener implements View.OnClickListener {
    public final RateUsDialog holder;

    public StarOneClickListener(RateUsDialog rateUsDialog) {
        holder = rateUsDialog;
    }

    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(holder.context, R.anim.anim_star);
        holder.star1.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The reset runs first, so star1's on image is the last one set.
                StarOneClickListener.this.holder.resetStars();
                StarOneClickListener.this.holder.star1.setImageResource(R.drawable.ic_star1_on);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
