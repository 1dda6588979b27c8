// Stand-in for the JeffMony VideoDownloader (not served here): one video to download and its
// progress.
package com.jeffmony.downloader.model;

import java.util.Locale;

public class VideoTaskItem {
    private final String url;
    private final String coverUrl;
    private final String title;
    private final String groupName;
    volatile int taskState = VideoTaskState.DEFAULT;
    volatile float percent;
    volatile float speed;
    volatile String saveDir;
    volatile String fileName;

    public VideoTaskItem(String url, String coverUrl, String title, String groupName) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.title = title;
        this.groupName = groupName;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getTaskState() {
        return taskState;
    }

    public float getPercent() {
        return percent;
    }

    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", percent);
    }

    /** Bytes per second. */
    public float getSpeed() {
        return speed;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return saveDir + "/" + fileName;
    }

    public boolean isRunningTask() {
        return taskState == VideoTaskState.START || taskState == VideoTaskState.DOWNLOADING;
    }

    public boolean isInterruptTask() {
        return taskState == VideoTaskState.PAUSE || taskState == VideoTaskState.ERROR;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setProgress(float percent, float speed) {
        this.percent = percent;
        this.speed = speed;
    }

    public void setFile(String saveDir, String fileName) {
        this.saveDir = saveDir;
        this.fileName = fileName;
    }
}
