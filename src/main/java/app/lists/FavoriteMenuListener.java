/*
 * Opens the menu dialog for one favorite row and binds its delete, share and rename rows to their
 * listeners. Each listener gets this object, through which it reaches the adapter and the row
 * position, plus the dialog so it can close it.
 */
package app.lists;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class FavoriteMenuListener implements View.OnClickListener {
    public final FavoriteWebAdapter adapter;
    /**
     * This is the index captured when the row was bound, and the menu acts on whatever item sits
     * there when an option is clicked.
     */
    public final int position;

    public FavoriteMenuListener(FavoriteWebAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Dialog d = new Dialog(adapter.context);
        d.setTitle(adapter.context.getString(R.string.menu));
        d.setContentView(R.layout.item_favweb_dialog);
        d.show();

        RelativeLayout dlt_but = (RelativeLayout) d.findViewById(R.id.deleteitemfavorite);
        dlt_but.setOnClickListener(new DeleteItemListener(this, d));

        RelativeLayout shareitemfavorite = (RelativeLayout) d.findViewById(R.id.shareitemfavorite);
        shareitemfavorite.setOnClickListener(new ShareItemListener(this, d));

        RelativeLayout renameitemfavorite = (RelativeLayout) d.findViewById(R.id.renameitemfavorite);
        renameitemfavorite.setOnClickListener(new RenameItemListener(this, d));
        d.show();

    }
}
