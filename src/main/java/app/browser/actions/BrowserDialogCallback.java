package app.browser.actions;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import picker.FilePickerConfig;

/**
 * Implements the picker callback with no behaviour of its own. The activity argument is not kept.
 */
public class BrowserDialogCallback implements FilePickerConfig.DialogCallback {
 public BrowserDialogCallback(Browser_Act activity) {
 
    }
}
