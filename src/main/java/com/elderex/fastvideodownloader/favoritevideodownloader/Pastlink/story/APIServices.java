package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story;

import com.google.gson.JsonObject;

import ge.d;

import ng.c;
import ng.e;
import ng.f;
import ng.i;
import ng.o_2;
import ng.y_2;

/**
 * Every call takes its target as the url argument, so this interface fixes no path or host.
 */
public interface APIServices {
    @f
    d<JsonObject> callResult(
            @y_2 String url,
            @i("Cookie") String cookie,
            @i("User-Agent") String userAgent);

    /**
     * The id value is sent under the field name "id" against the url given per call.
     */
    @e
    @o_2
    d<TwitterResponse> callTwitter(
            @y_2 String url,
            @c("id") String id);
}
