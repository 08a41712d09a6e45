/*
 * Shows a colouring picture through an ArtPlayer and passes the screen's state calls on to it.
 * loadPainting parses the data on the caller's thread, then posts the finished player to the main
 * thread, where it replaces any earlier one and takes over the current colour-finished listener.
 * Until that has happened, every getter returns an empty string or zero and every setter does
 * nothing. exportVideo replays the filled regions, in the order of the player's filled ids, onto
 * an off-screen bitmap and encodes each step as a JPEG frame on a worker thread. It reports the
 * result back through a Handler message.
 */
package artwork;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import app.admanager.WorkerThread;
import tools.BitmapHelper;
import artwork.ImageHolder.Segment;
import com.elrator.rennonix.item.ShadingColors;
import listener.ColorFinishedListener;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;
import app.admanager.FileStore;

/**
 * A view that shows a picture through its ArtPlayer: loading, picking a colour, the painting
 * state the screens save, and the replay exported as a video. With the layout attribute
 * locked (app:locked="true") the view is a preview that takes no touches.
 */
public class ArtViewer extends ImageView {
    /** Sent to the export's handler when the video is written; its negative on failure. */
    public static final int EXPORT_FINISHED = 10011;
    /**
     * Frames are EXPORT_SIZE pixels square, and EXPORT_FPS is also the number of copies of the
     * final frame written, so the finished picture lasts one second.
     */
    private static final int EXPORT_SIZE = 720;
    private static final int EXPORT_FPS = 10;
    /** The most frames the replay part of a video gets; larger pictures fill several regions a frame. */
    private static final int EXPORT_MAX_STEPS = 120;

    /**
     * Read once in the constructor; loadPainting treats it like the preview flag when it builds
     * the player.
     */
    public boolean locked;
    /**
     * Null until a load succeeds; the methods below check it first, and onDraw falls back to the
     * ImageView's own drawing while it is null.
     */
    public ArtPlayer artPlayer;
    /** Set once the view is released: a load that ends later is dropped. */
    public boolean released;
    /** The address of the picture shown, when it came from one (loads from a stream have none). */
    public Uri sourceUri;
    /**
     * Set together with artPlayer to the holder that player was parsed from.
     */
    public ImageHolder imageHolder;
    /** The frame the last export drew into, and where that video went. */
    public Bitmap cachedBitmap;
    /**
     * cachedUri and cachedPath are set only after the video has been written and copied, just
     * before EXPORT_FINISHED is sent.
     */
    public Uri cachedUri;
    public String cachedPath;
    /**
     * Kept on the view so that a player loaded later also gets it.
     */
    public ColorFinishedListener colorFinishedListener;

    /** Told on the main thread whether the picture could be read. */
    public interface LoadCallback {
        void onLoaded(boolean success);
    }

