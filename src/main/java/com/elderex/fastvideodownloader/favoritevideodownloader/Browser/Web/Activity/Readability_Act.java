/*
 * Loads a reader view of one page. onCreate builds a parser request from the page address in the
 * intent and the saved token, and OkHttp runs it off the main thread. show is called back on the
 * UI thread, parses the JSON answer and loads its title and content into a WebView that fills the
 * screen. A network error, an unsuccessful status and an unparsable body all end in the same
 * load-error toast.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Const;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reader view of the page in the "URL" extra: the readability parser, reached with the token
 * saved under key_read_token, returns the page's title and main content, shown here alone.
 */
public class Readability_Act extends AppCompatActivity {
    public static final String PARSER_URL = Const.server("https://www.readability.com/api/content/v1/parser");

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code and set as the whole content view, so no layout resource is
        // involved.
        webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("URL");
        // The token defaults to an empty string when none was saved, and it is trimmed before it
        // goes into the query so that stray spaces around a typed value are not sent.
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.key_read_token), "");
        // appendQueryParameter encodes both values, so a page address with its own ? and &
        // characters arrives at the parser as one parameter.
        String request = Uri.parse(PARSER_URL).buildUpon().appendQueryParameter("url", url)
                .appendQueryParameter("token", token.trim()).build().toString();
        // enqueue runs the call on OkHttp's worker threads, so both callbacks hop back with
        // runOnUiThread before touching any view.
        new OkHttpClient().newCall(new Request.Builder().url(request).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(Readability_Act.this, R.string.tt_load_error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() does blocking I/O.
                // An unsuccessful status hands null to show, where the JSONObject constructor
                // throws and the catch shows the error toast.
                String body = response.body().string();
                runOnUiThread(() -> show(url, response.isSuccessful() ? body : null));
            }
        });
    }

    /**
     * optString returns an empty string for a missing field, so an answer without a title still
     * loads, with an empty heading. Passing the page address as the base URL lets relative links
     * and images in the content resolve against the original page.
     */
    public void show(String url, String answer) {
        try {
            JSONObject article = new JSONObject(answer);
            setTitle(article.optString("title"));
            webView.loadDataWithBaseURL(url, "<h2>" + article.optString("title") + "</h2>"
                    + article.optString("content"), "text/html", "utf-8", null);
        } catch (Exception e) {
            Toast.makeText(this, R.string.tt_load_error, Toast.LENGTH_SHORT).show();
        }
    }
}
