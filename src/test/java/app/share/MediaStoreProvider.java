/*
 * A test content provider answers media store lookups by name. register prepares Robolectric's
 * storage and installs the provider under the "media" authority. query then answers with one
 * _display_name row per path the shadow media scanner recorded. The other provider methods return
 * null or 0.
 */
package app.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's media store, as far as the share needs it: it lists by display name the files the
 * media scanner was told about.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Sets up the storage as a device has it: the public folders lie on the external storage, a
     * new process has no file provider roots cached, and the media store answers.
     */
    public static void register() throws Exception {
        // Points the public directory at the external storage root, so public folders resolve
        // beneath it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Reaches FileProvider's private static root cache through reflection and empties it, so
        // roots cached by an earlier test do not carry over.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // "media" is the authority MediaStore content URIs use, so the app's media queries reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            String name = new File(path).getName();
            // The selection string is ignored. Null args list every scanned file; otherwise only
            // args[0] is compared, exactly and case-sensitively, with each file name, so asking
            // for c4258072.png yields that one row or none.
            if (args == null || name.equals(args[0])) {
                cursor.addRow(new Object[]{name});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
