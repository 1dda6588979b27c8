/*
 * Scans a QR or other barcode either live from the camera or from a picture the user picks, and
 * sends the decoded text through one method, showResult. Live scans arrive from the scanner view
 * through handleResult. Picked images come back through onActivityResult and are decoded off the
 * UI thread by QrDecodeTask. Text that is a valid URL goes back to the calling activity in the
 * "result" extra and the screen closes; any other text is shown in a result panel with search,
 * copy and back buttons. The camera is started in onResume and stopped in onPause.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import androidx.appcompat.app.AppCompatActivity;

import app.text.StringHelper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanQRActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    public static final int defaultValue = 0;
    public Button backButton;
    public ImageView backImage;
    public Button copyButton;
    public ImageView flashImage;
    /**
     * Current flash state, flipped and pushed to the scanner view on each tap of the flash icon.
     */
    public boolean flashOn = false;
    public TextView albumText;
    public RelativeLayout resultLayout;
    public TextView resultText;
    /**
     * Set when showResult opens the panel; the top back icon reads it to choose between hiding the
     * panel and closing the screen.
     */
    public boolean resultShown = false;
    public Button searchButton;
    public ZXingScannerView scannerView;

    /**
     * Decodes a barcode from a picked image on a background thread, then hands back either the
     * text or a failure toast on the UI thread.
     */
    public class QrDecodeTask extends AsyncTask<Uri, Void, String> {
        public QrDecodeTask() {
        }

        @Override
        public String doInBackground(Uri... uris) {
            try {
                // Any failure from here on, including an image with no readable code, ends in the
                // catch and yields null.
                Bitmap ori = MediaStore.Images.Media.getBitmap(ScanQRActivity.this.getContentResolver(), uris[0]);
                int width = ori.getWidth();
                int height = ori.getHeight();
                int[] pixels = new int[(width * height)];
                ori.getPixels(pixels, 0, width, 0, 0, width, height);
                // The pixels are already copied into the array, so the bitmap's memory can be
                // freed before the slower decode.
                ori.recycle();
                MultiFormatReader reader = new MultiFormatReader();
                // ARGB pixels become luminance values, and HybridBinarizer turns those into the
                // black and white matrix the readers scan.
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                reader.setHints(null);
                // decodeWithState uses the hints set on the reader just before, so setHints must
                // be called first.
                return reader.decodeWithState(binaryBitmap).getText();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // null means the background step failed or found no code.
            if (result != null) {
                ScanQRActivity.this.showResult(result);
            } else {
                Toast.makeText(ScanQRActivity.this, ScanQRActivity.this.getString(R.string.cannot_detect_qr), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scan_qrcode);
        this.scannerView = new ZXingScannerView(this);
        ((ViewGroup) findViewById(R.id.content_frame)).addView(this.scannerView);
        this.backImage = (ImageView) findViewById(R.id.ivBack);
        this.backImage.setOnClickListener(this);
        this.albumText = (TextView) findViewById(R.id.tvAlbum);
        this.albumText.setOnClickListener(this);
        this.flashImage = (ImageView) findViewById(R.id.ivFlash);
        this.flashImage.setOnClickListener(this);
        this.resultLayout = (RelativeLayout) findViewById(R.id.rlResult);
        this.resultText = (TextView) findViewById(R.id.tvResult);
        this.searchButton = (Button) findViewById(R.id.btnSearch);
        this.copyButton = (Button) findViewById(R.id.btnCopy);
        this.backButton = (Button) findViewById(R.id.btnBack);
        this.resultLayout.setVisibility(View.GONE);
        this.searchButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuilder sb = null;
        for (int i = 2; i < 5; i = StringHelper.logStackElementAndSum(stackTraceElements[i], sb, ">>>>>>>>>>>....thread..", i, 1)) {
            sb = StringHelper.buildIntString(i, " : ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so the first decoded frame has a receiver.
        this.scannerView.setResultHandler(this);
        int number = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int bestId = -1;
        int id = defaultValue;
        // first back-facing camera, otherwise the last one found
        while (true) {
            if (id >= number) {
                break;
            }
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == 0) {
                bestId = id;
                break;
            } else {
                bestId = id;
                id++;
            }
        }
        // The camera is opened on the scanner's own camera thread, not the UI thread.
        this.scannerView.startCamera(bestId);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // stop the preview and release the camera
        this.scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        showResult(rawResult.getText());
    }

    public final void showResult(String result) {
        if (URLUtil.isValidUrl(result)) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(-1, intent);
            finish();
            return;
        }
        this.resultLayout.setVisibility(View.VISIBLE);
        this.resultShown = true;
        this.resultText.setText(result);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the album chooser uses in onClick; a cancelled pick or empty
        // data is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new QrDecodeTask().execute(new Uri[]{data.getData()});
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.resultLayout.setVisibility(View.GONE);
                return;
            case R.id.btnCopy:
                String content = this.resultText.getText().toString();
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(getString(R.string.copied), content));
                Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
                // Copying ends the scan, and the screen closes without returning a result.
                finish();
                return;
            case R.id.btnSearch:
                String content2 = this.resultText.getText().toString();
                Intent intent = new Intent();
                // Search returns whatever text is in the panel, URL or not, in the same "result"
                // extra that showResult uses for a URL.
                intent.putExtra("result", content2);
                setResult(-1, intent);
                finish();
                return;
            case R.id.ivBack:
                if (this.resultShown) {
                    this.resultLayout.setVisibility(View.GONE);
                } else {
                    finish();
                }
                this.resultShown = false;
                return;
            case R.id.ivFlash:
                this.flashOn = !this.flashOn;
                this.scannerView.setFlash(this.flashOn);
                return;
            case R.id.tvAlbum:
                // Opens a picker for any image; the chosen Uri returns to onActivityResult with
                // request code 0.
                Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                intent2.setType("image/*");
                startActivityForResult(Intent.createChooser(intent2, "Select Picture"), 0);
                return;
            default:
                return;
        }
    }
}
