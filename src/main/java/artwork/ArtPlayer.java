/*
 * Holds a picture's regions and its painting state, and draws it. ImageHolder's byColor and
 * bySymbol lists hold only the regions still unfilled: fill draws a region into the fill bitmap
 * and removes it from both. filledIds and completedColors record the progress as strings, which
 * applyFilledIds and setSortColors read back. A replay paints the same ids in order onto a
 * separate bitmap, which draw prefers while it exists. Snapshot renders the painted state into any
 * bounds.
 */
package artwork;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.callback.ProgressCallback;
import artwork.ImageHolder.Segment;
import com.elrator.rennonix.item.ShadingPainter;
import listener.AutoPlayListener;
import listener.ColorFinishedListener;

/**
 * Draws a picture and keeps its painting state. Fills are kept in a bitmap at densityScale
 * pixels per picture unit (canvas draws in picture units); drawMatrix maps that bitmap to the
 * view. The regions still to fill are outlined, the picked colour's ones shaded and numbered.
 */
public class ArtPlayer extends Drawable {
    /** The same factor as OPImageViewS.baseScale, so the view's point mappings agree with ours. */
    public static final float DENSITY = 1.6F;
    /** Below this many pixels on screen a region's number is not drawn. */
    private static final float MIN_LABEL_PX = 9F;
    /**
     * Total replay time, split evenly over the filled regions, with each step lasting at least 16
     * ms. 100 regions take 30 ms each, about 3 s in all; 1000 regions would get 3 ms each, are
     * held to 16 ms, and take about 16 s.
     */
    private static final long REPLAY_MS = 3000L;
    /**
     * Scales each pixel of the 2x2 tile, so each checker square is 8 picture units, or 12.8 bitmap
     * pixels at DENSITY.
     */
    private static final float HIGHLIGHT_UNIT = 8F;

    public final ImageHolder holder;
    /** A preview shows the picture without highlight or numbers and takes no taps. */
    public final boolean preview;
    /**
     * Starts white and collects the fills; release sets it to null, after which nothing draws.
     */
    public Bitmap bitmap;
    /**
     * Pre-scaled by densityScale, so region paths in picture units can be drawn onto it directly.
     */
    public Canvas canvas;
    public final float densityScale = DENSITY;
    /**
     * For example, a picture 500 units wide gives 800 bitmap pixels.
     */
    public final float bitmapWidth;
    public final float bitmapHeight;
    public final Matrix drawMatrix = new Matrix();
    /** The fitted matrix of the view's first draw. */
    public final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array for reading drawMatrix; index 0 is the x scale.
     */
    public final float[] matrixValues = new float[9];
    public final RectF boundsRect = new RectF();
    /** While set, roundedScale is left as it is. */
    public boolean scaleLocked;
    /** Ten times the scale, rounded up; decides whether numbers are drawn. */
    public int roundedScale = 10;
    /** The picture as painted, drawn into whatever bounds it gets: for snapshots. */
    public final Drawable drawable = new Snapshot();

    /**
     * An empty string means no colour is picked, and taps are then ignored. The value must be a
     * key of byColor for taps to fill anything.
     */
    public String currentColor = "";
    /** Filled region ids in the order they were filled, each followed by ",". */
    public String filledIds = "";
    /** Finished colours in the order they were finished, each followed by ";". */
    public String completedColors = "";
    /** Position of the hint among the picked colour's regions. */
    public int index = -1;
    public ProgressCallback progressListener;
    public ColorFinishedListener brushCallback;
    public AutoPlayListener autoPlayListener;
    /**
     * True while replay steps are scheduled; false when paused or stopped.
     */
    public boolean playing;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replay steps run on the main thread, where invalidateSelf and the listener calls must
     * happen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can cancel exactly the steps that play posted.
     */
    private final Runnable replayStep = this::stepReplay;
    private Bitmap replayBitmap;
    private Canvas replayCanvas;
    private List<Segment> replayOrder;
    private int replayIndex;
    /**
     * Shared with ImageHolder.zoomState; once something marks it released, the next step ends the
     * replay chain.
     */
    private ZoomState replayState;

