/*
 * Lists the picture files in a fixed status folder on external storage as a two-column grid and
 * lets the user copy any of them into a Downloads subfolder. onCreateView scans the folder once
 * and hands the matches to ImageAdapter. Each row loads a thumbnail with Glide, opens
 * WD_ImageActivity on tap, and shows a save button only while no copy with that name exists in the
 * target folder. Saving runs SaveClickListener's confirm dialog, then SaveConfirmListener, which
 * calls copyFile and on success rebinds all rows so the button hides. The adapter's file list is
 * static, so every adapter instance reads whichever list was passed last.
 */
package app.status.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WhatsAppActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import app.text.StringHelper;

public class ImageStatusFragment extends Fragment {


    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    /**
     * Static and rebuilt on every onCreateView from the external storage root plus the fixed
     * relative folder below.
     */
    public static String statusDirectory;
    public ArrayList<File> imageFiles = new ArrayList<>();
    public TextView emptyText;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.frg_video_pic, viewGroup, false);
        String str = "/WhatsApp/Media/.Statuses";
        statusDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + str;
        emptyText = view.findViewById(R.id.tv_no);
        recyclerView = view.findViewById(R.id.pv_recyclerView);

        // Two columns, with the context taken from the static WhatsAppActivity.instance rather
        // than from this fragment's host.
        layoutManager = new GridLayoutManager(WhatsAppActivity.instance, 2);

        recyclerView.setLayoutManager(layoutManager);

        File file = new File(statusDirectory);

        Log.d("event---", "VD_Wp_imageload");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(WhatsAppActivity.instance);
        Bundle bundle2 = new Bundle();
        // An empty bundle is sent, so the event carries only its name, and it fires each time the
        // view is created.
        mFirebaseAnalytics.logEvent("VD_Wp_imageload", bundle2);

        ArrayList arrayList = new ArrayList();
        // listFiles gives null when the folder is missing or cannot be listed; the list then stays
        // empty and the empty message shows.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                // The suffix test is case-sensitive per spelling: "a.jpg" and "a.JPG" pass, but
                // "a.Jpg" and "a.webp" do not.
                if ((file2.getName().endsWith(".jpg") || file2.getName().endsWith(".JPG") || file2.getName().endsWith(".png") || file2.getName().endsWith(".PNG") || file2.getName().endsWith(".jpeg") || file2.getName().endsWith(".JPEG")) && !arrayList.contains(file2)) {
                    arrayList.add(file2);
                }
            }
        }
        imageFiles = arrayList;
        // When there are no images no adapter is set, so the grid stays empty behind the message.
        if (arrayList.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No Image !");
        } else {
            // Creating the adapter also overwrites the static ImageAdapter.files that every
            // adapter instance reads.
            adapter = new ImageAdapter(imageFiles,WhatsAppActivity.instance);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null when the first scan found nothing. Rebinding on resume re-checks each
        // row's saved copy, so the save button matches the target folder.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Static, so it is shared by all ImageAdapter instances and each constructor call replaces
         * it.
         */
        public static ArrayList<File> files;
        public Activity activity;

        public ImageAdapter(ArrayList<File> arrayList,Activity activity) {
            files = arrayList;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                // A one-element array, so SaveConfirmListener can swap in a new File for this row
                // through the shared reference.
                final File[] fileArr = {files.get(i)};
                Glide.with(activity).load(fileArr[0].getAbsolutePath()).into(imageViewHolder.thumbnail);
                imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Browser_Act.imageViewerSource = "Wp_pic";
                        WD_ImageActivity.viewMode = 1;
                        // Static fields are set before the viewer starts so it can read them. The
                        // extras carry this row's path under "Pic" and its index under "pos".
                        activity.startActivity(new Intent(activity, WD_ImageActivity.class).putExtra("Pic", files.get(i).getPath()).putExtra("pos", i));
                    }
                });
                String name = files.get(i).getName();
                StringBuilder builder = new StringBuilder();
                StringHelper.appendExternalStorageDir(Environment.DIRECTORY_DOWNLOADS, builder, "/");
                // Gives Downloads/<appName>/<wpImageName> via StringHelper. A row named "x.jpg" is
                // looked up as x.jpg inside that folder, the same path the save builds.
                String folderPath = builder.append(Browser_Act.appName).append("/").append(Browser_Act.wpImageName).toString();
                File file = new File(folderPath, name);
                Log.e("vvvv....", StringHelper.newBuilderOf("........alrady_exit.exists() :::: ").append(file.exists()).toString());
                if (file.exists()) {
                    // An existing copy hides the button.
                    imageViewHolder.saveButton.setVisibility(View.GONE);
                } else {
                    imageViewHolder.saveButton.setVisibility(View.VISIBLE);
                }
                // A fresh listener on each bind holds this row's file array, so a recycled holder
                // saves the file now bound to it.
                imageViewHolder.saveButton.setOnClickListener(new SaveClickListener(this, fileArr));
            }

        }

        /**
         * Shows a Save/Cancel confirm dialog on the adapter's activity; only the positive button
         * leads to copying, through SaveConfirmListener.
         */
        public static class SaveClickListener implements View.OnClickListener {
            public final ImageAdapter imageAdapter;
            public final File[] fileArray;

            public SaveClickListener(ImageAdapter imageAdapter, File[] fileArray) {
                this.imageAdapter = imageAdapter;
                this.fileArray = fileArray;

            }

            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(imageAdapter.activity).setTitle("Save Picture");
                builder.setMessage("Save this Picture File ?");
                SaveConfirmListener confirmListener = new SaveConfirmListener(this);
                builder.setPositiveButton("Save", confirmListener);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                };
                builder.setNegativeButton("Cancle", cancelListener);
                builder.show();

            }

            /**
             * Runs the copy after the user confirms, reaching the file and the adapter through the
             * SaveClickListener it wraps.
             */
            public static class SaveConfirmListener implements DialogInterface.OnClickListener {
                public final SaveClickListener saveClickListener;

                public SaveConfirmListener(SaveClickListener saveClickListener) {
                    this.saveClickListener = saveClickListener;

                }

                public void onClick(DialogInterface dialogInterface, int i) {
                    String path = saveClickListener.fileArray[0].toString();
                    String name = saveClickListener.fileArray[0].getName().toString();


                    // The row's array slot is replaced by a File rebuilt from the same path.
                    saveClickListener.fileArray[0] = new File(path);
                    StringBuilder builder = new StringBuilder();
                    StringBuilder folderBuilder = new StringBuilder();
                    StringHelper.appendExternalStorageDir(Environment.DIRECTORY_DOWNLOADS, folderBuilder, "/");
                    builder.append(folderBuilder.append(Browser_Act.appName).toString());
                    builder.append(File.separator);
                    builder.append(Browser_Act.wpImageName);
                    builder.append(File.separator);
                    builder.append(name);
                    // Same target that onBindViewHolder checks, joined with File.separator, which
                    // is "/" on Android, e.g. .../Download/<appName>/<wpImageName>/x.jpg.
                    File file = new File(builder.toString());
                    // An existing target is never overwritten; the user only gets a toast.
                    if (file.exists()) {
                        Toast.makeText(saveClickListener.imageAdapter.activity, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // An IOException from the copy lands in the catch, so
                            // the toast, rating prompt and scan are skipped.
                            saveClickListener.imageAdapter.copyFile(saveClickListener.fileArray[0], new File(builder.toString()), saveClickListener.imageAdapter.activity);


                            Log.d("event---", "VideoStatus_listwhatsapp_imagesave");

                            Log.e("kkkkkk.......", ".....Pic..save.....");
                            Toast.makeText(saveClickListener.imageAdapter.activity, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();
                            // Rebinding every row makes this row see the new copy and hide its
                            // save button.
                            saveClickListener.imageAdapter.notifyDataSetChanged();
                            VD_Glob.show_rate(saveClickListener.imageAdapter.activity);
                            // Scans the target path with a callback that does nothing; copyFile
                            // has already broadcast a scan request for the same file.
                            MediaScannerConnection.scanFile(saveClickListener.imageAdapter.activity, new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener(this));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after either branch and after a caught copy failure, so the dialog
                    // always closes.
                    dialogInterface.cancel();
                }

                /**
                 * Completion callback with an empty body; nothing waits on the scan result.
                 */
                public static class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
                    public ScanCompletedListener(SaveConfirmListener saveConfirmListener) {
                    }

                    @Override
                    public void onScanCompleted(String str, Uri uri) {

                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ImageViewHolder(StringHelper.inflateView(viewGroup, R.layout.item_wp_pic, viewGroup, false));

        }

        // Copies the picture and asks the media scanner to index the copy
        public void copyFile(File file, File target, Activity activity) throws IOException {
            Log.e("kkkkkk.......", ".....pic_copyFile.....file :" + file + "\n....file2 : " + target);
            // Creates every missing folder on the way, e.g. both <appName> and <wpImageName> on
            // the first save.
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
            // A missing source throws FileNotFoundException here, before the try blocks, so it
            // goes straight to the caller.
            FileChannel channel = new FileInputStream(file).getChannel();

            try {
                FileChannel targetChannel = new FileOutputStream(target).getChannel();

                try {
                    // Copies file.length() bytes from position 0, so a 2,048-byte source asks for
                    // exactly 2,048 bytes at the start of the target.
                    targetChannel.transferFrom(channel, 0, file.length());
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(target));
                    activity.sendBroadcast(intent);
                    if (channel != null) {
                        channel.close();
                    }
                    targetChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            } catch (Exception e) {
                // A copy that fails removes the target and reaches the caller, which shows no
                // success.
                target.delete();
                throw e;
            }
        }

        /**
         * Inner class, so each holder is tied to an adapter instance; it caches a row's thumbnail
         * and save views.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ImageView saveButton;

            public ImageViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.thumbnail);
                this.saveButton = view.findViewById(R.id.save);
            }
        }
    }
}
