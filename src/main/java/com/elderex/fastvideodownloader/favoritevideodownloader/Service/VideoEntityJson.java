/*
 * Pairs a stream address with its quality label, and the label can also be read through
 * getQuality.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Service;

/**
 * One progressive stream of a Vimeo player page, as its JSON has it.
 */
public class VideoEntityJson {
    public String url;
    public String quality;

    public String getQuality() {
        return quality;
    }
}
