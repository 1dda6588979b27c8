/*
 * Full-screen viewer that pages through a static list of image files and acts on the one on
 * screen. The user can save a copy into a Downloads subfolder, delete it, share it, share it to
 * WhatsApp, or open a dialog of three wallpaper targets. The static viewMode, set before launch,
 * picks which fragment's file list is shown and which buttons appear, and the intent's pos extra
 * picks the starting page. currentPath tracks the page shown and is updated in onCreate and
 * onPageSelected; the action buttons read it. On API 30 and later a delete goes through
 * FileDeleter, a LiveData observer that launches the system request, and onActivityResult, which
 * completes it.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.InterstitialAds;
import app.media.util.MediaHelper;
import app.ui.PicturesFragment;
import status.CloseClickListener;
import app.status.ui.FileDeleter;
import app.status.ui.DeleteIntentLauncher;
import app.status.ui.ImageStatusFragment;
import status.SetHomeClickListener;
import status.SetHomeLockClickListener;
import status.SetLockClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;


public class WD_ImageActivity extends AppCompatActivity {

    public ViewPager pager;
    public ImagePagerAdapter pagerAdapter;
    public ImageView saveButton;
    public TextView titleText;
    public ImageView backButton;
    public ImageView deleteButton;
    public ImageView shareButton;
    public ImageView wpShareButton;
    public ImageView wallpaperButton;
    public Dialog wallpaperDialog;

    /**
     * Static and shared; onCreate replaces it with the selected fragment's own list, and the pager
     * adapter reads it on every call.
     */
    public static ArrayList<File> imageFiles = new ArrayList<>();

    public String currentPath;
    public int position;
    /**
     * 0 shows the PicturesFragment list with delete and wallpaper buttons; 1 shows the
     * ImageStatusFragment list with a save button. Any other value leaves imageFiles as it was and
     * the buttons as the layout sets them.
     */
    public static int viewMode;
    public static WD_ImageActivity instance;
    public FirebaseAnalytics firebaseAnalytics;


    public ImageView swipeHint, closeButton;
    public LinearLayout setHomeLayout, setLockLayout, setHomeLockLayout;

    /**
     * Static, so a dialog still showing from any instance blocks a new one in showDeleteDialog.
     */
    public static AlertDialog alertDialog;


    /**
     * Creates the target's parent folders and the file itself, then copies file.length() bytes to
     * offset 0 of the target. Failures propagate as IOException; a copy that fails removes the
     * target.
     */
    public void copyFile(File file, File file2, Activity mAvt) throws IOException {

        Log.e("kkkkkk.......", ".....pic_copyFile.....file :" + file + "\n" + "....file2 : " + file2);

        // file2 must have a parent path; missing folders are created and an empty target file
        // exists before any bytes are copied.
        if (!file2.getParentFile().exists())
            file2.getParentFile().mkdirs();

        if (!file2.exists())
            file2.createNewFile();

        FileInputStream fileInputStream = new FileInputStream(file);


        ReadableByteChannel src = fileInputStream.getChannel();

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);

            FileChannel dest = fileOutputStream.getChannel();

            // Copies up to file.length() bytes into position 0 of the target; the broadcast below
            // then asks the media scanner to index the new file.
            dest.transferFrom(src, 0, file.length());

            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file2));
            mAvt.sendBroadcast(intent);

            if (src != null)
                src.close();

            dest.close();
        } catch (Exception ex) {
            // On failure inside this block the partial target is removed and the same exception is
            // passed on to the caller.
            ex.printStackTrace();
            file2.delete();
            throw ex;
        }
    }


    public final void showDeleteDialog(final String path) {

        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps open a single dialog.
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete");
            builder.setMessage("Selected Picture will also be deleted from Gallery.");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    // On API 30 and later the file is not deleted here: FileDeleter receives the
                    // path after the static Browser_Act flags are set, and the activity finishes
                    // in onActivityResult once the user approves.
                    if (Build.VERSION.SDK_INT >= 30) {

                        Browser_Act.deletedFileKind = "play_Image";
                        Browser_Act.deleteRequestPending = true;

                        FileDeleter.delete(path);


                    } else {

                        // Below API 30 the file is deleted directly, the activity finishes, and
                        // the scan broadcast asks the media scanner to recheck the removed path.
                        Browser_Act.deleteRequestPending = true;

                        File file = new File(path);
                        file.delete();
                        finish();

                        WD_ImageActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        Toast.makeText(WD_ImageActivity.this, "Picture Delete Successfully", Toast.LENGTH_SHORT).show();


                    }


                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            alertDialog = builder.create();
            alertDialog.show();

        }
    }
    // -------------------permision---------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.e("dddddddddddd", "onActivityResult:---------iiiiiiiiii--------- " + requestCode);
        Log.e("dddddddddddd", "onActivityResult:---------i2i2i2i2i2i2--------- " + resultCode);
        // Only RESULT_OK with request code 4147 confirms a pending delete; any other result,
        // including a refusal, leaves the activity open.
        if (resultCode == RESULT_OK && requestCode == 4147) {
            Log.e("dddddddddddd", "onActivityResult:---------gggggggggggggggg--------- ");
            FileDeleter.onDeleteApproved();
            finish();
        }

    }

    // -------------------permision---------------

    @Override
    public void onBackPressed() {
        // The interstitial is requested only when a connection is present, and back navigation
        // proceeds in either case.
        if (VD_Glob.isInternetConnection(this)) {
            InterstitialAds.show(this);
        }
        super.onBackPressed();
    }







    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showimage);



        if (VD_Glob.isInternetConnection(this)) {
            InterstitialAds.show(this);
        }


        instance = this;
        Intent intent = getIntent();
        // The Pic extra is overwritten below from imageFiles at position, so the starting file
        // comes from pos, which defaults to 0.
        this.currentPath = intent.getStringExtra("Pic");
        this.position = intent.getIntExtra("pos", 0);

        Log.d("llll....", "..............." + "Item ::: " + this.currentPath);
        Log.d("llll....", "..............." + "vp_pos ::: " + this.position);


        // Logs stack frames 2 to 4 of the current thread; the array must hold at least five
        // elements or the indexing throws.
        StackTraceElement stackTraceElement[] = Thread.currentThread().getStackTrace();


        for (int i = 2; i < 5; i++) {
            String message = i + " : " + stackTraceElement[i];

            String currentTag = ">>>>>>>>>>>....thread..";

            Log.e(currentTag, message);
        }



