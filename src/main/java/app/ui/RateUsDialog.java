/*
 * Builds a five-star rate dialog from R.layout.rate_us and wires its stars and buttons to separate
 * click listeners, which read and change this dialog's public fields. rating starts from the
 * "rrfirsttime" preference, which RateSubmitClickListener sets to 1 on the first submit.
 * resetStars switches every star to its off image before a listener lights stars again.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class RateUsDialog extends Dialog {

    public SharedPreferences prefs;
    /**
     * Loaded from preferences in the constructor; 0 when the key was never written.
     */
    public int rating = 0;

    /**
     * Labels for one to five stars; the review text starts at index 2.
     */
    public String[] ratingLabels = {"Bad", "Not Good", "Okay", "Very Good", "Grate !!!"};
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    public ImageView closeButton;
    public TextView shareButton;
    public TextView okButton;
    public TextView reviewButton;
    public final Context context;

    public RateUsDialog(Context context) {
        super(context);

        this.context = context;
        setContentView(R.layout.rate_us);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close it; closeButton and the OK button dismiss it.
        setCanceledOnTouchOutside(false);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        rating = prefs.getInt("rrfirsttime", 0);

        star1 = (ImageView) findViewById(R.id.iv_star1);
        star2 = (ImageView) findViewById(R.id.iv_star2);
        star3 = (ImageView) findViewById(R.id.iv_star3);
        star4 = (ImageView) findViewById(R.id.iv_star4);
        star5 = (ImageView) findViewById(R.id.iv_star5);

        closeButton = (ImageView) findViewById(R.id.tv_close);
        okButton = (TextView) findViewById(R.id.tv_ok);
        shareButton = (TextView) findViewById(R.id.tv_share);
        reviewButton = (TextView) findViewById(R.id.tv_review);

        reviewButton.setText(ratingLabels[2]);


        star1.setOnClickListener(new StarOneClickListener(this));
        star2.setOnClickListener(new StarTwoClickListener(this));
        star3.setOnClickListener(new StarThreeClickListener(this));
        star4.setOnClickListener(new StarFourClickListener(this));
        // The fifth star plays an animation over all the stars instead of using a per-star
        // listener like the first four.
        star5.setOnClickListener(new StarAnimationClickListener(this));

        closeButton.setOnClickListener(new DismissClickListener(this));
        shareButton.setOnClickListener(new ShareAppClickListener(this));

        okButton.setOnClickListener(new RateSubmitClickListener(this));

    }

    public void resetStars() {
        star1.setImageResource(R.drawable.ic_star1_off);
        star2.setImageResource(R.drawable.ic_star2_off);
        star3.setImageResource(R.drawable.ic_star3_off);
        star4.setImageResource(R.drawable.ic_star4_off);
        star5.setImageResource(R.drawable.ic_star5_off);

    }
}
