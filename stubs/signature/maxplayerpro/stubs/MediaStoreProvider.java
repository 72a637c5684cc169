// Stand-in for the device's media store (authority "media"), which the Robolectric host answers empty:
// videos recorded with insert, as the device's scanner does, kept in SQLite, queried by volume,
// and deleted by selection together with their files. Start and the tests register it.
package signature.maxplayerpro.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, volume TEXT, _display_name TEXT, _data TEXT,"
                + " title TEXT, mini_thumb_magic INTEGER, duration INTEGER)");
        return true;
    }

    // content://media/<volume>/...
    private static String volume(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static String where(Uri uri, String selection) {
        return DatabaseUtils.concatenateWhere("volume=" + DatabaseUtils.sqlEscapeString(volume(uri)), selection);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("volume", volume(uri));
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns 0; the real media store updates the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type here; the real media store returns one per URI.
        return null;
    }
}
