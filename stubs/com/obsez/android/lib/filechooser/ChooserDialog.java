// Stand-in for android-file-chooser (com.obsez, not served here): a dialog that walks the folders
// from a start folder; its OK button hands the folder shown to the listener.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooserDialog {
    private Context context;
    private boolean dirOnly;
    private File currentDir;
    private Result listener;
    private int titleRes;
    private int okRes;
    private int cancelRes;
    private AlertDialog dialog;

    public ChooserDialog with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * allowHidden and fileExtensions are ignored in this stub, so hidden files and files of every
     * extension are listed, unlike android-file-chooser, which hides hidden entries unless
     * allowHidden is set and shows only the given extensions.
     */
    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... fileExtensions) {
        this.dirOnly = dirOnly;
        return this;
    }

    public ChooserDialog withStartFile(String path) {
        currentDir = new File(path);
        if (!currentDir.isDirectory()) {
            currentDir = currentDir.getParentFile();
        }
        return this;
    }

    public ChooserDialog withChosenListener(Result listener) {
        this.listener = listener;
        return this;
    }

    public ChooserDialog withResources(int titleRes, int okRes, int cancelRes) {
        this.titleRes = titleRes;
        this.okRes = okRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public ChooserDialog build() {
        List<File> entries = entries();
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = i == 0 && currentDir.getParentFile() != null ? ".." : entries.get(i).getName();
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(titleRes) + "\n" + currentDir.getPath())
                .setItems(names, (d, which) -> {
                    currentDir = which == 0 && currentDir.getParentFile() != null
                            ? currentDir.getParentFile() : entries.get(which);
                    build().show();
                })
                .setPositiveButton(okRes, (d, which) -> listener.onChoosePath(currentDir.getPath(), currentDir))
                .setNegativeButton(cancelRes, null)
                .create();
        return this;
    }

    public ChooserDialog show() {
        dialog.show();
        return this;
    }

    /** The parent folder first (when there is one), then the folders, or also the files, sorted. */
    private List<File> entries() {
        List<File> list = new ArrayList<>();
        if (currentDir.getParentFile() != null) {
            list.add(currentDir.getParentFile());
        }
        File[] children = currentDir.listFiles(file -> file.isDirectory() || !dirOnly);
        if (children != null) {
            Arrays.sort(children);
            list.addAll(Arrays.asList(children));
        }
        return list;
    }

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }
}
