/*
 * Groups the videos that SystemMediaQuery.getTrackList returns into folders keyed by parent path,
 * in the order each path first appears, and keeps them in the static folderList that ListActivity
 * reads by position. showList then builds the screen that both lists share: it sets the layout,
 * attaches the adapter, and passes every change of the search text to the filter callback.
 */
package signature.maxplayerpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.function.Consumer;

import signature.maxplayerpro.adapter.AdapterFolder;
import signature.maxplayerpro.adapter.FolderItem;
import signature.maxplayerpro.adapter.SystemMediaQuery;
import signature.maxplayerpro.adapter.Video;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so ListActivity can reach it after this activity has finished; it stays null in a
     * new process until MainActivity runs, which is the case ListActivity checks for.
     */
    public static ArrayList<FolderItem> folderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is rebuilt from scratch on each create, so starting MainActivity again after
        // Back does not add the same videos twice.
        folderList = new ArrayList<>();
        for (Video video : SystemMediaQuery.getTrackList(this)) {
            FolderItem folder = null;
            // A linear scan with exact string comparison of paths; it finds at most one match
            // because a folder is only added when no match exists.
            for (FolderItem item : folderList) {
                if (item.getPath().equals(video.getParentPath())) {
                    folder = item;
                }
            }
            // The first video with a new parent path creates its folder: for Movies/alpha,
            // Movies/beta and Camera/clip this gives Movies with 2 videos and then Camera with 1.
            if (folder == null) {
                folder = new FolderItem(video.getParentFolder(), video.getParentPath());
                folderList.add(folder);
            }
            folder.videoList.add(video);
        }
        AdapterFolder adapter = new AdapterFolder(this, folderList);
        showList(this, adapter, adapter::filter);
    }

    // the screen of both lists: a search field over a RecyclerView
    static void showList(AppCompatActivity activity, RecyclerView.Adapter<?> adapter, final Consumer<String> filter) {
        // This replaces the whole content view, so it has to run before the findViewById calls
        // that follow.
        activity.setContentView(R.layout.activity_list);
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ((EditText) activity.findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The full current text is passed on each change, including the empty string after the
            // field is cleared.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter.accept(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
}
