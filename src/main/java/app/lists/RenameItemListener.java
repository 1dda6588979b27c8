package app.lists;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

/**
 * Closes the menu and opens a rename dialog whose confirm button is guarded by RenameTextWatcher
 * and handled by RenameConfirmListener.
 */
public class RenameItemListener implements View.OnClickListener {
    public final FavoriteMenuListener menuListener;
    public final Dialog d;

    public RenameItemListener(FavoriteMenuListener menuListener, Dialog d) {
        this.menuListener = menuListener;
        this.d = d;
    }

    @Override
    public void onClick(View view) {
        d.cancel();
        r2.g.a_2 builder = new r2.g.a_2(menuListener.adapter.context);
        builder.b_3 = menuListener.adapter.context.getString(R.string.rename);
        builder.b(R.layout.dialog_rename_down, true);
        builder.l = menuListener.adapter.context.getString(R.string.rename);
        builder.m = menuListener.adapter.context.getString(R.string.cancel);
        r2.g dialog = new r2.g(builder);
        // negative holds the button returned for r2.b.POSITIVE; it is the one the watcher enables
        // and that runs the rename.
        MDButton negative = dialog.d(r2.b.POSITIVE);
        TextView nameitemfavorite = (TextView) dialog.findViewById(R.id.edtnameitemdownload);
        // Shows the current b value above the input.
        nameitemfavorite.setText(menuListener.adapter.items.get(menuListener.position).b);
        EditText edtrenameitemfavorite = (EditText) dialog.n.n.findViewById(R.id.edtrenameitemdownload);
        // The watcher fires only on edits, so before the first keystroke the button keeps whatever
        // state the dialog gives it.
        edtrenameitemfavorite.addTextChangedListener(new RenameTextWatcher(this, negative));
        negative.setOnClickListener(new RenameConfirmListener(this, edtrenameitemfavorite, dialog));
        dialog.show();
    }
}
