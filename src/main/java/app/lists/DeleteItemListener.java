/*
 * Deletes the favorite at the menu's position from the adapter's shared list. It saves the list as
 * JSON under the key webpage in the pref preferences, refreshes the list and closes the menu
 * dialog.
 */
package app.lists;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.gson.Gson;

public class DeleteItemListener implements View.OnClickListener {
    public final FavoriteMenuListener menuListener;
    public final Dialog d;

    public DeleteItemListener(FavoriteMenuListener menuListener, Dialog d) {
        this.menuListener = menuListener;
        this.d = d;
    }

    @Override
    public void onClick(View view) {
        // Removes by index, so every later row moves up one place.
        menuListener.adapter.items.remove(menuListener.position);
        // When entries remain, two placeholder items titled edit and rate_app are appended only
        // for the saved copy, and the removals below take them off again. Example: with 3
        // favorites, deleting one leaves 2, 4 are saved and 2 are shown. An emptied list is saved
        // as an empty JSON array with no placeholders.
        if (menuListener.adapter.items.size() != 0) {
            menuListener.adapter.items.add(new BookmarkItem(menuListener.adapter.context.getString(R.string.edit), "", ""));
            menuListener.adapter.items.add(new BookmarkItem(menuListener.adapter.context.getString(R.string.rate_app), "", ""));
        }
        SharedPreferences preferences = menuListener.adapter.context
                .getApplicationContext()
                .getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        Gson gsonBckList = new Gson();
        editor.putString("webpage", gsonBckList.toJson(menuListener.adapter.items));
        // commit writes to storage before returning.
        editor.commit();
        if (menuListener.adapter.items.size() != 0) {
            menuListener.adapter.items.remove(menuListener.adapter.items.size() - 1);
            menuListener.adapter.items.remove(menuListener.adapter.items.size() - 1);

        }

        // The refresh runs after the placeholders are gone, so the adapter shows only real
        // favorites.
        menuListener.adapter.notifyDataSetChanged();
        ToastHelper.show(menuListener.adapter.context, menuListener.adapter.context.getString(R.string.dlt_success));
        d.cancel();
    }
}
