/*
 * Shows the browser's open tabs as a swipeable card deck and lets the user switch, close, add or
 * clear tabs and toggle incognito mode. onCreate binds the views, takes the tab list straight from
 * the running Browser_Act instance, and wires the DeckView's helper objects itself. A callback
 * lets the deck read entries and report taps and swipes. Every action writes its change back into
 * Browser_Act. Tapping a tab, adding, clearing and pressing back all finish this activity, while
 * the incognito toggle and swipe-to-close keep it open.
 */
package com.appeaser.DV_TabLayout.DV_sample;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.client.Album;
import app.browser.client.AlbumList;
import app.lists.ToastHelper;

import com.appeaser.DV_TabLayout.views.DCV_Thumbnail;
import com.appeaser.DV_TabLayout.views.DeckView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.text.StringHelper;

import java.util.ArrayList;

import anim.DelayTrigger;

import deck.LayoutAlgorithm;
import deck.StackScroller;
import deck.TouchHandler;
import deck.TriggerAction;
import deck.ViewPool;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class DV_Sample_Act extends Activity {
    public DeckView<Album> deckView;
    public ImageView backButton, incognitoButton, addButton, clearButton;
    public TextView tabCountView;
    public Drawable webTabIcon;
    /**
     * Assigned in onCreate from Browser_Act.instance.albums, so the deck, the count label and the
     * browser all work from that list.
     */
    public ArrayList<Album> entries;
    public boolean incognito;
    /**
     * Stays -1 when indexOf finds no selected album, which skips the initial scroll below.
     */
    public int selectedIndex = -1;

    /**
     * Concatenating with "" turns the size into text; passing the int alone to setText would be
     * treated as a string resource id.
     */
    public void updateTabCount() {
        tabCountView.setText("" + entries.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deckview);
        // Logs a few caller frames; the helper returns the next frame index
        StackTraceElement[] stackTraceElementss = Thread.currentThread().getStackTrace();
        // length is fixed at 5 when the loop starts, so the loop ends as soon as the index
        // returned by the helper reaches 5.
        for (int i = 2, length = 3 + i; i < length; ) {
            StringBuilder builders = StringHelper.buildIntString(i, " : ");
            i = StringHelper.logStackElementAndSum(stackTraceElementss[i], builders, ">>>>>>>>>>>....thread..", i, 1);
        }

        deckView = (DeckView<Album>) findViewById(R.id.deckview);
        backButton = (ImageView) findViewById(R.id.tab_back);
        incognitoButton = (ImageView) findViewById(R.id.tab_InComming);
        addButton = (ImageView) findViewById(R.id.tab_AddTab);
        clearButton = (ImageView) findViewById(R.id.tab_clear);
        tabCountView = (TextView) findViewById(R.id.tv_tabno);
        webTabIcon = getResources().getDrawable(R.drawable.ic_webstab);

        // Needs Browser_Act.instance to be set already; this screen is opened on top of the
        // running browser.
        entries = (ArrayList<Album>) Browser_Act.instance.albums;
        Log.e("vvvv....tab..", StringHelper.newBuilderOf("onCreate...........mEntries ::: ").append(entries).toString());
        updateTabCount();

        // Reads the same "setting"/"incognito" preference that the toggle below writes, so the
        // button icon and the browser background match the stored state.
        SharedPreferences sharedPrefs = (getSharedPreferences("setting", MODE_PRIVATE));
        incognito = sharedPrefs.getBoolean("incognito", false);
        if (incognito) {
            incognitoButton.setImageResource(R.drawable.icon_incognito_on);
            Browser_Act.instance.tagsLayout.setBackgroundColor(getResources().getColor(R.color.all_bg));
        } else {
            incognitoButton.setImageResource(R.drawable.icon_incognito_off);
            Browser_Act.instance.tagsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Hands the deck the browser's tabs; a tap shows that tab and a swipe closes it.
        final DeckView.Callback<Album> cb = new DeckView.Callback<Album>() {
            @Override
            public ArrayList<Album> getData() {
                // Returns the live list rather than a copy, so removals made by Browser_Act show
                // up in the deck.
                return entries;
            }

            @Override
            public void loadViewData(View card, Album album) {
                ((TextView) card.findViewById(R.id.dv_title)).setText(album.getAlbumTitle());
                ((DCV_Thumbnail) card.findViewById(R.id.dv_thumbnail)).setThumbnail(album.getAlbumCover());
            }

            @Override
            public void onItemClick(Album album) {
                Browser_Act.instance.updateAlbum(album, false, true, false);
                finish();
            }

            @Override
            public void onViewDismissed(Album album) {
                // The flag is evaluated before removeAlbum runs, so it is true only when the
                // dismissed tab was the last one.
                Browser_Act.instance.removeAlbum(album, entries.size() == 1);
                updateTabCount();
            }
        };

        // The order of these assignments follows their constructor arguments. The layout algorithm
        // is built before the scroller that takes it, and the scroller before the touch handler
        // that takes it. The scroller reports back to the deck view through its callback.
        deckView.callback = cb;
        deckView.requestLayout();
        deckView.viewPool = new ViewPool<>(deckView.getContext(), deckView);
        deckView.inflater = LayoutInflater.from(deckView.getContext());
        deckView.layoutAlgorithm = new LayoutAlgorithm<>(deckView.config);
        deckView.stackScroller = new StackScroller(deckView.getContext(), deckView.config, deckView.layoutAlgorithm);
        deckView.stackScroller.callback = deckView;
        deckView.touchHandler = new TouchHandler(deckView.getContext(), deckView, deckView.config, deckView.stackScroller);
        deckView.delayTrigger = new DelayTrigger(deckView.config.triggerDelay, new TriggerAction(deckView));

        // Browser_Act.selectedAlbum is static, unlike the instance fields used elsewhere.
        selectedIndex = entries.indexOf(Browser_Act.selectedAlbum);
        if (selectedIndex != -1) {

            // Posted so the scroll runs after the layout requested above, once the layout
            // algorithm can give positions.
            deckView.post(new Runnable() {
                @Override
                public void run() {
                    DeckView dvv = deckView;
                    int ssIndex = selectedIndex;
                    if (dvv.getCurrentChildIndex() != ssIndex) {
                        // The index is checked again because entries may have changed between
                        // posting and running.
                        if (ssIndex >= 0 && ssIndex < entries.size()) {
                            float elapsedProgress = dvv.layoutAlgorithm.getScrollForEntry(entries.get(ssIndex));
                            // Shifts the target half a scroll unit back from the entry's own
                            // position. For example, an entry at 3.0 targets 2.5, and the first
                            // entry's -0.5 goes through getBoundedScroll before it is set.
                            elapsedProgress -= 0.5f;

                            float scrollp = dvv.stackScroller.getBoundedScroll(elapsedProgress);
                            dvv.stackScroller.setScroll(scrollp);
                        }
                    }
                }
            });
        }

        incognitoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches do the same steps in reverse. Each commits the preference
                // synchronously, swaps the icon, updates this field and
                // Browser_Act.instance.incognito, recolours the browser's tags layout and shows or
                // hides its incognito frame.
                if (incognito) {
                    SharedPreferences sharedPrefs = (getSharedPreferences("setting", MODE_PRIVATE));
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putBoolean("incognito", false);
                    editor.commit();
                    incognitoButton.setImageResource(R.drawable.icon_incognito_off);
                    incognito = false;
                    Browser_Act.instance.incognito = false;
                    Browser_Act.instance.tagsLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    Browser_Act.instance.incognitoFrame.setVisibility(View.GONE);
                    Toast.makeText(DV_Sample_Act.this, getResources().getString(R.string.inco_disable), Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPrefs = (getSharedPreferences("setting", MODE_PRIVATE));
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putBoolean("incognito", true);
                    editor.commit();
                    incognitoButton.setImageResource(R.drawable.icon_incognito_on);
                    Browser_Act.instance.tagsLayout.setBackgroundColor(getResources().getColor(R.color.all_bg));
                    Browser_Act.instance.incognitoFrame.setVisibility(View.VISIBLE);
                    incognito = true;
                    Browser_Act.instance.incognito = true;
                    Toast.makeText(DV_Sample_Act.this, getResources().getString(R.string.inco_enable), Toast.LENGTH_SHORT).show();
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Browser_Act.instance.page_bottom.setVisibility(View.VISIBLE);
                // Passes null with the fixed type code 258, the same call the clear-all path makes
                // after emptying the lists.
                Browser_Act.instance.addAlbumByType(258, null);
                updateTabCount();
                ToastHelper.show(DV_Sample_Act.this, R.string.toast_add_suc);
                DV_Sample_Act.this.finish();

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(DV_Sample_Act.this);
                builder.content(getString(R.string.delete_all_tabs));
                builder.positiveText(getString(R.string.ok));
                builder.negativeText(getString(R.string.cancel));
                // With back and outside touches disabled, only the two action buttons can close
                // the dialog.
                builder.canceledOnTouchOutside(false);
                builder.cancelable(false);

                final MaterialDialog dialog = builder.build();

                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empties this list, the browser's list and the static AlbumList.albums
                        // before adding one fresh tab, so the browser is never left with zero
                        // tabs.
                        entries.clear();
                        Browser_Act.instance.albums.clear();
                        AlbumList.albums.clear();
                        Browser_Act.instance.page_bottom.setVisibility(View.VISIBLE);
                        Browser_Act.instance.addAlbumByType(258, null);
                        updateTabCount();
                        dialog.dismiss();
                        ToastHelper.show(DV_Sample_Act.this, R.string.tt_clear_successful);
                        DV_Sample_Act.this.finish();
                    }
                });
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DV_Sample_Act.this.finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the deck's current card index under "current.scroll" in the saved state.
        outState.putInt("current.scroll", deckView.getCurrentChildIndex());
        super.onSaveInstanceState(outState);
    }


}
