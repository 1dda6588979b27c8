/*
 * Shows the detected URLs of one media type in a list dialog backed by UrlListAdapter. The type is
 * saved in the fragment arguments so a recreated dialog restores it. Each created dialog also
 * stores itself in instance, so DownloadDialogFragment can dismiss the list once a download
 * starts.
 */
package app.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import androidx.fragment.app.DialogFragment;
import app.downloads.ui.UrlListAdapter;

public class FilesDialogFragment extends DialogFragment {
    public RecyclerView recyclerView;
    /**
     * Last created dialog; it is not cleared when the dialog is dismissed.
     */
    public static FilesDialogFragment instance;
    public int mediaType;

    /** The system recreates a shown list with this; its type comes back from the arguments. */
    public FilesDialogFragment() {
    }

    public FilesDialogFragment(int mediaType) {
        this.mediaType = mediaType;
        Bundle arguments = new Bundle();
        arguments.putInt("mediaType", mediaType);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        instance = this;
        // Read from the arguments because a recreated fragment gets only its arguments back, not
        // this field.
        mediaType = getArguments().getInt("mediaType");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.downloadfiles_dialog, null);

        builder.setView(v)
                .setTitle(getString(R.string.Available))
                .setPositiveButton(getString(R.string.Close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        recyclerView = (RecyclerView) v.findViewById(R.id.result_recycler_view);

        RecyclerView.Adapter adapter = new UrlListAdapter(v.getContext(), mediaType, getActivity());


        recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        return builder.create();
    }

}
