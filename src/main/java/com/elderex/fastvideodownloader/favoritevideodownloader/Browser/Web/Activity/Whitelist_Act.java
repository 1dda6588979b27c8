/*
 * Manages a domain whitelist kept in the WHITELIST table. onCreate reads all domains, ordered by
 * DOMAIN, into a list that is handed to a TextItemAdapter; that same list is changed later,
 * followed by notifyDataSetChanged, to refresh the view. The add button checks the input, rejects
 * duplicates with a query and stores new domains through WhitelistManager. The clear menu item
 * empties the table, WhitelistManager's static list and the shown list, and onPause hides the
 * keyboard that onCreate forced open.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.lists.ToastHelper;
import app.lists.TextItemAdapter;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.browser.client.WhitelistManager;

import app.util.BrowserDataCleaner;

import java.util.ArrayList;
import java.util.List;

import app.data.BookmarkDbHelper;

public class Whitelist_Act extends Activity {

    public TextItemAdapter adapter;
    public List<String> domains;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitelist);

        StringBuilder sb = new StringBuilder();
        for(int i= 2; i<5 ; i++) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[i];
            sb.append(">>>>>>>>>>>....thread.." + i +" : ");
            sb.append(ste);
            sb.append("\n");
        }

        // show the back button in the action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Open the database to read the white list
        BookmarkDbHelper dbHelper = new BookmarkDbHelper(this);
        // Read once on creation; an empty table gives an empty list, so the whitelist_empty view
        // appears.
        SQLiteDatabase sql = dbHelper.getReadableDatabase();
        List<String> result = new ArrayList<String>();
        Cursor c = sql.query("WHITELIST", new String[]{"DOMAIN"}, null, null, null, null, "DOMAIN");
        if (c != null) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
                result.add(c.getString(0));
            c.close();
        }
        domains = result;
        dbHelper.close();

        // display the list
        ListView listView = findViewById(R.id.whitelist);
        listView.setEmptyView(findViewById(R.id.whitelist_empty));
        // The adapter keeps the domains list itself, so later add and clear calls on domains
        // change what is displayed.
        adapter = new TextItemAdapter(this, R.layout.whitelist_item, domains);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // focus on the input (and bring up the keyboard)
        final EditText input = (EditText) findViewById(R.id.whilelist_edit);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // when the button 'add' is pressed
        final Button add = (Button) this.findViewById(R.id.whilelist_add);
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View ignored) {
                // Checks run in order (empty, then BrowserDataCleaner.isValidDomain, then existing
                // row), and each failure shows a toast and stops before any write.
                String tmp = input.getText().toString().trim();
                if (tmp.isEmpty()) {
                    ToastHelper.show(Whitelist_Act.this, R.string.tt_input_empty);
                    return;
                }

                if (!BrowserDataCleaner.isValidDomain(tmp)) {
                    ToastHelper.show(Whitelist_Act.this, R.string.tt_invalid_domain);
                    return;
                }


                BookmarkDbHelper dbHelper = new BookmarkDbHelper(Whitelist_Act.this);
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                boolean exist = false;
                if (!tmp.trim().isEmpty()) {
                    // An exact match on DOMAIN finds a duplicate; moveToFirst is true only when at
                    // least one row came back.
                    Cursor c = database.query("WHITELIST", new String[] {"DOMAIN"}, "DOMAIN=?",
                            new String[] {tmp.trim()}, null, null, null);
                    if (c != null) {
                        exist = c.moveToFirst();
                        c.close();
                    }
                }
                if (exist) {
                    ToastHelper.show(Whitelist_Act.this, R.string.tt_already_exists);
                } else {
                    // write to db and update the adapter's list
                    WhitelistManager man = new WhitelistManager(Whitelist_Act.this);
                    man.addDomain(tmp.trim());
                    // Inserted at index 0, so a new domain shows at the top even though the list
                    // was loaded sorted; after a restart it appears in its sorted place.
                    domains.add(0, tmp.trim()); // adapter and domains is the same
                    adapter.notifyDataSetChanged();

                    ToastHelper.show(Whitelist_Act.this, R.string.toast_whitelist_suc);
                }
                // Closed on both paths; the insert itself goes through WhitelistManager rather
                // than this helper.
                dbHelper.close();
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m_whilelist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so an unhandled id is also treated as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.whitelist_menu_clear: {
                // empty the whitelist table and the cached domains
                WhitelistManager manager = new WhitelistManager(this);
                // Table rows and the static domains are emptied together. The shared list is
                // then cleared in place, so the adapter shows the whitelist_empty view.
                synchronized (manager) {
                    Context context = manager.mContext;
                    BookmarkDbHelper dbHelper = new BookmarkDbHelper(context);
                    dbHelper.getWritableDatabase().execSQL("DELETE FROM WHITELIST");
                    dbHelper.close();
                    WhitelistManager.domains.clear();
                }
                domains.clear();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        // Hides the keyboard forced open in onCreate so it does not stay up after leaving the
        // screen.
        View et = findViewById(R.id.whilelist_edit);
        et.clearFocus();
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        super.onPause();
    }
}
