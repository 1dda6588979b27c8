package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import kg.v_2;

import lg.g;

import org.json.JSONObject;

import rf.b0_2;
import rf.e0_2;
import rf.f0_2;
import rf.g0_2;
import rf.l0_2;
import rf.m0_2;
import rf.y_2;
import rf.z_2;

import sf.c;

public class RestClient
{
    /**
     * Static, and replaced on every getInstance call, so it holds the most recently passed
     * activity.
     */
    private static Activity mActivity;
    private static final RestClient restClient = new RestClient();
    private static v_2 retrofit;

    private RestClient()
    {
        eg.a_2 loggingInterceptor = new eg.a_2();
        // Headers (including the Cookie header) are kept out of the log
        eg.a_2.a_3 level = eg.a_2.a_3.BASIC;
        loggingInterceptor.b_3 = level;
        e0_2.a_2 client = new e0_2.a_2();
        client.c(2L, TimeUnit.MINUTES);
        client.b(2L, TimeUnit.MINUTES);
        client.z = c.b("timeout", 2L, TimeUnit.MINUTES);
        client.a(new b0_2()
        {
            @Override
            public final l0_2 intercept(b0_2.a_2 chain) {
                // An IOException is printed and the chain then yields null instead of rethrowing.
                try {
                    return interceptWithLogging(chain);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        client.a(loggingInterceptor);
        e0_2 httpClient = new e0_2(client);

        // Built only once; the client with both interceptors above is bound in here.
        if (retrofit == null) {
            v_2.b builder = new v_2.b();
            builder.a("https://www.instagram.com/");
            builder.d_4.add(new mg.a_2(new Gson()));
            builder.e.add(new g(null, false));
            builder.c(httpClient);
            retrofit = builder.b();
        }
    }

    public static RestClient getInstance(Activity activity) {
        mActivity = activity;
        return restClient;
    }

    private void printMsg(String Msg)
    {
        // Splits long text into 4050-char log lines: 9000 chars logs 0-4050, 4050-8100 and
        // 8100-9000. An exact multiple such as 8100 also logs a final empty line, and an empty
        // message logs one empty line.
        int maxLogSize = 4050;
        for(int i = 0; i <= Msg.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > Msg.length() ? Msg.length() : end;
            Log.d("Response::", Msg.substring(start, end));
        }
    }

    public APIServices getService() {
        return retrofit.b(APIServices.class);
    }

    // Logs the JSON body of successful responses and hands on a copy with a fresh body
    public l0_2 interceptWithLogging(b0_2.a_2 chain) throws IOException {
        l0_2 response = null;
        try {
            response = chain.a(chain.request());
            // Non-200 responses pass through untouched and their body is never parsed.
            if (response.o != 200) return response;
        } catch (SocketTimeoutException timeoutException) {
            timeoutException.printStackTrace();
            return response;
        }
        try {
            // A body that is not a JSON object throws and lands in the catch, which returns the
            // original response. The forwarded body is the re-serialized text, not the exact bytes
            // received.
            String rawJson = new JSONObject(response.r.n()).toString();
            printMsg(rawJson + "");

            g0_2 request = response.b;
            f0_2 protocol = response.m;
            int code = response.o;
            String message = response.n;
            y_2 handshake = response.p;
            z_2.a_2 headers = response.q.d();
            l0_2 networkResponse = response.s;
            l0_2 cacheResponse = response.t;
            l0_2 priorResponse = response.u;
            long l2 = response.v;
            long l3 = response.w;
            wf.c exchange = response.x;

            m0_2 body = m0_2.d(response.r.b(), rawJson);

            // Any of these throws is caught below and the original response is returned instead of
            // the copy.
            if (code < 0) {
                throw new IllegalStateException("code < 0: " + code);
            } else if (request == null) {
                throw new IllegalStateException("request == null");
            } else if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            } else if (message == null) {
                throw new IllegalStateException("message == null");
            } else {
                z_2 headerses = headers.c();
                return (new l0_2(request, protocol, message, code, handshake, headerses, body, networkResponse, cacheResponse, priorResponse, l2, l3, exchange));
            }
        } catch (Exception err) {
            err.printStackTrace();
            return response;
        }
    }

}
