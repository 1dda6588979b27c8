/*
 * Drives the QR scanner screen under Robolectric with native graphics, so generated QR pictures
 * can be drawn, written as PNG and decoded again. qrImage encodes text into a 300 by 300 bitmap,
 * saves it in the cache folder and registers it behind a content Uri. The ImageMedia shadow then
 * lets MediaStore decode that stream. The single test walks one scan round trip from the browser's
 * QR button to a loaded page. It then checks a plain-text result shown in the panel and copied,
 * and a result sent back by the search button.
 */
package app.records;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.ScanQRActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode is what lets setPixel, compress and decodeStream work on real pixel data,
 * and the shadow config installs ImageMedia for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = QrScanTest.ImageMedia.class)
public class QrScanTest {
    /** Robolectric's MediaStore hands back a blank bitmap; this decodes the picture, as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class ImageMedia {
        /**
         * Takes the place of the static getBitmap: it opens the stream the content resolver holds
         * for the Uri, which qrImage registered, and decodes it. Try-with-resources closes the
         * stream even if decoding throws, and decodeStream gives null for data it can't read.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Returns the Uri the scanner is handed as the picked image, backed by a PNG that holds
     * exactly what QRCodeWriter encoded for text.
     */
    static Uri qrImage(Context context, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Each pixel (x, y) copies matrix.get(x, y), with true drawn black and false white, so 300
        // by 300 gives 90,000 setPixel calls.
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        // The file name and the Uri both derive from text.hashCode(), so encoding the same text
        // again reuses the same file and Uri.
        File file = new File(context.getCacheDir(), "qr" + text.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://media/external/images/media/" + Math.abs(text.hashCode()));
        // registerInputStream makes the shadow resolver answer openInputStream for this Uri with
        // the saved file, which is the stream ImageMedia.getBitmap decodes.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new java.io.FileInputStream(file));
        return uri;
    }

    @Test
    public void pickedQrWithUrlLoadsInBrowserAndTextShowsResultPanel() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        String page = StandInServer.base + "/video/41";
        // Clicking the QR icon must start the scanner for a result. The started intent is used
        // both to build the scanner and later to route its result back to the browser.
        browser.findViewById(R.id.ivQRCode).performClick();
        Intent scan = shadowOf(browser).getNextStartedActivityForResult().intent;
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, scan).setup().get();
        // The album entry only opens a chooser, so the test skips it and hands the image Uri to
        // onActivityResult itself.
        scanner.findViewById(R.id.tvAlbum).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(scanner).getNextStartedActivityForResult().intent.getAction());
        scanner.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(qrImage(scanner, page)));
        // The test polls isFinishing rather than asserting at once, and fails if it is still false
        // when Wait.until gives up.
        assertTrue(Wait.until(scanner::isFinishing, 10000));
        assertEquals(page, shadowOf(scanner).getResultIntent().getStringExtra("result"));
        // receiveResult delivers the scanner's result code and intent to the browser as the answer
        // to the original scan intent, which is what makes the browser load the page.
        shadowOf(browser).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(page, BrowserScreen.loaded());

        // Built without the browser's intent, this scanner is expected to show the decoded text in
        // its result panel instead of finishing.
        ScanQRActivity text = Robolectric.buildActivity(ScanQRActivity.class).setup().get();
        text.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(qrImage(text, "hello world")));
        assertTrue(Wait.until(() -> text.resultLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals("hello world", text.resultText.getText().toString());
        // Copy must put the panel text into the system clipboard as the first item of the primary
        // clip.
        text.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ScanQRActivity search = Robolectric.buildActivity(ScanQRActivity.class).setup().get();
        // showResult is called directly, skipping decoding, to check that the search button
        // returns the shown text in the result extra.
        search.showResult("funny cats");
        search.searchButton.performClick();
        assertEquals("funny cats", shadowOf(search).getResultIntent().getStringExtra("result"));
    }
}
