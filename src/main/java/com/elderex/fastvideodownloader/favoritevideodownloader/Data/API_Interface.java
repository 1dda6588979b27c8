/*
 * Declares the POST endpoints that Retrofit turns into calls, each path relative to the base URL
 * of the client that creates it, as getWallpaperTokan does for the wallpaper server. Replies come
 * back raw or parsed by Gson into Tokan, WallPaper_List or Wallpaper_Cate_List, and authorization
 * and paging values go out as string headers.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface API_Interface {

    @POST("get.php")
    public Call<ResponseBody> doGetAppList(@Body RequestBody requestBody);
    @POST("token")
    Call<Tokan> doGetTokan();
    @POST("wallpapers")
    Call<WallPaper_List> Wallpaper(@Header("Authorization") String authorization,
                                       @Header("currentpage") String currentpage,
                                       @Header("indexnumber") String indexnumber);
    @POST("catlist")
    Call<Wallpaper_Cate_List> doGetWallpaper_Cat(@Header("Authorization") String authorization);


}
