/*
 * Static file I/O in one place. All reads go through readAll, which drains a stream into a byte
 * array, and text is always UTF-8. Failed reads return null and failed writes only print their
 * trace, so callers must check for null. write and read pair on the app's private files folder,
 * while readText and readStream take any path.
 */
package app.admanager;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the app's files: bundled assets, saved server data and the per-picture
 * files. Reads return null when the file cannot be read.
 */
public class FileStore {

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Chunks of 8 KB are copied until read reports -1, the end of the stream. A 20 000-byte
        // file takes three full reads and one short one.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The text of assets/name. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // The stream is closed by try-with-resources even when decoding or reading fails.
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of a file in the app's files folder, as written by write. */
    public static String read(Context context, String fileName) {
        // Builds the same path that openFileOutput writes to, so a name saved with write reads
        // back here.
        return readText(new File(context.getFilesDir(), fileName).getPath());
    }

    public static void write(Context context, String fileName, String text) {
        // openFileOutput in MODE_PRIVATE truncates, so each write replaces the file's whole
        // content.
        try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole file in memory. */
    public static ByteArrayInputStream readStream(String path) {
        // The file is read fully and closed before returning, so the caller holds no open file
        // handle, but a large file takes its full size in memory.
        try (InputStream in = new FileInputStream(path)) {
            return new ByteArrayInputStream(readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteDir(String path) {
        File dir = new File(path);
        // listFiles gives null for a missing path or a plain file. The loop is then skipped, and
        // delete below still removes a plain file.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Depth-first: a folder's contents go first, because File.delete cannot remove
                    // a folder that is not empty.
                    deleteDir(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /** Copies an exported video to the picture's gallery copy and tells the media scanner. */
    public static void copyToCache(Context context, String srcPath, String itemId) {
        // The target is the gallery video path from ImagePathHelper, not the per-picture copy in
        // the files folder.
        File target = new File(ImagePathHelper.getVideoPath(itemId));
        target.getParentFile().mkdirs();
        // The whole source is read into memory before writing, and both streams close even on
        // failure.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            out.write(readAll(in));
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here keeps the media scanner from being told about a partly written file.
            return;
        }
        // Scanning makes the new file show up in gallery apps; no callback is needed.
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
    }
}
