/*
 * Opens the painting screen under Robolectric and plays it through synthetic input: touches mapped
 * onto region centres, palette clicks, and the hint, bucket and back controls. Each test then
 * checks what the screen exposes: the view's filled ids and picked colour, the palette text, the
 * progress bar, the counters and the saved database row. Every test starts with open, which stores
 * the ActivityController in a shared static field and polls the main looper until loading ends.
 * Asset counts, preferences and saved rows are set before open wherever the screen reads them on
 * start.
 */
package com.elrator.rennonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.TextView;

import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.PaintingStatusItem;
import com.elrator.rennonix.orm.UserAssetsBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.admanager.AdManager;
import app.admanager.Prefs;
import app.util.AppUtils;
import artwork.ArtPlayer;
import artwork.ImageHolder;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * The painting screen as the gallery opens it, on the bundled picture a7228070: regions 1..8,
 * colours 1..7 (#81d4fa, #ffeb3b, #66bb6a, #ffcc80, #e53935, #8d6e63, #26c6da), the last one
 * with regions 7 and 8, the sun (region 2) a hole in the sky (region 1).
 */
@RunWith(RobolectricTestRunner.class)
public class PaintingScreenTest {
    /**
     * The picture id every test except the last opens.
     */
    static final String ID = "a7228070";
    /**
     * The colour order saved once colour 1 is finished: the palette from the class comment with
     * #81d4fa moved from the front to the end. Every colour carries a trailing semicolon,
     * including the last one.
     */
    static final String ORDER = "#ffeb3b;#66bb6a;#ffcc80;#e53935;#8d6e63;#26c6da;#81d4fa;";
    /**
     * The Robolectric application, used for preferences, the files directory and the image paths.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openDatabase() {
        // Runs before every test, ahead of any database query or update the tests make.
        AppUtils.initOnce(app);
    }

    /**
     * The controller built by the latest open; quittingThroughTheExitDialogSavesProgress drives it
     * through pause, stop and destroy. Each call to open replaces it.
     */
    static ActivityController<GameActivity> controller;

    /** Opens the screen as PaintItemAdapter does and lets the bundled data load and draw. */
    static GameActivity open(String itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("src", "src_normal").putExtra("itemId", itemId);
        // setup() takes the activity through create, start, resume and visible before the loading
        // wait begins.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity activity = controller.get();
        View loading = activity.findViewById(R.id.paint_loading_fl);
        // The overlay going to GONE marks a finished load. isFinishing covers the failing case, so
        // a screen that gives up also ends the wait.
        until(() -> loading.getVisibility() == View.GONE || activity.isFinishing());
        // The field is read directly and may still be null, so the single draw onto an empty
        // Canvas is skipped in that case.
        if (activity.mOPImageView != null) {
            activity.mOPImageView.draw(new android.graphics.Canvas());
        }
        return activity;
    }

    /**
     * Polls for at most 300 rounds. Each round advances the main looper by 100 ms and sleeps 30 ms
     * of real time, which is about 30 s of looper time and 9 s of wall time. It returns quietly if
     * the condition never holds, so callers assert afterwards.
     */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            run(100);
            try {
                // idleMainLooper runs only main-looper tasks, so the real sleep gives background
                // loading threads a chance to progress.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void run(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // span.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds one event carrying one pointer per x,y pair, with pointer i given id i. A trailing
     * odd value is dropped, so four values make two pointers.
     */
    static MotionEvent event(int action, long time, float... xy) {
        int count = xy.length / 2;
        PointerProperties[] ids = new PointerProperties[count];
        PointerCoords[] points = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new PointerProperties();
            ids[i].id = i;
            points[i] = new PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
            points[i].pressure = 1;
        }
        // The down time is read on each call. time is the offset of the event time from it, so a
        // gesture's steps are ordered by that argument.
        long down = SystemClock.uptimeMillis();
        // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, down + time, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void touch(View view, float x, float y) {
        // A tap is a down followed by an up 50 ms later at the same point, with no moves in
        // between.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, x, y));
    }

    /** Where region id's number sits on screen. */
    static float[] onScreen(GameActivity activity, int id) {
        // Scales the segment centre by densityScale, then maps it through drawMatrix into view
        // coordinates. A centre of (10, 20) at densityScale 2 becomes (20, 40) before the matrix
        // is applied.
        ArtPlayer player = activity.mOPImageView.artPlayer;
        for (ImageHolder.Segment segment : player.holder.segments) {
            if (segment.id == id) {
                float[] point = {segment.center.x * player.densityScale, segment.center.y * player.densityScale};
                player.drawMatrix.mapPoints(point);
                return point;
            }
        }
        // An id with no segment fails the test instead of tapping some other point.
        throw new AssertionError("no region " + id);
    }

    static void tapRegion(GameActivity activity, int id) {
        // The position is recomputed on every call, so it follows any pan or zoom done earlier.
        float[] point = onScreen(activity, id);
        touch(activity.mOPImageView, point[0], point[1]);
    }

    static void pick(GameActivity activity, int position) {
        // position is the zero-based adapter position, so 3 is colour number 4. Scrolling first
        // means the row has a holder; findViewHolderForAdapterPosition returns null for rows that
        // are not laid out.
        activity.mColorListView.scrollToPosition(position);
        run(100);
        activity.mColorListView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 600 ms of looper time lets the click's delayed effects run before the test reads the
        // picked colour.
        run(600);
    }

    /** The palette as shown: number, colour, F finished, S selected. */
    static String palette(GameActivity activity) {
        // An item prints as, for example, "1#81d4faS " or "7#26c6daF "; trim removes the last
        // trailing space.
        StringBuilder text = new StringBuilder();
        for (Object object : activity.mColorAdapter.colorItems) {
            ImageHolder.PaintItemData item = (ImageHolder.PaintItemData) object;
            text.append(item.number).append(item.color).append(item.finished ? "F" : "").append(item.selected ? "S " : " ");
        }
        return text.toString().trim();
    }

    static String text(GameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensBundledPictureWithItsPalette() {
        GameActivity activity = open(ID);
        // A fresh start shows the first colour picked, a progress maximum of 8 (one per region),
        // nothing filled and no buckets.
        assertEquals(View.GONE, activity.findViewById(R.id.paint_loading_fl).getVisibility());
        assertEquals("1#81d4faS 2#ffeb3b 3#66bb6a 4#ffcc80 5#e53935 6#8d6e63 7#26c6da", palette(activity));
        assertEquals("#81d4fa", activity.mOPImageView.getPickColor());
        assertEquals(8, activity.mBottomLoading.getMax());
        assertEquals(0, activity.mBottomLoading.getProgress());
        assertEquals("0", text(activity, R.id.bucket_tv));
    }

    @Test
    public void tapFillsOnlyARegionOfThePickedColour() {
        GameActivity activity = open(ID);
        pick(activity, 3);
        assertEquals("#ffcc80", activity.mOPImageView.getPickColor());
        assertEquals("#ffcc80", activity.mSelectedColor);
        // Region 4 is the only region of #ffcc80, the colour at position 3.
        float[] house = onScreen(activity, 4);
        // A pinch whose first finger rests on the house: its last lift is no tap.
        View view = activity.mOPImageView;
        float x = house[0], y = house[1];
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, x, y));
        // The second pointer lands 100 px below the first; its index, 1, is shifted into the
        // action as Android encodes it. The moves spread it to 200 px while the first finger stays
        // on the house.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, x, y, x, y + 100));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10 + 20 * step, x, y, x, y + 100 + 20 * step));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, x, y, x, y + 200));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 220, x, y));
        // The house's screen position changed, so the gesture moved the picture. The empty fill
        // after the next tap shows that the final lift on the house filled nothing.
        assertNotEquals(house[1], onScreen(activity, 4)[1], 0.5F);
        // Region 1 belongs to #81d4fa, which is not the picked colour, so tapping it fills
        // nothing.
        tapRegion(activity, 1);
        assertEquals("", activity.mOPImageView.getFilledIds());
        tapRegion(activity, 4);
        assertEquals("4,", activity.mOPImageView.getFilledIds());
        // Progress counts filled regions: one of the 8.
        assertEquals(1, activity.mBottomLoading.getProgress());
    }

    @Test
    public void finishedColourMovesToTheEndAndTheNextIsPicked() {
        GameActivity activity = open(ID);
        // Region 1 is the only region of colour 1, so a single tap finishes that colour. The run
        // lets the palette reorder.
        tapRegion(activity, 1);
        run(1000);
        assertEquals("2#ffeb3bS 3#66bb6a 4#ffcc80 5#e53935 6#8d6e63 7#26c6da 1#81d4faF", palette(activity));
        assertEquals("#ffeb3b", activity.mOPImageView.getPickColor());
        // With the switch off the finished colour stays picked: the bucket asks for a colour.
        Prefs.putBoolean(app, "p_auto_switch_color", false);
        // Gives the bucket test later in this method one bucket, so that touch is not the
        // empty-bucket case.
        UserAssetsBox.updateBucket(1);
        // Region 2 is the whole of colour 2, so the colour finishes and moves to the end, yet
        // stays picked.
        tapRegion(activity, 2);
        run(1000);
        assertEquals("3#66bb6a 4#ffcc80 5#e53935 6#8d6e63 7#26c6da 1#81d4faF 2#ffeb3bF", palette(activity));
        assertEquals("#ffeb3b", activity.mOPImageView.getPickColor());
        touch(activity.mBucketLayout, 0, 0);
        assertNotNull(shadowOf(app).getLatestPopupWindow());
        // The popup opens and no bucket is spent: the count is still 1.
        assertEquals(1, UserAssetsBox.getUserAssets().getBucket());
    }

    @Test
    public void bucketFillsEveryRegionOfTheColourAndSpendsOne() {
        // Set before open because the counter text is read on start and shows "1".
        UserAssetsBox.updateBucket(1);
        GameActivity activity = open(ID);
        assertEquals("1", text(activity, R.id.bucket_tv));
        // Position 6 is colour 7, which owns regions 7 and 8; one bucket fills both and progress
        // becomes 2.
        pick(activity, 6);
        touch(activity.mBucketLayout, 0, 0);
        assertEquals("7,8,", activity.mOPImageView.getFilledIds());
        assertEquals(2, activity.mBottomLoading.getProgress());
        assertEquals(0, UserAssetsBox.getUserAssets().getBucket());
        assertEquals("0", text(activity, R.id.bucket_tv));
    }

    @Test
    public void hintCentresTheNextUnfilledRegionAndSpendsOne() {
        // Two hints: the first centres region 7 and leaves "1"; the second centres region 8 and
        // leaves 0.
        UserAssetsBox.updateHint(2);
        GameActivity activity = open(ID);
        pick(activity, 6);
        View view = activity.mOPImageView;
        // The view's "centre" is its size over 1.6 (OPImageViewS.baseScale).
        touch(activity.mFindMaskLayout, 0, 0);
        // For a view 480 px wide the expected x is 480 / 1.6 = 300.
        assertEquals(view.getWidth() / 1.6F, onScreen(activity, 7)[0], 0.5F);
        assertEquals(view.getHeight() / 1.6F, onScreen(activity, 7)[1], 0.5F);
        assertEquals("1", text(activity, R.id.find_msk_textview));
        touch(activity.mFindMaskLayout, 0, 0);
        assertEquals(view.getWidth() / 1.6F, onScreen(activity, 8)[0], 0.5F);
        assertEquals(0, UserAssetsBox.getUserAssets().getHint());
        // A hint only moves the picture and fills nothing.
        assertEquals("", activity.mOPImageView.getFilledIds());
    }

    @Test
    public void withNoneLeftARewardedVideoCreditsThreeHintsOrOneBucket() {
        // Ad unit ids are set before open. Hint and bucket counts are both 0 here, so each touch
        // takes the rewarded path.
        AdManager.initAdUnitIds();
        GameActivity activity = open(ID);
        // Both touches wait on the "bucket" ad unit being ready before they are made.
        until(() -> AdManager.isAdReady("bucket"));
        touch(activity.mFindMaskLayout, 0, 0);
        // A rewarded video credits 3 hints and, after the second touch, 1 bucket. Both counts are
        // polled because the credit arrives asynchronously.
        until(() -> UserAssetsBox.getUserAssets().getHint() == 3);
        assertEquals("3", text(activity, R.id.find_msk_textview));
        until(() -> AdManager.isAdReady("bucket"));
        touch(activity.mBucketLayout, 0, 0);
        until(() -> UserAssetsBox.getUserAssets().getBucket() == 1);
        assertEquals("1", text(activity, R.id.bucket_tv));
        // With a bucket in stock, the add-bucket badge is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.paint_add_bucket).getVisibility());
        assertEquals("", activity.mOPImageView.getFilledIds());
    }

    @Test
    public void quittingThroughTheExitDialogSavesProgress() {
        GameActivity activity = open(ID);
        tapRegion(activity, 1);
        run(1000);
        // Back opens the exit dialog rather than finishing; only its quit button finishes the
        // screen.
        touch(activity.findViewById(R.id.gameplay_back_btn), 0, 0);
        assertTrue(activity.mExitDialog.isShowing());
        touch(activity.mExitDialog.findViewById(R.id.exit_dialog_quit), 0, 0);
        until(activity::isFinishing);
        PaintingStatusItem row = OilPaintDBHelper.queryPaintingItem(ID);
        assertEquals("inprogress", row.getStatus());
        assertEquals("1,", row.getFilledIds());
        // The saved pick is the colour that was switched to automatically after colour 1 finished.
        assertEquals("#ffeb3b", row.getPickColor());
        assertEquals(ORDER, row.getAllSortColor());
        // One of eight regions is 12.5 percent; the row holds 12.
        assertEquals(12, row.getPercent());
        // The hint image appears asynchronously after quitting, so its size is polled before it is
        // asserted.
        until(() -> new File(AppUtils.getHintImagePath(app, ID)).length() > 0);
        assertTrue(new File(AppUtils.getHintImagePath(app, ID)).length() > 0);
        // Once the screen is gone, its banner refresh timer is stopped.
        controller.pause().stop().destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // which is how the stop is observed.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void reopeningRestoresFillsOrderAndPickedColour() {
        // Seeds a row with the sky filled, #26c6da picked and the finished-first order, so open
        // restores all three.
        OilPaintDBHelper.updatePaintingItem("inprogress", ID, "1,", "#26c6da", ORDER, 12);
        GameActivity activity = open(ID);
        assertEquals("1,", activity.mOPImageView.getFilledIds());
        assertEquals(1, activity.mBottomLoading.getProgress());
        assertEquals("2#ffeb3b 3#66bb6a 4#ffcc80 5#e53935 6#8d6e63 7#26c6daS 1#81d4faF", palette(activity));
        assertEquals("#26c6da", activity.mOPImageView.getPickColor());
        // The picked cell is brought into view, so finishing its colour moves it on.
        tapRegion(activity, 7);
        // Regions 7 and 8 finish #26c6da. It moves to the end marked F, and #8d6e63, just before
        // it, becomes the selected one.
        tapRegion(activity, 8);
        run(1000);
        assertEquals("2#ffeb3b 3#66bb6a 4#ffcc80 5#e53935 6#8d6e63S 1#81d4faF 7#26c6daF", palette(activity));
    }

    @Test
    public void finishingTheLastColourCompletesThePicture() {
        // Six of eight regions filled is 75 percent. The saved pick, #8d6e63, owns the already
        // filled region 6.
        OilPaintDBHelper.updatePaintingItem("inprogress", ID, "1,2,3,4,5,6,", "#8d6e63",
                "#26c6da;#81d4fa;#ffeb3b;#66bb6a;#ffcc80;#e53935;#8d6e63;", 75);
        GameActivity activity = open(ID);
        // The screen opens on #26c6da, first in the saved order, not on the finished saved pick.
        assertEquals("#26c6da", activity.mOPImageView.getPickColor());
        tapRegion(activity, 7);
        tapRegion(activity, 8);
        // The completion screen starts asynchronously. peek leaves the intent in place, and get
        // then takes it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ID, next.getStringExtra("itemId"));
        PaintingStatusItem row = OilPaintDBHelper.queryPaintingItem(ID);
        assertEquals("completed", row.getStatus());
        assertEquals(100, row.getPercent());
        assertEquals("1,2,3,4,5,6,7,8,", row.getFilledIds());
        // Completing writes both the preview image and the hint image.
        assertTrue(new File(AppUtils.getPreviewPath(app, ID)).length() > 0);
        assertTrue(new File(AppUtils.getHintImagePath(app, ID)).length() > 0);
    }

    @Test
    public void unreadableDataIsTriedFiveTimesThenTheScreenGivesUp() throws Exception {
        // A picture that is not bundled, cached with an artwork file that cannot be read.
        File dir = new File(app.getFilesDir(), "5e7a1110");
        dir.mkdirs();
        Files.write(new File(dir, "1.data").toPath(), "[\"FF0000\"]".getBytes(StandardCharsets.UTF_8));
        // The second file is cut off partway through the SVG's opening tag.
        Files.write(new File(dir, "2.data").toPath(), "<svg width=\"10\"".getBytes(StandardCharsets.UTF_8));
        GameActivity activity = open("5e7a1110");
        until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The counter ends at 6 after the first attempt and five retries.
        assertEquals(6, activity.retryCount);
        assertEquals(app.getString(R.string.data_load_failed), ShadowToast.getTextOfLatestToast());
        // Giving up removes the cached folder along with its unreadable files.
        assertFalse(dir.exists());
    }
}
