/*
 * Declares the Retrofit endpoints that RestClient serves: a GET that returns raw JSON and sends a
 * caller-supplied cookie and user agent, and a form POST of an id that is parsed into
 * TwitterResponse.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIServices {
    @GET
    Observable<JsonObject> callResult(
            @Url String url,
            @Header("Cookie") String cookie,
            @Header("User-Agent") String userAgent);

    @FormUrlEncoded
    @POST
    Observable<TwitterResponse> callTwitter(
            @Url String url,
            @Field("id") String id);
}
