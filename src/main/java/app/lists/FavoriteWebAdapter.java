package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Lists bookmarks; each row shows a title, an address, a two-letter colored badge and a menu
 * button.
 */
public class FavoriteWebAdapter extends ArrayAdapter<BookmarkItem> {

    public Context context;
    public int layoutResourceId;

    public ArrayList<BookmarkItem> items = null;

    public FavoriteWebAdapter(Context context, int layoutResourceId, ArrayList<BookmarkItem> items) {

        super(context, layoutResourceId, items);

        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FavoriteWebHolder holder;

        // inflate the layout for each list row
        View row = convertView;

        // check if the view already exists
        // if so, no need to inflate and findViewById again!
        if (row == null) {

            // inflate the custom row layout from your XML.
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(layoutResourceId, parent, false);

            // create a new "Holder" with subviews
            holder = new FavoriteWebHolder();
            holder.titleView = (TextView) row.findViewById(R.id.favorite_web_item_title);
            holder.moreButton = (ImageView) row.findViewById(R.id.favorite_web_item_more);
            holder.urlView = (TextView) row.findViewById(R.id.favorite_web_item_url);
            holder.colorView = (TextView) row.findViewById(R.id.favorite_web_item_image);
            // keep the holder on the row
            // so you have them the next time this cell needs to be reused
            row.setTag(holder);

        } else {

            // the "Holder" already exists,
            // get it from the row's tag property
            holder = (FavoriteWebHolder)row.getTag();

        }

        String title = items.get(position).b;

        holder.titleView.setText(title);
        holder.urlView.setText(items.get(position).m);
        // replaceAll takes a regex, so "." matches any character: "mobile" becomes "bile", badge
        // "bi". A shorter rest is the whole badge.
        String badge = title.replaceAll("m.", "");
        holder.colorView.setText(badge.substring(0, Math.min(2, badge.length())));


        // The array must not be empty; nextInt(0) throws IllegalArgumentException.
        int[] androidColors = context.getResources().getIntArray(R.array.setcolors);
        // A new color is picked on every bind, so a badge changes color whenever its row is
        // redrawn or recycled.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        holder.colorView.setTextColor(randomAndroidColor);

        // Replaced on every bind so a recycled row's button always carries its current position.
        holder.moreButton.setOnClickListener(new FavoriteMenuListener(this, position));
        // return the updated row
        return row;
    }

    public static class FavoriteWebHolder {


        public ImageView moreButton;
        public TextView titleView;
        public TextView colorView;

        public TextView urlView;



    }

}