    public ArtPlayer(ImageHolder holder, boolean preview) {
        this.holder = holder;
        this.preview = preview;
        // A preview keeps roundedScale at 10, whatever zoom it is drawn at.
        this.scaleLocked = preview;
        // The sizes must be set before newFillBitmap, which reads them.
        bitmapWidth = holder.width * densityScale;
        bitmapHeight = holder.height * densityScale;
        bitmap = newFillBitmap();
        canvas = newFillCanvas(bitmap);
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1.2F);
        outlinePaint.setColor(0xFF9E9E9E);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(0x55607D8B);
        labelPaint.setColor(0xFF616161);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The highlight pair chosen in the settings (ShadingColors): the picked colour's regions are
     * shaded with its checkerboard, squares of HIGHLIGHT_UNIT picture units.
     */
    public void setHighlight(ShadingPainter painter) {
        // A 2x2 tile of first, second / second, first gives a checkerboard when repeated.
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        Bitmap tile = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        int first = Color.parseColor(painter.getFirst());
        int second = Color.parseColor(painter.getSecond());
        tile.setPixels(new int[]{first, second, second, first}, 0, 2, 0, 0, 2, 2);
        BitmapShader shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix unit = new Matrix();
        unit.setScale(HIGHLIGHT_UNIT, HIGHLIGHT_UNIT);
        shader.setLocalMatrix(unit);
        highlightPaint.setShader(shader);
    }

    private Bitmap newFillBitmap() {
        // Rounded up so fractional sizes fit: a width of 333 units gives 532.8, so 533 pixels.
        Bitmap fills = Bitmap.createBitmap((int) Math.ceil(bitmapWidth), (int) Math.ceil(bitmapHeight), Bitmap.Config.ARGB_8888);
        // White, so unfilled areas show blank under the outlines.
        fills.eraseColor(Color.WHITE);
        return fills;
    }

    private Canvas newFillCanvas(Bitmap fills) {
        Canvas fillCanvas = new Canvas(fills);
        fillCanvas.scale(densityScale, densityScale);
        return fillCanvas;
    }

    /** Draws one region's fill onto a fill canvas. */
    void paint(Canvas target, Segment segment) {
        fillPaint.setColor(Color.parseColor(segment.color));
        target.drawPath(segment.path, fillPaint);
    }

    /**
     * Fills one region, as a tap or the bucket does: it is drawn, its id recorded and it leaves
     * the lists of regions to fill.
     */
    public void fill(Segment segment) {
        // Padding both sides with commas matches whole ids only. With filledIds "12,3," the test
        // looks in ",12,3," for ",2,", does not match 12, and so records 2. A region filled twice
        // is recorded once.
        if (!("," + filledIds).contains("," + segment.id + ",")) {
            filledIds = filledIds + segment.id + ",";
        }
        // Drawn even when already recorded; painting the same colour again changes nothing
        // visible.
        paint(canvas, segment);
        List<Segment> sameColor = holder.byColor.get(segment.color);
        if (sameColor != null) {
            // After removal the region gets no more outline, shading or number, and taps no longer
            // find it.
            sameColor.remove(segment);
        }
        List<Segment> sameNumber = holder.bySymbol.get(String.valueOf(segment.symbol));
        if (sameNumber != null) {
            sameNumber.remove(segment);
        }
        markKeyDone(segment.symbol);
    }

    /** Drops a colour number from bySymbol once none of its regions is left. */
    public void markKeyDone(int number) {
        String key = String.valueOf(number);
        List<Segment> left = holder.bySymbol.get(key);
        // Only an existing, emptied list is removed; a number with regions left, or one already
        // gone, is left alone.
        if (left != null && left.isEmpty()) {
            holder.bySymbol.remove(key);
        }
    }

