/*
 * Lists the saved favourite web pages. The list is parsed with Gson from the JSON string stored
 * under the "webpage" preference key. When the list is not empty, its last two entries are dropped
 * before it is shown through FavoriteWebAdapter. Pressing back reopens Browser_Act and closes this
 * screen.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.lists.BookmarkItem;
import app.lists.FavoriteWebAdapter;
import app.locale.PreferenceStore;

public class ManagerFavWeb_Act extends Activity {

    /**
     * Static, so the parsed list stays reachable from other classes after this screen is gone. It
     * is replaced on every onCreate.
     */
    public static ArrayList<BookmarkItem> favorites;
    public ListView listView;
    public PreferenceStore prefs;
    public Gson gson;
    public FavoriteWebAdapter adapter;

    public ManagerFavWeb_Act() {
        gson = new Gson();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity, so the explicit finish after starting
        // Browser_Act only repeats that.
        final Intent in = new Intent(ManagerFavWeb_Act.this, Browser_Act.class);
        startActivity(in);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2196F3")));
        setContentView(R.layout.activity_mng_favweb);
        prefs = new PreferenceStore(getApplicationContext());
        String json = prefs.preferences.getString("webpage", "");
        Type listType = new FavoriteListType().getType();
        // A missing key also reads as "" through the default value, so both a missing and an empty
        // entry give an empty list without calling Gson.
        if (json.equals("")) {
            favorites = new ArrayList<>();
        } else {
            favorites = gson.fromJson(json, listType);
        }
        if (favorites.size() != 0) {
            // The last two parsed entries are removed before display, so they never reach the
            // adapter.
            favorites.remove(favorites.size() - 1);
            favorites.remove(favorites.size() - 1);
        }
        this.listView = (ListView) findViewById(R.id.list_favorite_web);
        this.adapter = new FavoriteWebAdapter(this, R.layout.item_favweb, favorites);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * A subclass keeps the generic argument List<BookmarkItem> at runtime, which lets Gson build
     * BookmarkItem objects instead of plain maps.
     */
    public class FavoriteListType extends TypeToken<List<BookmarkItem>> {
    }
}
