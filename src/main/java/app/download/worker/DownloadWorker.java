/*
 * Runs one HTTP GET on AsyncTask's background thread and reports to Service_Downloader twice. It
 * reports once when the response is accepted, with state DOWNLOADING. It reports again at the end,
 * with PAUSED, FINISHED or FAILED. The task is changed in place and its final state is also
 * returned as the result.
 */
package app.download.worker;

import android.os.AsyncTask;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Service_Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download.DownloadState;
import app.download.DownloadTask;

/**
 * Downloads one task into directory/filename, going on from the bytes already there unless
 * restartFromBeginning is set, and stops early when paused is set. Progress and the end state are
 * written back through the service.
 */
public class DownloadWorker extends AsyncTask<Void, Void, DownloadState> {
    public final DownloadTask task;
    public final Service_Downloader service;
    public volatile boolean paused;
    public boolean restartFromBeginning;

    public DownloadWorker(DownloadTask task, Service_Downloader service) {
        this.task = task;
        this.service = service;
    }

    @Override
    public DownloadState doInBackground(Void... voids) {
        File file = new File(task.directory, task.filename);
        file.getParentFile().mkdirs();
        // Resume point: the length of the partial file, or 0 when restarting or when no file
        // exists yet. For a 5000-byte file the request asks for bytes=5000-.
        long from = restartFromBeginning || !file.exists() ? 0 : file.length();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 is thrown as an IOException and ends in FAILED; for
            // example, 416 for a range past the end.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            // Appends only when the server honoured the range with 206. A plain 200 sends the
            // whole file again, so the file is overwritten and counting restarts at 0.
            boolean append = from > 0 && code == 206;
            task.finishedSize = append ? from : 0;
            long length = connection.getContentLengthLong();
            // Example: resuming at 5000 with a 3000-byte body gives totalSize 8000; an unknown
            // length (-1) leaves totalSize at -1.
            task.totalSize = length < 0 ? -1 : task.finishedSize + length;
            task.state = DownloadState.DOWNLOADING;
            service.updateTask(task);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16384];
                // paused is volatile and checked before each read, so a pause set from another
                // thread takes effect within one 16 KB buffer. The loop also ends when read
                // returns -1 at the end of the stream.
                for (int n; !paused && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    task.finishedSize += n;
                }
            } finally {
                connection.disconnect();
            }
            // Reached only when no IOException was thrown; any failure while connecting, reading
            // or writing jumps to the catch below and the state becomes FAILED.
            task.state = paused ? DownloadState.PAUSED : DownloadState.FINISHED;
        } catch (IOException e) {
            task.state = DownloadState.FAILED;
        }
        service.updateTask(task);
        return task.state;
    }
}
