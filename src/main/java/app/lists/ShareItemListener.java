/*
 * Shares the selected favorite's url as plain text through the system chooser, then closes the
 * menu dialog.
 */
package app.lists;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class ShareItemListener implements View.OnClickListener {
    public final FavoriteMenuListener menuListener;
    public final Dialog d;

    public ShareItemListener(FavoriteMenuListener menuListener, Dialog d) {
        this.menuListener = menuListener;
        this.d = d;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The subject comes from share_to_friends, and the chooser title from add_to_private_site.
        share.putExtra(Intent.EXTRA_SUBJECT, menuListener.adapter.context.getString(R.string.share_to_friends));
        // Field m is the text sent, the same field the adapter shows in its url view.
        share.putExtra(Intent.EXTRA_TEXT, menuListener.adapter.items.get(menuListener.position).m);
        menuListener.adapter.context.startActivity(Intent.createChooser(share, menuListener.adapter.context.getResources().getString(R.string.add_to_private_site)));
        // The menu closes after the chooser has been started.
        d.cancel();
    }
}
