/*
 * Stand-in for the device's media store (MediaStore.Images, authority "media"), which Robolectric
 * does not have. It answers image queries from the image files under external storage: each file
 * is a row with a stable _id (from its path), _data (its path) and date_added (its time in
 * seconds). The query's own selection, arguments and sort order run on those rows. The start
 * registers it; it is not part of the app's manifest.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase images = SQLiteDatabase.create(null);
        images.execSQL("CREATE TABLE images (_id INTEGER, _data TEXT, date_added INTEGER)");
        add(images, Environment.getExternalStorageDirectory());
        Cursor found = images.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        MatrixCursor rows = new MatrixCursor(found.getColumnNames());
        while (found.moveToNext()) {
            Object[] row = new Object[found.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = found.getString(i);
            }
            rows.addRow(row);
        }
        found.close();
        images.close();
        return rows;
    }

    private static void add(SQLiteDatabase images, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                add(images, file);
            } else if (isImage(file.getName())) {
                String path = file.getAbsolutePath();
                images.execSQL("INSERT INTO images VALUES (?, ?, ?)",
                        new Object[]{path.hashCode() & 0x7fffffff, path, file.lastModified() / 1000});
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : IMAGE_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
