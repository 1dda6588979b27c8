/*
 * Exercises the tab deck screen opened from the browser. A helper gives a browser two tabs by
 * loading a StandInServer page and adding a second album, and another taps the opened-tab control
 * and builds DV_Sample_Act from the intent that tap recorded. The tests read the static
 * AlbumList.albums and Browser_Act.selectedAlbum, which both screens share, to check what card
 * taps, add, clear and the incognito toggle do to the browser's tabs. A Wait.clock call follows
 * each step whose posted work is asserted on afterwards.
 */
package app.deck;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appeaser.DV_TabLayout.DV_sample.DV_Sample_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.VD_RelativeLayout;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser.client.Album;
import app.browser.client.AlbumList;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabDeckTest {
    /**
     * Loads /page/first through the GO editor action, then calls addAlbumByType with 258 and null,
     * leaving two albums in AlbumList. The 1000 ms wait comes before returning so that callers can
     * assert on both tabs straight away.
     */
    static Browser_Act browserWithTwoTabs() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        browser.editText.setText(StandInServer.base + "/page/first");
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        browser.addAlbumByType(258, null);
        Wait.clock(1000);
        return browser;
    }

    /**
     * Robolectric does not start the deck by itself. The helper takes the intent the click
     * recorded and fails at once if it names another activity. It then builds DV_Sample_Act from
     * that same intent, so the deck gets the extras the browser sent.
     */
    static DV_Sample_Act openDeck(Browser_Act browser) {
        browser.openedTab.performClick();
        Intent deck = shadowOf(browser).getNextStartedActivity();
        assertEquals(DV_Sample_Act.class.getName(), deck.getComponent().getClassName());
        DV_Sample_Act screen = Robolectric.buildActivity(DV_Sample_Act.class, deck).setup().get();
        Wait.clock(500);
        return screen;
    }

    @Test
    public void deckShowsACardPerTabAndATapReturnsToIt() throws Exception {
        Browser_Act browser = browserWithTwoTabs();
        Album first = AlbumList.albums.get(0);
        DV_Sample_Act deck = openDeck(browser);
        // Two tabs show as the count text "2" and as two child cards, and card 0 carries the title
        // of AlbumList.albums.get(0).
        assertEquals("2", deck.tabCountView.getText().toString());
        assertEquals(2, deck.deckView.getChildCount());
        View card = deck.deckView.getChildAt(0);
        assertEquals(first.getAlbumTitle(), ((TextView) card.findViewById(R.id.dv_title)).getText().toString());

        // The touch point is centred across card 0 and sits 10 px below its top edge, so it lands
        // inside that card. DOWN and UP fire 50 ms apart at the same point, which makes a tap
        // rather than a drag.
        int[] spot = {card.getLeft() + card.getWidth() / 2, card.getTop() + 10};
        long now = SystemClock.uptimeMillis();
        deck.deckView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, spot[0], spot[1], 0));
        deck.deckView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, spot[0], spot[1], 0));
        // assertSame checks identity, so the tap must select the very Album object from the list,
        // not an equal copy; the deck then finishes.
        assertSame(first, Browser_Act.selectedAlbum);
        assertTrue(deck.isFinishing());
    }

    @Test
    public void deckAddsClearsAndTogglesIncognito() throws Exception {
        Browser_Act browser = browserWithTwoTabs();
        DV_Sample_Act deck = openDeck(browser);
        // Add appends a third tab at index 2, of type VD_RelativeLayout, and closes the deck.
        deck.addButton.performClick();
        Wait.clock(1000);
        assertEquals(3, AlbumList.albums.size());
        assertTrue(AlbumList.albums.get(2) instanceof VD_RelativeLayout);
        assertTrue(deck.isFinishing());

        // The first deck has finished, so a second one is opened from the same browser.
        DV_Sample_Act again = openDeck(browser);
        // The toggle is stored under "incognito" in the "setting" preferences and mirrored on
        // browser.incognitoFrame. The two getBoolean calls use opposite defaults, so neither
        // assertion can pass just because the key is absent.
        again.incognitoButton.performClick();
        assertTrue(again.getSharedPreferences("setting", 0).getBoolean("incognito", false));
        assertEquals(View.VISIBLE, browser.incognitoFrame.getVisibility());
        assertEquals(again.getString(R.string.inco_enable), ShadowToast.getTextOfLatestToast());
        again.incognitoButton.performClick();
        assertFalse(again.getSharedPreferences("setting", 0).getBoolean("incognito", true));
        assertEquals(View.GONE, browser.incognitoFrame.getVisibility());

        // Clearing needs the MaterialDialog confirmation; after the positive button the list holds
        // exactly one new VD_RelativeLayout tab, not zero.
        again.clearButton.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Wait.clock(1000);
        assertEquals(1, AlbumList.albums.size());
        assertTrue(AlbumList.albums.get(0) instanceof VD_RelativeLayout);
    }
}
