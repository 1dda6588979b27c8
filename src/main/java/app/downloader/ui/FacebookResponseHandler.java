/*
 * Handles the text response of a page request. On success it checks that the requested URL looks
 * like Facebook, pulls the inline video data out of the HTML, unescapes its entities, reads the
 * src field as JSON and passes it to FacebookDownloader.saveVideo. Each reported error goes
 * through showPrivateVideoError on the downloader's callback, and nothing is reported when that
 * callback is null.
 */
package app.downloader.ui;

import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class FacebookResponseHandler extends TextHttpResponseHandler {
    /**
     * Its element holds the text tested for "facebook.com" or "fb"; the match is case-sensitive,
     * so a short link such as "fb.watch/x" passes too.
     */
    public final Ref.ObjectRef<String> resultCallback;
    public final FacebookDownloader downloader;

    public FacebookResponseHandler(Ref.ObjectRef<String> resultCallback, FacebookDownloader facebookDownloader) {
        this.resultCallback = resultCallback;
        this.downloader = facebookDownloader;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * A null headerArr throws in the loop before any check. The page is parsed only when
     * resultCallback.element contains "facebook.com" or "fb". Otherwise not_facebook_url is shown.
     */
    @Override
    public void onSuccess(int i, Header[] headerArr, String str) {
        for (Header header : headerArr) {
            Log.e("header : ", header.getValue());
        }
        if (StringsKt.contains(this.resultCallback.element, "facebook.com", false)
                || StringsKt.contains(this.resultCallback.element, "fb", false)) {
            // Captures the run of non-quote characters just before `" data-sigil="inlineVideo`,
            // which is the value of the attribute in front of it; with no match the result is "",
            // which leads to something_went_wrong below.
            String videoData = this.downloader.matchGroup(str, "([^\"]+)\" data-sigil=\"inlineVideo");
            // Decode the HTML entities of the embedded video data
            Pattern compile = Pattern.compile("&apos;");
            Pattern compile2 = Pattern.compile("&quot;");
            Pattern compile3 = Pattern.compile("&lt;");
            Pattern compile4 = Pattern.compile("&gt;");
            // &amp; is replaced before &gt;, &lt;, &quot; and &apos;. So "&amp;quot;" ends up as a
            // double quote.
            Pattern compile5 = Pattern.compile("&amp;");
            Pattern compile6 = Pattern.compile("&#125;");
            Pattern compile7 = Pattern.compile("&#123;");
            String str2 = "{";
            // Traced example: "&#123;&quot;src&quot;:&quot;x&quot;&#125;" becomes {"src":"x"}
            // after the chain, and saveVideo then receives "x".
            String replaceAll = compile7.matcher(videoData).replaceAll(str2);
            String str3 = "}";
            String replaceAll2 = compile6.matcher(replaceAll).replaceAll(str3);
            String str4 = "&";
            String replaceAll3 = compile5.matcher(replaceAll2).replaceAll(str4);
            String str5 = ">";
            String replaceAll4 = compile4.matcher(replaceAll3).replaceAll(str5);
            String str6 = "<";
            String replaceAll5 = compile3.matcher(replaceAll4).replaceAll(str6);
            String str7 = "\"";
            String replaceAll6 = compile2.matcher(replaceAll5).replaceAll(str7);
            String replaceAll7 = compile.matcher(replaceAll6).replaceAll("'");

            // getString throws JSONException both for text that is not a JSON object and for a
            // missing "src" key, so both cases show something_went_wrong.
            try {
                if (replaceAll7.length() > 0) {
                    this.downloader.saveVideo(new JSONObject(replaceAll7).getString("src"));
                } else {
                    DownloadCallback downloadCallback = this.downloader.callback;
                    if (downloadCallback != null) {
                        String string = this.downloader.context.getString(R.string.something_went_wrong);

                        downloadCallback.showPrivateVideoError(string);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DownloadCallback downloadCallback2 = this.downloader.callback;
                if (downloadCallback2 != null) {
                    String string2 = this.downloader.context.getString(R.string.something_went_wrong);

                    downloadCallback2.showPrivateVideoError(string2);
                }
            }
        } else {
            DownloadCallback downloadCallback3 = this.downloader.callback;
            if (downloadCallback3 != null) {
                String string3 = this.downloader.context.getString(R.string.not_facebook_url);

                downloadCallback3.showPrivateVideoError(string3);
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        String str2;
        // A throwable with a message, such as a timeout, shows that raw message; a null throwable
        // or a null message falls back to invalid_url.
        String message = th == null ? null : th.getMessage();
        if (message != null) {
            DownloadCallback downloadCallback = this.downloader.callback;
            if (downloadCallback != null) {
                String message2 = th.getMessage();
                if (message2 == null) {
                    str2 = "";
                } else {
                    str2 = message2;
                }

                downloadCallback.showPrivateVideoError(str2);
            }
        } else {
            DownloadCallback downloadCallback2 = this.downloader.callback;
            if (downloadCallback2 != null) {
                String string = this.downloader.context.getString(R.string.invalid_url);

                downloadCallback2.showPrivateVideoError(string);
            }
        }
    }
}