    /**
     * Restores saved progress: the picture is cleared and the listed regions ("id,id,") filled
     * in their order; a colour counts as finished when its last region comes.
     */
    public void applyFilledIds(String ids) {
        // Stopping first drops any replay bitmap, so the restored picture is what draws next.
        stop();
        holder.reset();
        // The bitmap and both strings start empty, so nothing of an earlier state survives the
        // restore.
        bitmap.eraseColor(Color.WHITE);
        filledIds = "";
        completedColors = "";
        for (Segment segment : segmentsOf(ids)) {
            fill(segment);
            List<Segment> left = holder.byColor.get(segment.color);
            // For example, if colour A has regions 4 and 7 and ids is "4,7,", A is marked finished
            // after 7. segmentsOf drops repeated ids, so a colour is never added twice.
            if (left != null && left.isEmpty()) {
                completedColors = completedColors + segment.color + ";";
            }
        }
        invalidateSelf();
    }

    /** The regions named by ids ("id,id,"), in that order; unknown ids are skipped. */
    List<Segment> segmentsOf(String ids) {
        HashMap<String, Segment> byId = new HashMap<>();
        for (Segment segment : holder.segments) {
            // Keyed by the id's text, the same form filledIds stores.
            byId.put(String.valueOf(segment.id), segment);
        }
        ArrayList<Segment> order = new ArrayList<>();
        if (ids != null) {
            // split drops the trailing empty piece, so "4,7," yields 4 and 7. A null or empty
            // string yields no regions.
            for (String id : ids.split(",")) {
                Segment segment = byId.get(id.trim());
                // A repeated id keeps only its first position.
                if (segment != null && !order.contains(segment)) {
                    order.add(segment);
                }
            }
        }
        return order;
    }

    public int filledCount() {
        // Correct only while byColor holds exactly the unfilled regions, which fill keeps true.
        return holder.segments.size() - unfilledCount();
    }

    private int unfilledCount() {
        int left = 0;
        for (List<Segment> segments : holder.byColor.values()) {
            left += segments.size();
        }
        return left;
    }

    /** How many colours still have regions to fill. */
    public int colorsLeft() {
        int left = 0;
        for (List<Segment> segments : holder.byColor.values()) {
            if (!segments.isEmpty()) {
                left++;
            }
        }
        return left;
    }

    /** Share of the regions filled, 0 to 100, rounded down: 100 only when all are. */
    public int percent() {
        // Integer division rounds down: 7 of 9 filled gives 77. An empty picture gives 0 instead
        // of dividing by zero.
        return holder.segments.isEmpty() ? 0 : filledCount() * 100 / holder.segments.size();
    }

    /**
     * The palette order, each colour followed by ";": the colours still to paint by number,
     * then the finished ones in the order they were finished.
     */
    public String getSortColors() {
        // Sorted by number; if one number had regions of several colours, the last region's colour
        // would win.
        TreeMap<Integer, String> byNumber = new TreeMap<>();
        for (Segment segment : holder.segments) {
            byNumber.put(segment.symbol, segment.color);
        }
        StringBuilder order = new StringBuilder();
        for (Map.Entry<Integer, String> entry : byNumber.entrySet()) {
            // The ";" suffix matches whole colours only. With numbers 1 to 3 as A, B, C and
            // completedColors "B;", the result is "A;C;B;".
            if (!completedColors.contains(entry.getValue() + ";")) {
                order.append(entry.getValue()).append(';');
            }
        }
        return order.append(completedColors).toString();
    }

    /** Takes the finishing order from a saved palette order; colours it misses keep theirs. */
    public void setSortColors(String colors) {
        StringBuilder done = new StringBuilder();
        if (colors != null) {
            for (String color : colors.split(";")) {
                // Only colours already finished are taken, each once, in the saved order. With
                // saved "C;x;A;" and completedColors "A;C;", done becomes "C;A;" and x is ignored.
                if (!color.isEmpty() && completedColors.contains(color + ";") && done.indexOf(color + ";") < 0) {
                    done.append(color).append(';');
                }
            }
        }
        // Finished colours the saved order lacks keep their own relative order, after the saved
        // ones.
        for (String color : completedColors.split(";")) {
            if (!color.isEmpty() && done.indexOf(color + ";") < 0) {
                done.append(color).append(';');
            }
        }
        completedColors = done.toString();
    }