    public ArtViewer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The attribute defaults to false when the layout leaves it out, and the TypedArray is
        // recycled straight after the read.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ArtViewer);
        locked = attributes.getBoolean(R.styleable.ArtViewer_locked, false);
        attributes.recycle();
    }

    /**
     * Reads a picture's 2.data on the calling thread, then on the main thread shows it with the
     * given regions filled (filledIds, "id,id,") and colour picked. A preview takes no taps and
     * shows no numbers.
     */
    public void loadPainting(ByteArrayInputStream stream, boolean preview, String filledIds, String pickColor,
                             final LoadCallback callback) {
        // Any failure while parsing or applying the saved state leaves player null, so the picture
        // already shown stays and the callback gets false.
        ArtPlayer player = null;
        try {
            player = new ArtPlayer(ImageHolder.parse(stream), preview || locked);
            player.applyFilledIds(filledIds);
            // A null saved colour becomes empty, so getPickColor never returns null after a fresh
            // load; isReady then finds no list for "" and gives false.
            player.currentColor = pickColor == null ? "" : pickColor;
            player.setHighlight(ShadingColors.Instance().getCurrentPainter(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ArtPlayer loaded = player;
        // The swap is posted to the main looper, so the view's fields and its drawable are changed
        // only on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the view was released while the parse ran, the result is dropped and the
                // callback is not called.
                if (released) {
                    return;
                }
                if (loaded != null) {
                    if (artPlayer != null) {
                        artPlayer.stop();
                    }
                    // The player is itself the drawable handed to the ImageView, and it gets the
                    // listener that was set before the load finished.
                    artPlayer = loaded;
                    imageHolder = loaded.holder;
                    loaded.brushCallback = colorFinishedListener;
                    setImageDrawable(loaded);
                }
                if (callback != null) {
                    callback.onLoaded(loaded != null);
                }
            }
        });
    }

    /** The player draws with its own matrix, so the ImageView's is not applied to it. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (artPlayer != null) {
            artPlayer.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Stored on the view as well as on the player, so loadPainting can pass it to a player that
     * arrives later.
     */
    public void setColorFinishedListener(ColorFinishedListener listener) {
        colorFinishedListener = listener;
        if (artPlayer != null) {
            artPlayer.brushCallback = listener;
        }
    }

    /** True once a picture is shown and the colour picked has regions left to fill. */
    public boolean isReady() {
        // Looks up the picked colour among the regions still unfilled; no player, an empty or
        // unknown colour, and an empty list all give false.
        List<Segment> left = artPlayer == null ? null : artPlayer.holder.byColor.get(artPlayer.currentColor);
        return left != null && !left.isEmpty();
    }

    public void selectColor(String color) {
        if (artPlayer == null) {
            return;
        }
        artPlayer.currentColor = color;
        // The player's index is reset to -1 on every pick, and invalidateSelf asks for a redraw so
        // the change appears at once.
        artPlayer.index = -1;
        artPlayer.invalidateSelf();
    }

    public String getPickColor() {
        return artPlayer == null ? "" : artPlayer.currentColor;
    }

    public String getFilledIds() {
        return artPlayer == null ? "" : artPlayer.filledIds;
    }

    public void setFilledIds(String filledIds) {
        if (artPlayer != null) {
            artPlayer.applyFilledIds(filledIds);
        }
    }

    public String getAllSortColor() {
        return artPlayer == null ? "" : artPlayer.getSortColors();
    }

    public void setAllSortColors(String colors) {
        if (artPlayer != null) {
            artPlayer.setSortColors(colors);
        }
    }

    public int getColorPercent() {
        return artPlayer == null ? 0 : artPlayer.percent();
    }

    public int getColorsNotPaint() {
        return artPlayer == null ? 0 : artPlayer.colorsLeft();
    }

    public void stopAnimation() {
        if (artPlayer != null) {
            artPlayer.stop();
        }
    }

    /**
     * Writes the replay of the painting to path as a motion-JPEG video (see MotionJpegWriter),
     * 720 pixels square at 10 frames a second: a blank frame, the regions in the order they were
     * filled, then the finished picture for a second; with the app's name in the corner when
     * watermark is set. Runs on a worker thread and ends by sending EXPORT_FINISHED to handler,
     * or -EXPORT_FINISHED with the error message as obj.
     */
    public void exportVideo(final Application application, final Handler handler, final String itemId,
                            final String path, final boolean watermark) {
        // The player and the watermark text are captured on the calling thread, so a load that
        // replaces artPlayer during the export does not change the picture being written.
        final ArtPlayer player = artPlayer;
        final String mark = watermark ? application.getString(R.string.app_name) : null;
        new WorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Raised here so that a missing picture reaches the handler as
                    // -EXPORT_FINISHED, like any other failure.
                    if (player == null || player.bitmap == null) {
                        throw new IllegalStateException("no picture loaded for " + itemId);
                    }
                    MotionJpegWriter writer = new MotionJpegWriter(EXPORT_SIZE, EXPORT_SIZE, EXPORT_FPS);
                    // fills is the replay canvas: white, the size of the player's bitmap, and
                    // painted one region at a time. frameBitmap is the fixed square frame that
                    // each step is scaled into.
                    Bitmap fills = Bitmap.createBitmap(player.bitmap.getWidth(), player.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    fills.eraseColor(Color.WHITE);
                    Canvas fillCanvas = new Canvas(fills);
                    fillCanvas.scale(player.densityScale, player.densityScale);
                    Bitmap frameBitmap = Bitmap.createBitmap(EXPORT_SIZE, EXPORT_SIZE, Bitmap.Config.ARGB_8888);
                    cachedBitmap = frameBitmap;
                    Canvas frame = new Canvas(frameBitmap);
                    // The regions come back in the order given by filledIds, and that order is the
                    // order of the replay.
                    List<Segment> order = player.segmentsOf(player.filledIds);
                    // This is the ceiling of regions over EXPORT_MAX_STEPS, never less than 1. For
                    // example, 100 regions give 1 per frame, 121 give 2, and 250 give 3, which
                    // makes 84 frames. An empty list still gives 1, and the loop below then adds
                    // no frames.
                    int perFrame = Math.max(1, (order.size() + EXPORT_MAX_STEPS - 1) / EXPORT_MAX_STEPS);
                    // The first frame is the blank white picture, drawn before any region is
                    // painted.
                    writer.addFrame(drawFrame(frame, frameBitmap, fills, mark));
                    for (int i = 0; i < order.size(); ) {
                        // The check on i ends the last group early when the count does not divide
                        // evenly.
                        for (int n = 0; n < perFrame && i < order.size(); n++) {
                            player.paint(fillCanvas, order.get(i++));
                        }
                        writer.addFrame(drawFrame(frame, frameBitmap, fills, mark));
                    }
                    // The finished frame is encoded once, and its bytes are repeated EXPORT_FPS
                    // times.
                    byte[] last = drawFrame(frame, frameBitmap, fills, mark);
                    for (int i = 0; i < EXPORT_FPS; i++) {
                        writer.addFrame(last);
                    }
                    File file = new File(path);
                    writer.writeTo(file);
                    // The gallery gets its copy of the video, as a save of an existing one does.
                    FileStore.copyToCache(application, path, itemId);
                    // The cache fields are set only once both the write and the copy have
                    // succeeded.
                    cachedPath = path;
                    cachedUri = Uri.fromFile(file);
                    handler.sendEmptyMessage(EXPORT_FINISHED);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = -EXPORT_FINISHED;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Clears the frame, draws fills scaled to fit the square and centred, puts the watermark on
     * top, and returns the frame as a quality-90 JPEG. For example, a 600 by 400 fills gets scale
     * min(1.2, 1.8) = 1.2, which draws a 720 by 480 image offset by (0, 120).
     */
    private static byte[] drawFrame(Canvas frame, Bitmap frameBitmap, Bitmap fills, String mark) {
        frame.drawColor(Color.WHITE);
        float scale = Math.min(EXPORT_SIZE / (float) fills.getWidth(), EXPORT_SIZE / (float) fills.getHeight());
        frame.save();
        frame.translate((EXPORT_SIZE - fills.getWidth() * scale) / 2F, (EXPORT_SIZE - fills.getHeight() * scale) / 2F);
        frame.scale(scale, scale);
        frame.drawBitmap(fills, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // restore undoes the translate and scale, so the watermark is placed in plain frame
        // coordinates.
        frame.restore();
        if (mark != null) {
            BitmapHelper.drawWatermark(frame, EXPORT_SIZE, EXPORT_SIZE, mark);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frameBitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }
}
