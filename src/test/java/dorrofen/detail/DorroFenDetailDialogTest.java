/*
 * Tests the My Art grid (dorrofen_recycleview) and the DorroFenDetailDialog that a tapped cell
 * opens. The tests cover continue, restart, delete, save to the gallery, share, watermark removal,
 * and the reload when the home returns from CompletedActivity. Setup seeds one in-progress and one
 * completed database row, writes the completed picture's files, then shows the home's second
 * navigation tab on its in-progress list. The UI is driven through MainActivityTest's static
 * helpers (home, idle, until, cell, controller), which these tests share with it.
 */
package dorrofen.detail;

import static com.elrator.rennonix.MainActivityTest.home;
import static com.elrator.rennonix.MainActivityTest.idle;
import static com.elrator.rennonix.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrator.rennonix.CompletedActivity;
import com.elrator.rennonix.CompletedActivityTest;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.MainActivityTest;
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
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.admanager.ImagePathHelper;
import app.admanager.Prefs;
import app.share.MediaStoreProvider;
import app.share.ShareChooseDialog;
import app.util.AppUtils;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class DorroFenDetailDialogTest {
    MainActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, since every test loads content from it.
        ContentServer.start();
    }

    /** Home, with one picture begun and one finished in the painting screen. */
    @Before
    public void paintings() throws Exception {
        // Each test begins from MainActivityTest's freshProcess. MediaStoreProvider is registered
        // before the home is built.
        new MainActivityTest().freshProcess();
        MediaStoreProvider.register();
        activity = home();
        // a7228070 is at 40% in progress. c4258072 is completed, and only it gets files written,
        // through finishedImage.
        OilPaintDBHelper.updatePaintingItem("inprogress", "a7228070", "1", "#ff0000", "ff0000", 40);
        OilPaintDBHelper.updatePaintingItem("completed", "c4258072", "1,2", "#00ff00", "00ff00", 100);
        finishedImage(activity, "c4258072");
        ((ViewGroup) activity.findViewById(R.id.navigation_view)).getChildAt(1).performClick();
        activity.findViewById(R.id.tab_in_progress).performClick();
        idle(200);
    }

    /** What the painting screen leaves of a finished picture: its artwork and its image. */
    public static void finishedImage(Activity activity, String itemId) throws Exception {
        // Unzips the bundled assets/items/<itemId>/data.zip entry by entry, next to the paint data
        // path. Files.copy without options throws FileAlreadyExistsException if a target already
        // exists, so each id is written once per fresh files directory.
        try (ZipInputStream zip = new ZipInputStream(activity.getAssets().open("items/" + itemId + "/data.zip"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Files.copy(zip, new File(AppUtils.getPaintDataPath(activity, itemId)).toPath().resolveSibling(entry.getName()));
            }
        }
        try (FileOutputStream out = new FileOutputStream(AppUtils.getPreviewPath(activity, itemId))) {
            // Writes a blank 64×64 bitmap as a JPEG at quality 90 to the preview path, so screens
            // that need the finished image find a file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    RecyclerView grid() {
        return activity.findViewById(R.id.dorrofen_recycleview);
    }

    DorroFenDetailDialog open() throws Exception {
        // Taps the image of the first cell. The dialog shows synchronously, so the latest shadow
        // dialog can be checked at once.
        MainActivityTest.cell(grid(), 0).findViewById(R.id.frg_explore_item_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DorroFenDetailDialog);
        // Idles 200 ms so the dialog can finish loading its content.
        idle(200);
        return (DorroFenDetailDialog) dialog;
    }

    @Test
    public void myArtListsPaintingsInProgressAndCompleted() throws Exception {
        TextView progress = MainActivityTest.cell(grid(), 0).findViewById(R.id.paint_item_progress_text);
        assertEquals(1, grid().getAdapter().getItemCount());
        // The single in-progress cell shows the row's percent as text.
        assertEquals("40%", progress.getText().toString());
        activity.findViewById(R.id.tab_completed).performClick();
        idle(200);
        assertEquals(1, grid().getAdapter().getItemCount());
        View badge = MainActivityTest.cell(grid(), 0).findViewById(R.id.paint_item_progress_text);
        // In the completed tab the same progress view shows the ic_completed_small badge as its
        // background.
        assertEquals(R.drawable.ic_completed_small, shadowOf(badge.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aPaintingGoneFromTheDatabaseLeavesMyArtWhenTapped() throws Exception {
        // The row goes away after the list was drawn, so the tapped cell is stale.
        OilPaintDBHelper.deletePaintItemLike("a7228070");
        MainActivityTest.cell(grid(), 0).findViewById(R.id.frg_explore_item_image).performClick();
        idle(200);
        // No dialog opens, and the list hides once it finds no paintings.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, grid().getVisibility());
    }

    @Test
    public void continueOpensThePaintingScreen() throws Exception {
        DorroFenDetailDialog dialog = open();
        dialog.findViewById(R.id.dorrofen_detail_continue).performClick();
        // The next started activity is read without running it, so the launch intent itself is
        // checked.
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("a7228070", game.getStringExtra("itemId"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void restartForgetsTheProgressAndOpensThePaintingScreen() throws Exception {
        open().findViewById(R.id.dorrofen_detail_restart).performClick();
        // Restart deletes the row before it launches the painting screen.
        assertNull(OilPaintDBHelper.queryPaintingItem("a7228070"));
        assertEquals("a7228070", shadowOf(activity).getNextStartedActivity().getStringExtra("itemId"));
    }

    @Test
    public void deleteRemovesThePaintingFromTheList() throws Exception {
        DorroFenDetailDialog dialog = open();
        dialog.findViewById(R.id.dorrofen_detail_delete).performClick();
        // Idles 300 ms for the deletion and the list refresh to finish.
        idle(300);
        assertNull(OilPaintDBHelper.queryPaintingItem("a7228070"));
        assertEquals(0, grid().getAdapter().getItemCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadSavesTheFinishedPictureToTheGallery() throws Exception {
        activity.findViewById(R.id.tab_completed).performClick();
        idle(200);
        DorroFenDetailDialog dialog = open();
        // In the completed tab, the dialog's continue button saves the picture.
        dialog.findViewById(R.id.dorrofen_detail_continue).performClick();
        // Saving finishes later, so the test waits until any toast appears.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
        // The saved file lands at the path ImagePathHelper gives for this id.
        assertTrue(new File(ImagePathHelper.getImagePath("c4258072")).exists());
    }

    @Test
    public void shareSavesThePictureAndSendsItToAnotherApp() throws Exception {
        activity.findViewById(R.id.tab_completed).performClick();
        idle(200);
        open().findViewById(R.id.dorrofen_detail_share).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ShareChooseDialog);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The "others" option gets a raw ACTION_UP at (0,0) and not a click. The send intent is
        // read right after, so that touch starts it synchronously.
        chooser.findViewById(R.id.share_others).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The streamed URI ends with the finished picture's "<itemId>.png".
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("c4258072.png"));
    }

    @Test
    public void watermarkGoesAfterARewardedVideoOnceOneIsReady() throws Exception {
        activity.findViewById(R.id.tab_completed).performClick();
        idle(200);
        DorroFenDetailDialog dialog = open();
        dialog.watermarkView.performClick();
        // Before any rewarded video is ready, a tap only shows a toast and the watermark stays.
        assertEquals(activity.getString(R.string.watermark_ad_not_ready), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.watermarkView.getVisibility());
        // 6 s of idling gives a rewarded video time to become ready.
        idle(6000);
        dialog.watermarkView.performClick();
        idle(500);
        assertEquals(View.GONE, dialog.watermarkView.getVisibility());
        // The preference "<itemId>_watermark" now reads false. The default of true is what an
        // unset key returns.
        assertFalse(Prefs.getBoolean(activity, "c4258072_watermark", true));
    }

    @Test
    public void myArtReloadsWhenHomeComesBackFromTheFinishedPicture() throws Exception {
        // Stopping the home first makes the later restart/start/resume run its return-to-front
        // path.
        MainActivityTest.controller.pause().stop();
        // a7228070 becomes completed, which leaves the in-progress list empty.
        OilPaintDBHelper.updatePaintingItem("completed", "a7228070", "1,", "ff0000", "", 100);
        finishedImage(activity, "a7228070");
        Intent intent = new Intent(activity, CompletedActivity.class).putExtra("itemId", "a7228070");
        CompletedActivity completed = Robolectric.buildActivity(CompletedActivity.class, intent).setup().get();
        // Continuing from the finished picture is the path back to the home that this test covers.
        CompletedActivityTest.touch(completed.findViewById(R.id.complete_continue));
        idle(500);
        MainActivityTest.controller.restart().start().resume();
        idle(200);
        // After resuming, the in-progress list has reloaded empty: the grid hides and the
        // no-paintings view shows.
        assertEquals(View.GONE, grid().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dorrofen_no_paintings).getVisibility());
    }
}
