/*
 * Holds one shared Retrofit that turns APIServices calls into RxJava2 observables over an OkHttp
 * client with two-minute connect, read and write timeouts. Each call passes through an outer
 * interceptor that prints and rethrows I/O errors, then interceptWithLogging, then a basic logging
 * interceptor. interceptWithLogging logs each 200 body as JSON and replaces the body it consumed.
 * Callers take the object from getInstance and build services with getService; both endpoints take
 * a full @Url, so the base URL only resolves relative paths.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient
{
    private static Activity mActivity;
    /**
     * Built eagerly when the class loads, so the constructor runs once and retrofit is set before
     * any caller can reach getService.
     */
    private static final RestClient restClient = new RestClient();
    private static Retrofit retrofit;

    private RestClient()
    {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Headers (including the Cookie header) are kept out of the log
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        loggingInterceptor.setLevel(level);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(2L, TimeUnit.MINUTES);
        client.readTimeout(2L, TimeUnit.MINUTES);
        client.writeTimeout(2L, TimeUnit.MINUTES);
        // This is added before the logging interceptor, so it runs outermost, and the
        // chain.proceed inside interceptWithLogging goes through the logging interceptor and then
        // to the network.
        client.addInterceptor(new Interceptor()
        {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                // An IOException is printed and passed on to the call.
                try {
                    return interceptWithLogging(chain);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        });
        client.addInterceptor(loggingInterceptor);
        OkHttpClient httpClient = client.build();

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://www.instagram.com/");
            builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(httpClient);
            retrofit = builder.build();
        }
    }

    /**
     * The activity is only stored in a static field, and the Retrofit setup does not depend on it.
     */
    public static RestClient getInstance(Activity activity) {
        mActivity = activity;
        return restClient;
    }

    private void printMsg(String Msg)
    {
        // Logcat truncates long entries, so the text is logged in 4050-character pieces; for a
        // 9000-character body, i runs 0 to 2 and logs [0,4050), [4050,8100) and [8100,9000).
        int maxLogSize = 4050;
        for(int i = 0; i <= Msg.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > Msg.length() ? Msg.length() : end;
            Log.d("Response::", Msg.substring(start, end));
        }
    }

    public APIServices getService() {
        // Each call creates a new service proxy, and all proxies share the same OkHttp client and
        // interceptors.
        return retrofit.create(APIServices.class);
    }

    // Logs the JSON body of successful responses and hands on a copy with a fresh body
    public Response interceptWithLogging(Interceptor.Chain chain) throws IOException {
        Response response = null;
        try {
            response = chain.proceed(chain.request());
            // Responses other than 200 are passed on untouched, with their body still unread.
            if (response.code() != 200) return response;
        } catch (SocketTimeoutException timeoutException) {
            timeoutException.printStackTrace();
            // A timeout is printed and rethrown so the outer interceptor and the Rx observable
            // still see the failure.
            throw timeoutException;
        }
        try {
            // string() consumes the body stream, so from here on the response needs a new body;
            // the JSONObject round trip compacts the text, and a body that is not a JSON object
            // throws into the catch below.
            String rawJson = new JSONObject(response.body().string()).toString();
            printMsg(rawJson + "");

            Request request = response.request();
            Protocol protocol = response.protocol();
            int code = response.code();
            String message = response.message();
            Handshake handshake = response.handshake();
            Headers.Builder headers = response.headers().newBuilder();
            Response networkResponse = response.networkResponse();
            Response cacheResponse = response.cacheResponse();
            Response priorResponse = response.priorResponse();
            long l2 = response.sentRequestAtMillis();
            long l3 = response.receivedResponseAtMillis();

            // The new body keeps the original content type so the Gson converter can parse the
            // JSON downstream.
            ResponseBody body = ResponseBody.create(response.body().contentType(), rawJson);

            // An IllegalStateException thrown by these checks lands in the catch below, which
            // returns the response received from the chain instead of a rebuilt one.
            if (code < 0) {
                throw new IllegalStateException("code < 0: " + code);
            } else if (request == null) {
                throw new IllegalStateException("request == null");
            } else if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            } else if (message == null) {
                throw new IllegalStateException("message == null");
            } else {
                Headers headerses = headers.build();
                return response.newBuilder().request(request).protocol(protocol).message(message).code(code)
                        .handshake(handshake).headers(headerses).body(body).networkResponse(networkResponse)
                        .cacheResponse(cacheResponse).priorResponse(priorResponse)
                        .sentRequestAtMillis(l2).receivedResponseAtMillis(l3).build();
            }
        } catch (Exception err) {
            err.printStackTrace();
            return response;
        }
    }

}
