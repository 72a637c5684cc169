/*
 * Shows one card per folder in a RecyclerView, with the folder's name and its video count, and
 * narrows the shown folders by a case-insensitive name search. The constructor keeps the caller's
 * list as the displayed list and copies its elements into a second list that holds the full set.
 * filter rebuilds the displayed list from that copy. Tapping a card opens ListActivity with the
 * row position and finishes the current activity. The menu icon shows a dialog with the folder's
 * name and path.
 */
package signature.maxplayerpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.util.ArrayList;
import java.util.Locale;

import signature.maxplayerpro.ListActivity;
import signature.maxplayerpro.R;

public class AdapterFolder extends RecyclerView.Adapter<AdapterFolder.ViewHolder> {


    private ArrayList<FolderItem> mArrayList;
    private LinearLayout cardView;
    private TextView tvTitle, tvTime;
    /**
     * Snapshot of every folder taken at construction; filter reads from here so folders dropped
     * from the displayed list can come back.
     */
    private ArrayList<FolderItem> arrayList = new ArrayList<>();
    private Context context;
    private Utilities utils = new Utilities();

    private ImageView opmenu;

    public AdapterFolder(Context context, ArrayList<FolderItem> result) {
        this.context = context;
        // The caller's list object itself is kept, not a copy, so filter clears and refills that
        // same list.
        mArrayList = result;

        arrayList.addAll(mArrayList);



    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding is posted to a Handler, so the row is filled after onBindViewHolder returns. The
        // widget fields are shared by all rows and are reassigned on each run before use.
        new Handler().post(new Runnable() {
            public void run() {
                cardView = holder.itemView.findViewById(R.id.cardView);
                tvTitle = holder.itemView.findViewById(R.id.tvVideoTitle);
                tvTime = holder.itemView.findViewById(R.id.tvVideoTime);


                opmenu = holder.itemView.findViewById(R.id.opmenu);


                FolderItem folder = mArrayList.get(position);
                tvTitle.setText(folder.getname());
                tvTime.setText(folder.videoList.size() + "  Videos");



                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,ListActivity.class);
                        // This is the index in the displayed list, which may be filtered.
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                        ((Activity)context).finish();

                    }
                });
                opmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new LovelyInfoDialog(context)
                                .setTopColorRes(R.color.colorPrimary)
                                .setIcon(R.drawable.ic_info_outline_black_24dp)
                                .setTitle(R.string.info_title)
                                .setMessage("Folder Name :" + mArrayList.get(position).getname() + "\n" + "Folder Path   :" + mArrayList.get(position).getPath())
                                .show();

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
     * Example: "Vid" becomes "vid", and a folder named "My Videos" matches because "my videos"
     * contains "vid". Empty text restores every folder in snapshot order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mArrayList.clear();
        if (charText.length() == 0) {
            mArrayList.addAll(arrayList);
        } else {
            for (FolderItem folder : arrayList) {
                if (folder.getname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mArrayList.add(folder);
                }
            }
        }
        notifyDataSetChanged();
    }
}
