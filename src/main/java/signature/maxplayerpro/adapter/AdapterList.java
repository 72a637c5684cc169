/*
 * Lists videos as cards showing the title, a duration formatted by Utilities and a thumbnail from
 * ImageLoader, and supports a title search like the folder adapter. Tapping a card starts
 * PlayerActivity with the action "video_folder", the position and the displayed list in a bundle.
 * The menu icon opens a dialog offering info or delete. Delete asks for confirmation and removes
 * the MediaStore entry for the video's path. It then replaces the displayed list with the folder's
 * videoList from MainActivity.folderList at currentIndex and removes the video from both lists.
 */
package signature.maxplayerpro.adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import signature.maxplayerpro.MainActivity;
import signature.maxplayerpro.PlayerActivity;
import signature.maxplayerpro.R;
import signature.maxplayerpro.lazy.ImageLoader;

public class AdapterList extends RecyclerView.Adapter<AdapterList.ViewHolder> {

    /**
     * Looked up from the options dialog each time it opens, and read by the click listeners set
     * right after.
     */
    RelativeLayout info, delete;

    private ArrayList<Video> mArrayList = new ArrayList<>();
    private CardView cardView;
    private TextView tvTitle, tvTime;
    private ArrayList<Video> arrayList = new ArrayList<>();
    private Context context;
    private Utilities utils = new Utilities();
    private ImageView ivImage;
    private ImageView opmenu;
    private ArrayList<String> mDataset;
    private FloatingActionButton fabLike;
    private ImageView option_menu;

    /**
     * Index into MainActivity.folderList of the folder whose videos are shown; it is used only
     * after a delete, to pick the list to reload.
     */
    int currentIndex;
    ImageLoader imageLoader;


    public AdapterList(Context context, ArrayList<Video> result, int currentIndex) {
        this.context = context;
        this.currentIndex = currentIndex;
        mArrayList = result;
        imageLoader = new ImageLoader(context, 50, false);
        // Snapshot of all videos at construction, which filter rebuilds the displayed list from.
        arrayList.addAll(mArrayList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        new Handler().post(new Runnable() {
            public void run() {
                cardView = holder.itemView.findViewById(R.id.cardView);
                tvTitle = holder.itemView.findViewById(R.id.tvVideoTitle);
                tvTime = holder.itemView.findViewById(R.id.tvVideoTime);
                fabLike = holder.itemView.findViewById(R.id.fabLike);
                ivImage = holder.itemView.findViewById(R.id.lvVideoImage);
                opmenu = holder.itemView.findViewById(R.id.opmenu);

                fabLike.setSize(FloatingActionButton.SIZE_MINI);

                Video video = mArrayList.get(position);
                tvTitle.setText(video.getTitle());
                // The duration string is parsed as a long before formatting, so a value that is
                // not a decimal number throws NumberFormatException during binding.
                long totalDuration = Long.parseLong(video.getDuration());
                tvTime.setText(utils.milliSecondsToTimer(totalDuration));

                // findViewById returns null when the layout has no such view, and in that case the
                // thumbnail is skipped.
                if (ivImage != null) {
                    imageLoader.DisplayImage(video.getId(), ivImage);
                }
                cardView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent playerIntent = new Intent(context, PlayerActivity.class);
                        playerIntent.setAction("video_folder");
                        playerIntent.putExtra("position", position);
                        Bundle bundle = new Bundle();
                        // The displayed, possibly filtered, list is sent, so the position passed
                        // alongside indexes into that same list.
                        bundle.putSerializable("ARRAYLIST", mArrayList);
                        playerIntent.putExtra("BUNDLE", bundle);
                        context.startActivity(playerIntent);
                    }
                });


                opmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_imageview);
                        info = dialog.findViewById(R.id.info);
                        delete = dialog.findViewById(R.id.delete);
                        dialog.show();

                        info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                new LovelyInfoDialog(context)
                                        .setTopColorRes(R.color.colorPrimary)
                                        .setIcon(R.drawable.ic_info_outline_black_24dp)
                                        .setTitle(R.string.info_title)
                                        .setMessage("Video Name :" + mArrayList.get(position).getTitle() + "\n" + "Video Path   :" + mArrayList.get(position).getPath())
                                        .show();
                                // The info dialog is shown first, then the options dialog is
                                // closed.
                                dialog.dismiss();

                            }
                        });

                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The options dialog closes before the confirmation appears, so
                                // only one dialog is open at a time.
                                dialog.dismiss();
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle("Alert!!");
                                alert.setMessage("Are you sure to delete record");
                                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {


                                        // The path is read before the list is swapped below, while
                                        // position still refers to the list the user tapped.
                                        File file = new File(mArrayList.get(position).getPath());

                                        // The boolean result is ignored, so the lists below are
                                        // updated whether or not the delete succeeded.
                                        delete(context, file);
                                        dialog.dismiss();
                                        // From here, mArrayList is the folder's own videoList
                                        // rather than the list given to the constructor, and later
                                        // binds, filters and clicks use it.
                                        mArrayList = MainActivity.folderList.get(currentIndex).videoList;

                                        // ArrayList.remove(int) returns the removed video, and
                                        // remove(Object) then drops the first equal entry from the
                                        // snapshot. Example: confirming on position 2 removes the
                                        // third video of the folder list and that same video from
                                        // the snapshot.
                                        arrayList.remove(mArrayList.remove(position));
                                        notifyDataSetChanged();


                                    }
                                });


                                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {


                                        dialog.dismiss();
                                    }
                                });

                                alert.show();

                            }
                        });
                    }
                });


            }
        });


    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Same matching as the folder search, applied to video titles. Example: "clip" matches
     * "Holiday Clip". Empty text restores every video in the snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mArrayList.clear();
        if (charText.length() == 0) {
            mArrayList.addAll(arrayList);
        } else {
            for (Video video : arrayList) {
                if (video.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mArrayList.add(video);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes the row in the external MediaStore files table whose DATA column equals the file's
     * absolute path. Success is judged by whether the file still exists on disk afterwards, not by
     * how many rows were deleted.
     */
    public boolean delete(final Context context, final File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            // The same delete is issued once more, only when the file is still present after the
            // first call.
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }




}
