/*
 * Plain holder for one visit: the page title, its address and a time value.
 */
package model;

/**
 * A history entry in the format of an earlier version of the browser.
 */
public class HistoryEntry {
    public String title;
    public String url;
    public long time;
}
