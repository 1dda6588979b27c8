/*
 * Does nothing on click: the constructor ignores its adapter, so pressing the button only
 * dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

        public CancelClickListener(DownloadedVideosFragment.VideoAdapter adapter) {
        }

        public void onClick(DialogInterface dialog, int which) {
        }
    }
