/*
 * Renders drawables into square bitmaps and writes bitmaps to files, optionally stamping the app
 * name first. saveBitmap draws through drawWatermark on a mutable copy, so the caller's bitmap
 * never gets the mark.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public class BitmapHelper {

    /** Draws the drawable on a white square of size pixels, keeping its aspect ratio. */
    public static Bitmap drawableToBitmap(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Clamped to 1 because drawables without an intrinsic size report -1, which would make the
        // scale negative.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        // Fits the drawable inside the square: a size of 200 and a 400x100 drawable give a scale
        // of min(0.5, 2) = 0.5, so the result is 200x50, drawn at left 0 and top 75.
        float scale = Math.min(size / (float) width, size / (float) height);
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        // Integer division centres the image; an odd leftover pixel falls to the right or bottom.
        int left = (size - w) / 2;
        int top = (size - h) / 2;
        drawable.setBounds(left, top, left + w, top + h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to path as JPEG (or PNG when jpeg is false), with the app's name in the
     * lower right corner when watermark is set.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String path, boolean jpeg, boolean watermark)
            throws IOException {
        Bitmap out = bitmap;
        if (watermark) {
            // A copy is needed because the input may be immutable, and a Canvas can only draw on a
            // mutable bitmap.
            out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            drawWatermark(new Canvas(out), out.getWidth(), out.getHeight(), context.getString(R.string.app_name));
        }
        try (FileOutputStream stream = new FileOutputStream(path)) {
            // Quality is 100; PNG ignores the quality value.
            out.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** Writes mark in the lower right corner of a picture width by height pixels. */
    public static void drawWatermark(Canvas canvas, int width, int height, String mark) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The 0x99 alpha makes the black text translucent.
        paint.setColor(0x99000000);
        // Text size and margin scale with the width: a picture 1200 pixels wide gets 50-pixel
        // text, inset 30 pixels from the right and the bottom.
        paint.setTextSize(width / 24f);
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = width / 40f;
        canvas.drawText(mark, width - margin, height - margin, paint);
    }
}
