/*
 * Plays one video full screen. It reads a serialized ArrayList of Video from the bundle extra
 * "BUNDLE" under the key "ARRAYLIST", picks the entry at the "position" extra (default 0), gives
 * its path to a new VideoView that fills the content, and starts playback.
 */
package signature.maxplayerpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import java.util.ArrayList;

import signature.maxplayerpro.adapter.Video;

public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Video> videos = (ArrayList<Video>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(videos.get(getIntent().getIntExtra("position", 0)).getPath());
        videoView.start();
    }
}