    /** Multiplies the zoom around (px, py) in view pixels. */
    public void scaleBy(float sx, float sy, float px, float py) {
        // postScale multiplies the current zoom, so repeated pinch steps compound.
        drawMatrix.postScale(sx, sy, px, py);
        if (!scaleLocked) {
            drawMatrix.getValues(matrixValues);
            // For example, a scale of 1.25 gives 12.5, rounded up to 13. At 0.25 the result is 3
            // and becomes 2, so at small zoom only large labels pass the threshold in render.
            roundedScale = (int) Math.ceil(matrixValues[0] * 10.0F);
            if (roundedScale <= 3) {
                roundedScale = 2;
            }
        }
        invalidateSelf();
    }

    /**
     * A tap at point (picture units) fills the region of the picked colour under it; the
     * progress listener hears of it, and the colour-finished listener when it was the last.
     */
    public void handleTap(PointF point, Matrix viewMatrix) {
        // Previews and an empty colour ignore the tap before any lookup.
        if (preview || TextUtils.isEmpty(currentColor)) {
            return;
        }
        List<Segment> left = holder.byColor.get(currentColor);
        if (left == null) {
            return;
        }
        for (Segment segment : left) {
            // Region tests use picture units, so the point must already be mapped out of view
            // pixels. The first region in the list that contains it wins.
            if (segment.contains(point.x, point.y)) {
                // fill removes this region from left, the list being walked; the loop returns
                // right after, so it never goes on over the changed list.
                fill(segment);
                if (progressListener != null) {
                    progressListener.onProgress(1);
                }
                // left is the very list fill shrank, so empty means this tap filled the colour's
                // last region.
                if (left.isEmpty()) {
                    completedColors = completedColors + currentColor + ";";
                    if (brushCallback != null) {
                        brushCallback.onColorFinished(currentColor);
                    }
                }
                invalidateSelf();
                return;
            }
        }
    }

    /**
     * Replays the painting on a blank picture, one region at a time in the order they were
     * filled, over about three seconds; then autoPlayListener is told. With fromStart unset a
     * paused replay goes on where it stopped.
     */
    public void play(boolean fromStart) {
        // A released player does nothing.
        if (bitmap == null) {
            return;
        }
        // A fresh start, or a play with no paused replay, starts on a white bitmap using the
        // current filledIds. A paused replay keeps its bitmap and position.
        if (fromStart || replayBitmap == null) {
            replayBitmap = newFillBitmap();
            replayCanvas = newFillCanvas(replayBitmap);
            replayOrder = segmentsOf(filledIds);
            replayIndex = 0;
            replayState = new ZoomState();
            ImageHolder.zoomState = replayState;
        }
        playing = true;
        // Removing before posting keeps exactly one chain of steps running when play is called
        // twice.
        handler.removeCallbacks(replayStep);
        handler.post(replayStep);
    }

    private void stepReplay() {
        // Any of these ends the chain silently: paused, stopped, or its zoom state released. A
        // later play(false) picks up from replayIndex.
        if (!playing || replayState == null || replayState.released || replayCanvas == null) {
            return;
        }
        if (replayIndex < replayOrder.size()) {
            // One region per step. Each step posts the next, so the delay follows the order's
            // size.
            paint(replayCanvas, replayOrder.get(replayIndex++));
            invalidateSelf();
            handler.postDelayed(replayStep, Math.max(16L, REPLAY_MS / replayOrder.size()));
            return;
        }
        // Stop clears the replay bitmap before the listener runs, so the painted picture is
        // showing when it is told.
        stop();
        if (autoPlayListener != null) {
            autoPlayListener.onFinish();
        }
    }

