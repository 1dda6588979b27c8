/*
 * Builds the Retrofit clients the data layer uses, each aimed at an address passed through
 * Const.server so that one setting can redirect them. getReportAdsid returns a bare Retrofit with
 * five-minute connect, read and write timeouts. getWallpaperTokan returns a ready API_Interface
 * for the wallpaper server, and its OkHttp interceptor runs every response through
 * getResponseString before Retrofit converts it. Gson parses the JSON bodies in both.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API_Client {

    public static Retrofit getReportAdsid() {


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.writeTimeout(5, TimeUnit.MINUTES);
        OkHttpClient client = httpClient.build();


        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(Const.server("http://203.0.113.10/firebase/api/"));
        // register the Gson converter
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        builder.client(client);

        return builder.build();

    }

    public static String getResponseString(Response response) {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            // Pulls the whole body into the source's buffer; if reading fails, the error is only
            // printed and whatever was buffered so far is used.
            source.request(Long.MAX_VALUE);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Buffer buffer = source.getBuffer();

        Charset UTF8 = Charset.forName("UTF-8");


        MediaType contentType = responseBody.contentType();
        Charset charset = UTF8;
        if (contentType != null) {
            // Uses the charset named in the Content-Type header, and UTF-8 when the header names
            // none; a body with no content type stays UTF-8.
            charset = contentType.charset(Charset.forName("UTF-8"));
        }

        if (charset == null) {
            return " ";
        }

        // Reads a clone of the buffer, so the original bytes stay in the body and the Retrofit
        // converter can still read them afterward.
        String bodyString = buffer.clone().readString(charset);
        return bodyString;
    }


    public static API_Interface getWallpaperTokan() {


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // buffers the whole body; the returned text is not used
                getResponseString(response);
                return response;
            }
        });
        OkHttpClient httpClient1 = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(Const.server(Const.wp_Url));
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        builder.client(httpClient1);
        Retrofit retrofit = builder.build();
        return retrofit.create(API_Interface.class);
    }


}
