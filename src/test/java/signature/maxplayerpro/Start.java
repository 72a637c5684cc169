package signature.maxplayerpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;

import signature.maxplayerpro.stubs.MediaStoreProvider;

// Starts the app on the videos given as -Dvideos=/path/a.mp4=61000,/path/b.mp4=3725000 (path = duration in ms)
// and prints the folder list as the screen shows it. Run: mvn -q test -Dtest=Start -Dvideos=...
@RunWith(RobolectricTestRunner.class)
public class Start {

    // registers the media store stand-in and the thumbnail stand-in, and records the videos on the external volume
    static void record(String videos) {
        // Registered under the "media" authority, so MediaStore URIs reach MediaStoreProvider
        // rather than Robolectric's empty answer.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Bitmap thumbnail = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.GRAY);
        // The MediaStore shadow returns this bitmap for every thumbnail request, so ImageLoader
        // always gets a 96 by 96 grey image.
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        for (String video : videos.split(",")) {
            // Each entry is path=duration, so a path must contain no ',' and no '='.
            String[] pathAndDuration = video.split("=");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, pathAndDuration[0]);
            // The title is the file name, which the video rows show.
            values.put(MediaStore.Video.Media.TITLE, new File(pathAndDuration[0]).getName());
            values.put(MediaStore.Video.Media.DURATION, pathAndDuration[1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    // the rows' texts, one line a row
    static String rows(RecyclerView list) {
        // Idles first so that posted layout and adapter updates are on screen. Only children
        // already laid out are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Folder rows use the same two view ids as video rows, so one reader serves both
            // lists.
            rows.append(((TextView) row.findViewById(R.id.tvVideoTitle)).getText()).append("  ")
                    .append(((TextView) row.findViewById(R.id.tvVideoTime)).getText()).append("\n");
        }
        return rows.toString();
    }

    @Test
    public void start() {
        // Without -Dvideos, getProperty gives null and record throws.
        record(System.getProperty("videos"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.print(rows((RecyclerView) activity.findViewById(R.id.recyclerView)));
    }
}
