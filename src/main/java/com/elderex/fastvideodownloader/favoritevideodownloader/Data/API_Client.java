package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

import com.google.gson.Gson;

import fg.e;
import fg.h;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import kg.v_2;

import rf.b0_2;
import rf.c0_2;
import rf.e0_2;
import rf.l0_2;
import rf.m0_2;

import sf.c;

public class API_Client {

    public static v_2 getReportAdsid() {


        e0_2.a_2 httpClient = new e0_2.a_2();
        httpClient.b(5, TimeUnit.MINUTES);
        // this timeout is validated and written to the builder field directly
        httpClient.z = c.b("timeout", 5L, TimeUnit.MINUTES);
        httpClient.c(5, TimeUnit.MINUTES);
        e0_2 client = new e0_2(httpClient);


        v_2.b builder = new v_2.b();
        builder.a("http://203.0.113.10/firebase/api/");
        // register the Gson converter
        builder.d_4.add(new mg.a_2(new Gson()));
        builder.c(client);

        return builder.b();

    }

    public static String getResponseString(l0_2 response) {
        m0_2 responseBody = response.r;
        h source = responseBody.l();
        try {
            source.k0(Long.MAX_VALUE);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        e buffer = source.m();

        Charset UTF8 = Charset.forName("UTF-8");


        c0_2 contentType = responseBody.b();
        Charset charset = UTF8;
        if (contentType != null) {
            charset = contentType.a(Charset.forName("UTF-8"));
        }

        if (charset == null) {
            return " ";
        }

        String bodyString = buffer.clone().Z(charset);
        return bodyString;
    }


    public static API_Interface getWallpaperTokan() {


        e0_2.a_2 httpClient = new e0_2.a_2();
        httpClient.a(new b0_2() {
            @Override
            public l0_2 intercept(b0_2.a_2 chain) {
                l0_2 response = chain.a(chain.request());
                // buffers the whole body; the returned text is not used
                getResponseString(response);
                return response;
            }
        });
        e0_2 httpClient1 = new e0_2(httpClient);
        v_2.b builder = new v_2.b();
        builder.a(Const.wp_Url);
        builder.d_4.add(new mg.a_2(new Gson()));
        builder.c(httpClient1);
        v_2 retrofit = builder.b();
        return retrofit.b(API_Interface.class);
    }


}
