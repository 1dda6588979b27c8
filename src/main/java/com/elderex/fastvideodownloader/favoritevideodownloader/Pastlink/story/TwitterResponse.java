/*
 * Holds the fields read from the endpoint's JSON answer; Twitter_DwAct uses only videos, and only
 * its first entry.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story;

import java.util.List;

/**
 * The answer to APIServices.callTwitter: the tweet's text and the addresses of its videos.
 */
public class TwitterResponse {
    public String text;
    public List<String> videos;
}
