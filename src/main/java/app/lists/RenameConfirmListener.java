/*
 * Applies the rename of one favorite when the rename dialog's confirm button is pressed. It writes
 * the edited text into the item's title and saves the whole list as JSON under webpage in the pref
 * preferences. It then refreshes the adapter, shows a toast and dismisses the dialog.
 */
package app.lists;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.gson.Gson;

public class RenameConfirmListener implements View.OnClickListener {
    public final RenameItemListener renameListener;
    public final EditText text;
    public final MaterialDialog dialog;

    public RenameConfirmListener(RenameItemListener renameListener, EditText text, MaterialDialog dialog) {
        this.renameListener = renameListener;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is stored as typed, with no trimming, and String.valueOf turns the Editable
        // into a plain string.
        this.renameListener.menuListener.adapter.items.get(this.renameListener.menuListener.position).b = String.valueOf(this.text.getText());
        // Two placeholder items titled edit and app are appended only for the saved copy, so the
        // stored JSON ends with them. DeleteItemListener appends edit and rate_app instead.
        // Example: 5 favorites are saved as 7 entries and shown as 5.
        this.renameListener.menuListener.adapter.items.add(new BookmarkItem(this.renameListener.menuListener.adapter.context.getString(R.string.edit), "", ""));
        this.renameListener.menuListener.adapter.items.add(new BookmarkItem(this.renameListener.menuListener.adapter.context.getString(R.string.app), "", ""));
        SharedPreferences preferences = this.renameListener.menuListener.adapter.context.getApplicationContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("webpage", new Gson().toJson(this.renameListener.menuListener.adapter.items));
        // commit writes synchronously before the placeholders come off.
        editor.commit();
        // Both appended placeholders are removed again, last first, so the adapter shows only real
        // favorites.
        this.renameListener.menuListener.adapter.items.remove(this.renameListener.menuListener.adapter.items.size() - 1);
        this.renameListener.menuListener.adapter.items.remove(this.renameListener.menuListener.adapter.items.size()-1);
        this.renameListener.menuListener.adapter.notifyDataSetChanged();
        ToastHelper.show(this.renameListener.menuListener.adapter.context, this.renameListener.menuListener.adapter.context.getString(R.string.rename_suc));
        this.dialog.dismiss();
    }
}
