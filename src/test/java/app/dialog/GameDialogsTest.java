/*
 * Tests the painting screen's claim and exit dialogs. painting builds the screen for one item as
 * the gallery opens it and waits until the loading overlay hides. The tests then push progress
 * through the view's progress listener to raise the reward dialog, or press back to raise the exit
 * dialog, and check the hints, whether an interstitial was shown and the result code.
 */
package app.dialog;

import static app.dialog.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.orm.UserAssetsBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.admanager.AdManager;
import app.ads.AdLoader;
import app.listener.ProgressListener;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {

    /** The painting screen as the gallery opens it. */
    static GameActivity painting() throws Exception {
        resetAds();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("src", "src_normal").putExtra("itemId", "a7228070");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Up to 200 rounds, each a 20 ms real sleep so that work off the main thread can progress,
        // plus 100 ms of looper time; the wait ends once the overlay is no longer visible.
        for (int i = 0; i < 200 && activity.findViewById(R.id.paint_loading_fl).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            run(100);
        }
        return activity;
    }

    @Test
    public void doubleClaimGivesSixHints() throws Exception {
        GameActivity activity = painting();
        ProgressListener progress = (ProgressListener) activity.mOPImageView.artPlayer.progressListener;
        // Half the total, rounded up: a total of 7 gives (7 + 1) / 2 = 4. Reaching it opens the
        // reward dialog.
        progress.onProgress((progress.totalProgress + 1) / 2);
        RewardClaimDialog dialog = latest();
        assertTrue(dialog.isShowing());
        // The action button plays the ready video and closes the dialog; 5000 ms of looper time
        // then lets the reward reach the assets and the hint counter.
        dialog.findViewById(R.id.action_button).performClick();
        assertFalse(dialog.isShowing());
        run(5000);
        assertEquals(6, UserAssetsBox.getUserAssets().getHint());
        assertEquals("6", activity.mFindMaskText.getText().toString());
    }

    @Test
    public void singleClaimAfterExitAd() throws Exception {
        GameActivity activity = painting();
        ((ProgressListener) activity.mOPImageView.artPlayer.progressListener).onProgress(100);
        RewardClaimDialog dialog = latest();
        // No video ready: the double claim asks to wait and loads one.
        AdLoader.getInstance().rewardedQueue.clear();
        dialog.findViewById(R.id.action_button).performClick();
        assertEquals(activity.getString(R.string.video_loading), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        run(0);
        // The click without a video queued a load for hint3.
        assertTrue(AdManager.isAdReady("hint3"));

        AdManager.loadAd(activity, null, "ad_inter_others", null, false);
        run(0);
        // With an interstitial queued, continue shows it (the queue empties) and closes the
        // dialog; the single claim lands once the looper runs.
        dialog.findViewById(R.id.receive_continue).performClick();
        assertTrue(AdLoader.getInstance().interstitialQueue.isEmpty());
        assertFalse(dialog.isShowing());
        run(5000);
        // Three hints, half of the doubled claim's six.
        assertEquals(3, UserAssetsBox.getUserAssets().getHint());
    }

    @Test
    public void quitPaintingAfterExitAd() throws Exception {
        GameActivity activity = painting();
        // Back opens the exit dialog once the looper runs.
        activity.onBackPressed();
        run(0);
        ExitPaintDialog dialog = latest();
        tap(dialog.findViewById(R.id.exit_dialog_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        AdManager.loadAd(activity, null, "ad_inter_others", null, false);
        run(0);
        activity.onBackPressed();
        run(0);
        // The test relies on the second back reshowing the same dialog instance, so the earlier
        // reference is tapped again.
        tap(dialog.findViewById(R.id.exit_dialog_quit));
        run(0);
        // Quitting showed the queued interstitial, then finished the screen with result code 1101,
        // which the test checks as is.
        assertTrue(AdLoader.getInstance().interstitialQueue.isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(1101, shadowOf(activity).getResultCode());
    }
}
