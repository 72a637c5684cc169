package signature.maxplayerpro.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class SystemMediaQuery {


    /**
     * Collects videos from external storage first, then internal. If either query returns a null
     * cursor, that source is skipped. On an empty cursor isAfterLast is already true, so the loop
     * does not run.
     */
    public static ArrayList<Video> getTrackList(Context context) {

        ArrayList<Video> videoList = new ArrayList<>();

        String[] projection = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC,
                MediaStore.Video.VideoColumns.DURATION,
        };

        // Get videos from External Source
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Video video = new Video();

                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
                // A null external title is skipped, leaving the Video's default title. The
                // internal loop below sets the title even when it is null.
                if (cursor.getString(column_index) != null) {
                    video.setTitle(cursor.getString(column_index));
                }
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                video.setPath(cursor.getString(column_index));
                // Both parent values come from the DATA path. A null path throws here.
                video.setParentPath(getParentDirPath(video.getPath()));
                video.setParentFolder(getParentDir(video.getPath()));
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                video.setId(cursor.getString(column_index));
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                video.setDuration(cursor.getString(column_index));
                videoList.add(video);
                cursor.moveToNext();
            }

        }

        // Get videos from Internal source
        cursor = context.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                projection, null, null, null + " ASC");
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Video video = new Video();

                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
                video.setTitle(cursor.getString(column_index));
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                video.setPath(cursor.getString(column_index));
                video.setParentPath(getParentDirPath(video.getPath()));
                video.setParentFolder(getParentDir(video.getPath()));
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                video.setId(cursor.getString(column_index));
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                video.setDuration(cursor.getString(column_index));
                videoList.add(video);
                cursor.moveToNext();
            }

        }


        return videoList;
    }

    /**
     * Drops the last path segment, ignoring one trailing separator. For example, "/a/b/c.mp4"
     * gives "/a/b" and "/a/b/" gives "/a". A path without any separator makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String getParentDirPath(String fileOrDirPath) {
        boolean endsWithSlash = fileOrDirPath.endsWith(File.separator);
        return fileOrDirPath.substring(0, fileOrDirPath.lastIndexOf(File.separatorChar, endsWithSlash
                ? fileOrDirPath.length() - 2
                : fileOrDirPath.length() - 1));
    }

    /**
     * Returns only the immediate folder name, so "/a/b/c.mp4" gives "b". A path with no parent
     * makes getParentFile return null and throws NullPointerException.
     */
    public static String getParentDir(String filePath){
        File file = new File(filePath);
        return  file.getParentFile().getName();
    }
}
