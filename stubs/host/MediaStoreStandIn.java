// Stand-in for the device's media store (the host's part, registered by the start under Robolectric,
// not by the app's manifest): answers queries from the files on the emulated external storage.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, out);
            else out.add(child);
        }
    }

    /**
     * Keeps the files whose MIME type is among the selection's arguments when the selection asks
     * for mime_type, and only images for an images URI.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        boolean images = uri.getPath() != null && uri.getPath().contains("images");
        // Only whether the selection mentions mime_type is read, and every argument is then taken
        // as a MIME type; MediaStore runs the selection as SQL.
        List<String> mimeTypes = selection != null && selection.contains("mime_type") && selectionArgs != null
                ? Arrays.asList(selectionArgs) : null;
        List<File> matches = new ArrayList<>();
        for (File file : files) {
            String mime = mimeType(file);
            if (images && (mime == null || !mime.startsWith("image/"))) continue;
            if (mimeTypes != null && !mimeTypes.contains(mime)) continue;
            matches.add(file);
        }
        // Any order containing DESC sorts the newest-modified files first, whatever column it
        // names.
        if (sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).contains("DESC")) {
            matches.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name", "mime_type", "_size", "date_added"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < matches.size(); i++) {
            File file = matches.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // The _id is the row's position in this result, not a stored id as in MediaStore.
                row[c] = column(columns[c], file, i + 1);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object column(String column, File file, int id) {
        switch (column) {
            case "_id":
                return id;
            case "_data":
                return file.getAbsolutePath();
            case "_display_name":
            case "title":
                return file.getName();
            case "mime_type":
                return mimeType(file);
            case "_size":
                return file.length();
            case "date_added":
            case "date_modified":
            case "datetaken":
                return file.lastModified() / 1000;
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "bucket_id":
                return file.getParentFile().getAbsolutePath().hashCode();
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // This adds nothing and gives null, whereas MediaStore inserts a row and returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