// -------------------swipe----------------
        swipeHint = findViewById(R.id.iv_swipe);
        // The hint shows only while imageSwipeHintShown is 0. swipeupAnimation sets it to 1, so
        // later openings skip the hint until the counter is reset.
        if (Browser_Act.imageSwipeHintShown == 0) {
            swipeHint.setVisibility(View.VISIBLE);
            swipeupAnimation(swipeHint);
        } else {
            swipeHint.setVisibility(View.GONE);
        }
// -------------------swipe----------------


// -------------------permision---------------

        Log.e("ddddddddddddddd", "----------dlt------ ");

        // Delete requests posted to FileDeleter reach the launcher registered with this activity.
        MutableLiveData liveObservable = new MutableLiveData<>();
        // The static deleteRequest field is replaced by each new viewer, so requests go to the
        // most recently created one; the observer is tied to this activity's lifecycle.
        FileDeleter.deleteRequest = liveObservable;
        liveObservable.observe(this, new DeleteIntentLauncher(this));


// -------------------permision---------------


        deleteButton = findViewById(R.id.iv_delete);
        wpShareButton = findViewById(R.id.iv_wp_share);
        shareButton = findViewById(R.id.iv_share);
        saveButton = findViewById(R.id.iv_down);
        wallpaperButton = findViewById(R.id.iv_wallpaper);


        if (viewMode == 0) {
            // imageFiles now refers to the fragment's list itself, not a separate list, so the
            // pager shows that list's current contents.
            imageFiles = PicturesFragment.PictureAdapter.pictures;


            saveButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            wallpaperButton.setVisibility(View.VISIBLE);

        } else if (viewMode == 1) {

            wallpaperButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            // The save button is hidden when a file of the same name is already in the save
            // folder: for a status named a.jpg the check is Downloads/appName/wpImageName/a.jpg.
            imageFiles = ImageStatusFragment.ImageAdapter.files;

            StringBuilder stringBuilder_file2 = new StringBuilder();
            stringBuilder_file2.append(android.os.Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_DOWNLOADS));
            String FILEPATH_file2 = stringBuilder_file2.toString() + "/";
            String filealoaddestionPath = FILEPATH_file2 + Browser_Act.appName + "/"
                    + Browser_Act.wpImageName + "/" +
                    imageFiles.get(position).getName();
            File videofiledestination = new File(filealoaddestionPath);
            Log.e("vvvv....", "....pic....alrady_exit :::: " + videofiledestination.exists());
            if (videofiledestination.exists()) {
                saveButton.setVisibility(View.GONE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
            }

        }

        // position must be a valid index into imageFiles; an empty list or an out-of-range pos
        // throws here.
        this.currentPath = (String) ((File) imageFiles.get(this.position)).getPath();
        this.pagerAdapter = new ImagePagerAdapter(this);

        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.backButton = (ImageView) findViewById(R.id.iv_back);

        this.backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                onBackPressed();

            }
        });

        this.saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {


                // A one-element array lets the dialog callback replace the File; the path is taken
                // at tap time, so paging while the dialog is open does not change what is saved.
                final File[] file = new File[1];
                file[0] = new File(currentPath);


                new androidx.appcompat.app.AlertDialog.Builder(WD_ImageActivity.this).setTitle("Save Picture").setMessage("Save this Picture File ?").setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        final String pathname = file[0].toString();
                        String name = file[0].getName().toString();
                        file[0] = new File(pathname);

                        final String file2 = Environment.getExternalStoragePublicDirectory
                                (Environment.DIRECTORY_DOWNLOADS) + "/" + Browser_Act.appName + File.separator +
                                Browser_Act.wpImageName + File.separator + name;


                        File videofileloaddestination = new File(file2);
                        // An existing copy with the same name is never overwritten; only a toast
                        // is shown.
                        if (videofileloaddestination.exists()) {
                            Toast.makeText(WD_ImageActivity.this, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
                        } else {
                            try {


                                // On success the save button hides and the rating prompt appears;
                                // an IOException only prints its trace with no message to the
                                // user, and the dialog closes either way.
                                copyFile(file[0], new File(file2), WD_ImageActivity.this);

                                Log.e("kkkkkk.......", ".....Pic..save.....");
                                Log.d("event---", "VideoStatus_whatsapp_Imagesave");
                                Toast.makeText(WD_ImageActivity.this, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();

                                saveButton.setVisibility(View.GONE);

                                VD_Glob.show_rate(WD_ImageActivity.this);


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        dialog.cancel();
                    }
                }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

            }
        });

        this.pager = (ViewPager) findViewById(R.id.pager);

        this.pager.setAdapter(this.pagerAdapter);
        // The page listener is added after setCurrentItem, so the starting page's title is set
        // directly on the next line.
        this.pager.setCurrentItem(this.position);
        this.titleText.setText(((File) imageFiles.get(this.position)).getName());
        this.pager.addOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Keeps the title and currentPath on the visible page; in viewMode 1 it repeats
                // the onCreate existence check so the save button matches each file.
                titleText.setText(((File) WD_ImageActivity.imageFiles.get(position)).getName());
                WD_ImageActivity.this.currentPath = (String) ((File) WD_ImageActivity.imageFiles.get(position)).getPath();
                if (viewMode == 1) {

                    StringBuilder stringBuilder_file2 = new StringBuilder();
                    stringBuilder_file2.append(android.os.Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS));
                    String FILEPATH_file2 = stringBuilder_file2.toString() + "/";
                    String filealoaddestionPath = FILEPATH_file2 + Browser_Act.appName + "/"
                            + Browser_Act.wpImageName + "/" +
                            imageFiles.get(position).getName();
                    File videofiledestination = new File(filealoaddestionPath);
                    Log.e("vvvv....", "....pic....alrady_exit :::: " + videofiledestination.exists());

                    if (videofiledestination.exists()) {
                        saveButton.setVisibility(View.GONE);
                    } else {
                        saveButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                Log.e("llll....", ".....iv_share.........Item ::: " + currentPath);

                // Acts on the page shown at the time of the tap, read from currentPath.
                showDeleteDialog(currentPath);
                pager.getCurrentItem();

            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                Log.e("llll....", ".....iv_share.........Item ::: " + currentPath);

                // Both share buttons pass the path of the page currently shown.
                MediaHelper.shareImage(WD_ImageActivity.this, currentPath);
            }
        });

        wpShareButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {


                MediaHelper.shareImageToWhatsApp(WD_ImageActivity.this, currentPath);
            }
        });


        wallpaperButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {


                // The path is fixed when the dialog opens; each tap builds a fresh dialog, stored
                // in wallpaperDialog, and gives that path to the three target listeners.
                String PathofImage = currentPath;

                wallpaperDialog = new Dialog(WD_ImageActivity.this);
                wallpaperDialog.setContentView(R.layout.dialog_setwallpaper);
                wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                closeButton = wallpaperDialog.findViewById(R.id.iv_close);
                setHomeLayout = wallpaperDialog.findViewById(R.id.set_home);

                setLockLayout = wallpaperDialog.findViewById(R.id.set_lock);

                setHomeLockLayout = wallpaperDialog.findViewById(R.id.set_homelock);
                closeButton.setOnClickListener(new CloseClickListener(WD_ImageActivity.this));
                setHomeLayout.setOnClickListener(new SetHomeClickListener(WD_ImageActivity.this, PathofImage));
                setLockLayout.setOnClickListener(new SetLockClickListener(WD_ImageActivity.this, PathofImage));
                setHomeLockLayout.setOnClickListener(new SetHomeLockClickListener(WD_ImageActivity.this, PathofImage));


                wallpaperDialog.show();


            }
        });


        // The log line includes Browser_Act.imageViewerSource, while the Firebase event is always
        // VD_ImageAct with an empty bundle.
        Log.d("event---", "VD_ImageAct_" + Browser_Act.imageViewerSource);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("VD_ImageAct", bundle);

    }



    // --------------swipe------------------
    public void swipeupAnimation(View target) {
        // The counter is set before the animation starts, so the hint is not shown again on later
        // openings until it is reset.
        Browser_Act.imageSwipeHintShown = 1;
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        target.startAnimation(hyperspaceJump);
        // -1 equals Animation.INFINITE and is set after startAnimation; the end callback hides the
        // hint view.
        hyperspaceJump.setRepeatCount(-1);
        hyperspaceJump.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {

                Log.e("vvvv.....", ".........oncreate........hand_animaton..." + Browser_Act.imageSwipeHintShown);


                target.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

// --------------swipe------------------


    public class ImagePagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the static list on every call, so the count follows whichever list onCreate
            // assigned.
            return WD_ImageActivity.imageFiles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {


            View itemView = this.inflater.inflate(R.layout.item_show_pic, view, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);


            // The Uri is parsed from a plain file path that has no scheme.
            imageView.setImageURI(Uri.parse(imageFiles.get(position).getPath()));

            view.addView(itemView);


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // The root of item_show_pic must be a LinearLayout, because both destroyItem and
            // isViewFromObject cast to it and would throw otherwise.
            view.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches only when the view equals the object returned by instantiateItem.
            boolean result = false;
            if (!view.equals((LinearLayout) object)) {
                return result;
            }
            return true;
        }
    }

}
