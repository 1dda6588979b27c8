/*
 * Closes the favorite menu and opens a MaterialDialog for renaming the selected item. The dialog
 * shows the current title. A RenameTextWatcher enables its confirm button as a new name is typed,
 * and RenameConfirmListener runs when that button is pressed.
 */
package app.lists;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class RenameItemListener implements View.OnClickListener {
    public final FavoriteMenuListener menuListener;
    public final Dialog d;

    public RenameItemListener(FavoriteMenuListener menuListener, Dialog d) {
        this.menuListener = menuListener;
        this.d = d;
    }

    @Override
    public void onClick(View view) {
        // The menu dialog closes before the rename dialog is built and shown.
        d.cancel();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(menuListener.adapter.context);
        builder.title(menuListener.adapter.context.getString(R.string.rename));
        // Passing true wraps the custom view in a scroll view.
        builder.customView(R.layout.dialog_rename_down, true);
        builder.positiveText(menuListener.adapter.context.getString(R.string.rename));
        builder.negativeText(menuListener.adapter.context.getString(R.string.cancel));
        // build creates the dialog without showing it, so its views and button can be wired first.
        MaterialDialog dialog = builder.build();
        // negative holds the button returned for DialogAction.POSITIVE; it is the one the watcher enables
        // and that runs the rename.
        MDButton negative = dialog.getActionButton(DialogAction.POSITIVE);
        // The current-name label is found through the dialog, and the input field through its
        // custom view.
        TextView nameitemfavorite = (TextView) dialog.findViewById(R.id.edtnameitemdownload);
        nameitemfavorite.setText(menuListener.adapter.items.get(menuListener.position).b);
        EditText edtrenameitemfavorite = (EditText) dialog.getCustomView().findViewById(R.id.edtrenameitemdownload);
        // Until the first edit, the button keeps the enabled state the dialog gave it.
        edtrenameitemfavorite.addTextChangedListener(new RenameTextWatcher(this, negative));
        // A view holds one click listener, so this replaces the dialog's own handler for the
        // button, and RenameConfirmListener dismisses the dialog itself.
        negative.setOnClickListener(new RenameConfirmListener(this, edtrenameitemfavorite, dialog));
        dialog.show();
    }
}