    /** Pauses the replay (false) or lets it go on (true). */
    public void setPlaying(boolean playing) {
        if (playing) {
            play(false);
        } else {
            // The replay bitmap and index are kept, so setPlaying(true) resumes rather than
            // restarts.
            this.playing = false;
            handler.removeCallbacks(replayStep);
        }
    }

    /** Ends any replay; the picture shows as painted. */
    public void stop() {
        playing = false;
        handler.removeCallbacks(replayStep);
        // With the replay bitmap gone, draw falls back to the painted bitmap and the next play
        // starts fresh.
        replayBitmap = null;
        replayCanvas = null;
        invalidateSelf();
    }

    /** Stops and lets go of the bitmaps; the player draws nothing after this. */
    public void release() {
        stop();
        // Both bitmaps are now null, so draw and the Snapshot return at once.
        bitmap = null;
        canvas = null;
    }

    /** Draws in bitmap pixels: the fills, then the regions left, shaded and numbered if asked. */
    void render(Canvas target, Bitmap fills, boolean highlight, boolean labels) {
        // The fills are drawn first, one to one in bitmap pixels. The scale that follows puts the
        // paths, in picture units, over them.
        target.drawBitmap(fills, 0, 0, bitmapPaint);
        target.save();
        target.scale(densityScale, densityScale);
        // Null when no colour is picked; the test below compares lists by reference, so no list is
        // shaded then.
        List<Segment> picked = holder.byColor.get(currentColor);
        for (List<Segment> left : holder.byColor.values()) {
            for (Segment segment : left) {
                if (highlight && left == picked) {
                    target.drawPath(segment.path, highlightPaint);
                }
                target.drawPath(segment.path, outlinePaint);
            }
        }
        if (labels) {
            for (List<Segment> left : holder.byColor.values()) {
                for (Segment segment : left) {
                    // The label's size on screen must reach MIN_LABEL_PX. A labelSize of 4 gives 4
                    // × 1.6 × 1.0 = 6.4 px at roundedScale 10, so it is skipped, and 4 × 1.6 × 1.5
                    // = 9.6 px at 15, so it is drawn.
                    if (segment.labelSize * densityScale * roundedScale / 10F >= MIN_LABEL_PX) {
                        labelPaint.setTextSize(segment.labelSize);
                        // Adding a third of the text size to the baseline roughly centres the
                        // digits vertically on the region's centre.
                        target.drawText(String.valueOf(segment.symbol), segment.center.x,
                                segment.center.y + segment.labelSize / 3F, labelPaint);
                    }
                }
            }
        }
        target.restore();
    }

    @Override
    public void draw(Canvas target) {
        // While a replay runs its bitmap is drawn in place of the painted one.
        Bitmap fills = replayBitmap != null ? replayBitmap : bitmap;
        if (fills == null) {
            return;
        }
        target.save();
        target.concat(drawMatrix);
        // A replay or a preview shows only fills and outlines, with no shading or numbers.
        boolean details = replayBitmap == null && !preview;
        render(target, fills, details, details);
        target.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The fill bitmap starts white, so no transparent pixels are drawn.
        return PixelFormat.OPAQUE;
    }

    /** The painted picture scaled into its bounds, with the picked colour's regions shaded. */
    private final class Snapshot extends Drawable {
        @Override
        public void draw(Canvas target) {
            if (bitmap == null) {
                return;
            }
            Rect bounds = getBounds();
            target.save();
            target.translate(bounds.left, bounds.top);
            // Maps the whole bitmap onto the bounds; an 800x800 bitmap in 200x200 bounds is scaled
            // by 0.25 each way.
            target.scale(bounds.width() / bitmapWidth, bounds.height() / bitmapHeight);
            // A snapshot keeps the shading but never numbers, whatever the zoom.
            render(target, bitmap, true, false);
            target.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) bitmapWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) bitmapHeight;
        }

        /**
         * Alpha and colour filters are ignored by the snapshot.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
