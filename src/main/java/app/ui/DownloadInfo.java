/*
 * Serializable download record; the constructor sets all four fields to empty strings, not null.
 */
package app.ui;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    public String mimeType;
    public String path;
    public String title;
    public String url;

    public DownloadInfo() {
        title = "";
        path = "";
        url = "";
        mimeType = "";
    }
}
