/*
 * Robolectric tests for the screen shown after a picture is finished. Before each test, the
 * process state is reset, the media store provider is registered, the home screen is launched,
 * item c4258072 is stored as completed, and CompletedActivity is opened for it. The tests then
 * drive replay, download, share, watermark removal and continue. MainActivityTest's idle and until
 * helpers give posted work time to finish.
 */
package com.elrator.rennonix;

import static com.elrator.rennonix.MainActivityTest.home;
import static com.elrator.rennonix.MainActivityTest.idle;
import static com.elrator.rennonix.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elrator.rennonix.http.ContentServer;
import com.elrator.rennonix.orm.OilPaintDBHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.admanager.ImagePathHelper;
import app.admanager.Prefs;
import app.dialog.RateUsDialog;
import app.util.AppUtils;
import app.share.MediaStoreProvider;
import app.share.ShareChooseDialog;
import dorrofen.detail.DorroFenDetailDialogTest;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class CompletedActivityTest {
    MainActivity home;
    CompletedActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        ContentServer.start();
    }

    /** The home screen has preloaded its videos; the painting screen has just finished a picture. */
    @Before
    public void finishedPicture() throws Exception {
        // Reuses MainActivityTest's reset of the catalogue, ad queue and event bus. The provider
        // is registered next, so the media store answers before anything is saved.
        new MainActivityTest().freshProcess();
        MediaStoreProvider.register();
        home = home();
        // Six seconds of looper time let the home screen finish preloading before the painting is
        // recorded.
        idle(6000);
        // Stores five filled ids and 100 percent; the replay test expects exactly these ids back
        // from the preview.
        OilPaintDBHelper.updatePaintingItem("completed", "c4258072", "1,2,3,4,5,", "2E7D32", "", 100);
        DorroFenDetailDialogTest.finishedImage(home, "c4258072");
        activity = finish("c4258072");
    }

    /**
     * Opens the completed screen for an item in the "Flowers" category and returns it only once
     * the preview has built its player.
     */
    CompletedActivity finish(String itemId) throws Exception {
        Intent intent = new Intent(home, CompletedActivity.class).putExtra("itemId", itemId).putExtra("K_CATEGORY", "Flowers");
        CompletedActivity completed = Robolectric.buildActivity(CompletedActivity.class, intent).setup().get();
        // Waits up to ten seconds, because every test below reads artPlayer.
        until(() -> completed.previewView.artPlayer != null);
        return completed;
    }

    /**
     * Sends a bare ACTION_UP at (0,0) with no preceding ACTION_DOWN. It is used for views the
     * tests reach through touch handling instead of performClick.
     */
    public static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void replayPlaysThePaintingAgain() throws Exception {
        assertEquals("1,2,3,4,5,", activity.previewView.getFilledIds());
        View replay = activity.findViewById(R.id.finish_replay_imageview);
        // Replay shows the animated preview in place of the still image and hides its own button
        // while playing.
        replay.performClick();
        assertEquals(View.VISIBLE, activity.previewView.getVisibility());
        assertEquals(View.GONE, activity.previewImage.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());
        assertTrue(activity.previewView.artPlayer.playing);
        // The button returns when playback stops, and playing must then be false.
        until(() -> replay.getVisibility() == View.VISIBLE);
        assertFalse(activity.previewView.artPlayer.playing);
    }

    @Test
    public void downloadSavesThePictureToTheGallery() throws Exception {
        activity.downloadButton.performClick();
        // The save reports its result by toast, so the test waits for one before comparing the
        // text.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ImagePathHelper.getImagePath("c4258072")).exists());
        // The replay is exported as a video, and the gallery holds a copy of it.
        byte[] video = Files.readAllBytes(new File(AppUtils.getVideoPath(activity, "c4258072")).toPath());
        // Bytes 4 to 11 of an ISO base media file hold the ftyp box type and its major brand, and
        // "qt  " marks a QuickTime file.
        assertEquals("ftypqt  ", new String(video, 4, 8, "US-ASCII"));
        // ISO-8859-1 maps each byte to one char, so the search finds the text jpeg anywhere in the
        // file.
        assertTrue(new String(video, "ISO-8859-1").contains("jpeg"));
        // The gallery copy must have the same length as the exported video.
        assertEquals(video.length, new File(ImagePathHelper.getVideoPath("c4258072")).length());
    }

    @Test
    public void shareSendsThePictureToAnotherApp() throws Exception {
        activity.shareButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ShareChooseDialog);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.share_others));
        // Tapping "others" starts an ACTION_SEND whose stream ends in the item's png name.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("c4258072.png"));
        assertTrue(Prefs.getString(activity, "sp:pic:share").contains("c4258072"));
    }

    @Test
    public void rewardedVideoRemovesTheWatermark() throws Exception {
        activity.watermarkButton.performClick();
        // Gives posted work half a second before the watermark state is read.
        idle(500);
        assertFalse(activity.showWatermark);
        assertEquals(View.GONE, activity.watermarkButton.getVisibility());
        // The default true is returned when nothing is stored, so false shows that the flag was
        // written.
        assertFalse(Prefs.getBoolean(activity, "c4258072_watermark", true));
    }

    @Test
    public void continueReturnsAndTheFirstFinishOfTheDayAsksForARating() throws Exception {
        touch(activity.findViewById(R.id.complete_continue));
        // 2.5 seconds of looper time let the activity finish and the rating dialog appear.
        idle(2500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateUsDialog);
        // A second picture the same day finishes without a new prompt.
        CompletedActivity second = finish("c4258072");
        touch(second.findViewById(R.id.complete_continue));
        idle(2500);
        assertTrue(second.isFinishing());
        // Passes if the latest dialog is not a rating dialog or is still the first one, so no new
        // prompt appeared.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateUsDialog && ShadowDialog.getLatestDialog() != rate);
    }
}
