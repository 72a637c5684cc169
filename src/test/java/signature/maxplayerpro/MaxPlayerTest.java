/*
 * Robolectric tests that drive the app through its screens. setUp records three videos, two under
 * Movies and one under Camera, creates only alpha.mp4 on disk, and starts MainActivity. The
 * helpers click rows by position and read the rows back as text. next asserts which activity was
 * started and builds it from the same intent, so its extras arrive.
 */
package signature.maxplayerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import signature.maxplayerpro.adapter.SystemMediaQuery;
import signature.maxplayerpro.adapter.Video;

@RunWith(RobolectricTestRunner.class)
public class MaxPlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String root;
    private File alpha;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        root = tmp.getRoot().getPath();
        // Only alpha exists as a real file, so the delete tests can check whether it is gone.
        alpha = new File(tmp.newFolder("Movies"), "alpha.mp4");
        alpha.createNewFile();
        // Each entry is path=duration in ms: 65000 shows as "1:05" and 3725000 as "1:02:05".
        Start.record(alpha + "=65000," + root + "/Movies/beta.mp4=3725000," + root + "/Camera/clip.mp4=5000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String rows(Activity activity) {
        return Start.rows(activity.findViewById(R.id.recyclerView));
    }

    private static String search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        return rows(activity);
    }

    private static void click(Activity activity, int row, int id) {
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(id).performClick();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads the last intent that the activity started, checks its target class, then creates that
     * activity with that intent.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * rows runs first to idle the looper, so the RecyclerView has child rows before getChildAt;
     * Movies is row 0 because its videos were recorded first.
     */
    private ListActivity openMovies() {
        rows(main);
        click(main, 0, R.id.cardView);
        return next(main, ListActivity.class);
    }

    /**
     * Opens the first row's menu, taps delete, checks the confirmation text, presses the given
     * button, then idles the looper so posted work finishes before the asserts.
     */
    private void answerDelete(ListActivity list, int button) {
        click(list, 0, R.id.opmenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete record", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFoldersWithTheirVideoCounts() {
        // Folders appear in first-seen order, each with its video count.
        assertEquals("Movies  2  Videos\nCamera  1  Videos\n", rows(main));
    }

    @Test
    public void searchNarrowsFoldersAndEmptyTextBringsAllBack() {
        // "CAM" is expected to match Camera, so the search is expected to ignore case.
        assertEquals("Camera  1  Videos\n", search(main, "CAM"));
        assertEquals("", search(main, "nothing"));
        assertEquals("Movies  2  Videos\nCamera  1  Videos\n", search(main, ""));
    }

    @Test
    public void folderInfoShowsNameAndPath() {
        rows(main);
        click(main, 1, R.id.opmenu);
        assertEquals("Folder Name :Camera\nFolder Path   :" + root + "/Camera", dialogMessage());
    }

    @Test
    public void openingAFolderFinishesTheFolderListAndBackStartsItAgain() {
        ListActivity list = openMovies();
        assertTrue(main.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals("Movies  2  Videos\nCamera  1  Videos\n", rows(next(list, MainActivity.class)));
        // Clearing the static list mimics a new process; ListActivity is then expected to finish
        // and start MainActivity.
        MainActivity.folderList = null;
        ListActivity restored = Robolectric.buildActivity(ListActivity.class, list.getIntent()).setup().get();
        assertTrue(restored.isFinishing());
        next(restored, MainActivity.class);
    }

    @Test
    public void listsVideosWithDurationAndThumbnail() throws Exception {
        ListActivity list = openMovies();
        assertEquals("alpha.mp4  1:05\nbeta.mp4  1:02:05\n", rows(list));
        ImageView image = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.lvVideoImage);
        // Waits up to 200 × 10 ms = 2 s for the background thread, idling the main looper each
        // pass so the posted setImageBitmap can run.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void searchNarrowsVideosAndEmptyTextBringsAllBack() {
        ListActivity list = openMovies();
        assertEquals("", search(list, "nothing"));
        assertEquals("alpha.mp4  1:05\nbeta.mp4  1:02:05\n", search(list, ""));
    }

    @Test
    public void tappingAVideoFoundBySearchPlaysThatVideo() {
        ListActivity list = openMovies();
        // After filtering, beta is row 0, and the player must receive beta's path, so the clicked
        // position has to refer to the filtered list.
        assertEquals("beta.mp4  1:02:05\n", search(list, "beta"));
        click(list, 0, R.id.cardView);
        PlayerActivity player = next(list, PlayerActivity.class);
        assertEquals("video_folder", player.getIntent().getAction());
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(root + "/Movies/beta.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void videoInfoShowsNameAndPath() {
        ListActivity list = openMovies();
        rows(list);
        click(list, 1, R.id.opmenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.info).performClick();
        assertEquals("Video Name :beta.mp4\nVideo Path   :" + root + "/Movies/beta.mp4", dialogMessage());
    }

    @Test
    public void yesDeletesTheFileAndItsRowAndASearchDoesNotBringItBack() {
        ListActivity list = openMovies();
        rows(list);
        answerDelete(list, DialogInterface.BUTTON_POSITIVE);
        assertFalse(alpha.exists());
        // Deleting also removes the record, so the query returns 2 of the 3 videos.
        assertEquals(2, SystemMediaQuery.getTrackList(list).size());
        assertEquals("beta.mp4  1:02:05\n", rows(list));
        // Clearing the search must not bring the deleted row back, so the list that the filter
        // restores from must lose the video too.
        assertEquals("beta.mp4  1:02:05\n", search(list, ""));
    }

    @Test
    public void noKeepsFileStoreAndList() {
        ListActivity list = openMovies();
        rows(list);
        answerDelete(list, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(alpha.exists());
        assertEquals(3, SystemMediaQuery.getTrackList(list).size());
        assertEquals("alpha.mp4  1:05\nbeta.mp4  1:02:05\n", rows(list));
    }

    @Test
    public void mediaQueryReadsBothVolumesAndParentFolders() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, "/system/media/boot.mp4");
        values.put(MediaStore.Video.Media.DURATION, "1000");
        main.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, values);
        List<Video> videos = SystemMediaQuery.getTrackList(main);
        // Three external videos plus one internal one give 4; clip.mp4 at index 2 and the internal
        // video at index 3 show that external results come first, in insertion order.
        assertEquals(4, videos.size());
        assertEquals("clip.mp4", videos.get(2).getTitle());
        assertEquals("/system/media", videos.get(3).getParentPath());
        assertEquals("media", videos.get(3).getParentFolder());
        // The trailing slash is ignored: "/system/media/" gives the parent path "/system" and the
        // name "system".
        assertEquals("/system", SystemMediaQuery.getParentDirPath("/system/media/"));
        assertEquals("system", SystemMediaQuery.getParentDir("/system/media/"));
    }
}
