/*
 * Builds public gallery paths and writes the finished picture there. Each path call also creates
 * the app's folder, so callers can open the returned path for writing straight away. saveImage
 * takes the finished JPEG from the per-picture files and hands it to BitmapHelper with the
 * watermark choice.
 */
package app.admanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import app.util.AppUtils;
import tools.BitmapHelper;

/**
 * Where finished pictures go in the shared gallery: the image under Pictures and the replay
 * video under Movies, in a folder of the app's own.
 */
public class ImagePathHelper {
    private static final String FOLDER = "PaintByNumber";

    private static String galleryFile(String type, String name) {
        // A folder named FOLDER inside the shared Pictures or Movies directory, per the type
        // passed in.
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), FOLDER);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    public static String getImagePath(String itemId) {
        return galleryFile(Environment.DIRECTORY_PICTURES, itemId + ".png");
    }

    public static String getVideoPath(String itemId) {
        return galleryFile(Environment.DIRECTORY_MOVIES, itemId + ".mp4");
    }

    /**
     * Writes the finished picture to path, with the watermark when asked, and tells the media
     * scanner about it. Nothing is written before the picture is finished.
     */
    public static void saveImage(Context context, String path, String itemId, boolean watermark) {
        // This is the file written when the picture is finished; until then decodeFile returns
        // null and the method leaves.
        Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.getPreviewPath(context, itemId));
        if (bitmap == null) {
            return;
        }
        try {
            BitmapHelper.saveBitmap(context, bitmap, path, false, watermark);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Runs only after a successful save, so galleries learn only of complete files.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
