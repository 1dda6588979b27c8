package app.browser.actions;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import filepicker.FilePickerConfig;
import filepicker.NegativeClickListener;
import filepicker.PositiveClickListener;
import pickerui.PickerAdapter;
import pickerui.PickerOptions;

import java.io.File;

/**
 * Builds and shows a file picker dialog that starts at the external storage root.
 */
public class FilePickerClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public FilePickerClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        FilePickerConfig picker = new FilePickerConfig();
        picker.context = activity;
        String[] extensions = new String[0];
        picker.showPositiveButton = true;
        picker.options = new PickerOptions(true, false, extensions);
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (absolutePath != null) {
            picker.currentDir = new File(absolutePath);
        } else {
            picker.currentDir = Environment.getExternalStorageDirectory();
        }
        // If the start path is not a directory, the picker starts one level up, at its parent.
        if (!picker.currentDir.isDirectory()) {
            picker.currentDir = picker.currentDir.getParentFile();
        }
        picker.listener = new DirectoryChosenListener(activity);
        // The title, positive and negative resources must all be non-zero; if any is zero, this
        // throws before any dialog is built.
        if (picker.titleRes == 0 || picker.positiveRes == 0 || picker.negativeRes == 0) {
            throw new RuntimeException("withResources() should be called at first.");
        }
        PickerAdapter adapter = picker.createAdapter();
        AlertDialog.Builder builder = new AlertDialog.Builder(picker.context);
        builder.setTitle(picker.titleRes);
        builder.setAdapter(adapter, picker);
        if (picker.showPositiveButton) {
            builder.setPositiveButton(picker.positiveRes, new PositiveClickListener(picker));
        }
        builder.setNegativeButton(picker.negativeRes, new NegativeClickListener(picker));
        (picker.listView = (picker.dialog = builder.create()).getListView()).setOnItemClickListener(picker);
        AlertDialog dialog = picker.dialog;
        // Both the dialog and the list view must be set before show is called.
        if (dialog == null || picker.listView == null) {
            throw new RuntimeException("call build() before show().");
        }
        dialog.show();
    }
}
