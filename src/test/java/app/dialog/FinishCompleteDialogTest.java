/*
 * Tests the dialog shown when a picture is finished: the claim rows, paid for with a preloaded
 * video, and the skip button, which may show the finish interstitial. finished opens the completed
 * screen for a fixed item and category after resetting the static ad state, then runs the looper
 * so that the dialog is up for latest. Assets are checked through UserAssetsBox and ad use through
 * AdLoader's interstitial queue.
 */
package app.dialog;

import static app.dialog.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.elrator.rennonix.CompletedActivity;
import com.elrator.rennonix.orm.UserAssets;
import com.elrator.rennonix.orm.UserAssetsBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.admanager.AdManager;
import app.ads.AdLoader;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class FinishCompleteDialogTest {

    static CompletedActivity finished() {
        resetAds();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletedActivity.class)
                .putExtra("itemId", "a7228070").putExtra("K_CATEGORY", "Animals");
        CompletedActivity activity = Robolectric.buildActivity(CompletedActivity.class, intent).setup().get();
        run(0);
        return activity;
    }

    @Test
    public void fourClaimsGrantAndClose() {
        CompletedActivity activity = finished();
        FinishCompleteDialog dialog = latest();
        // The painting screen preloads the video, as GameActivity does.
        AdManager.loadAdDelayed(0, activity, "double_claim", true);
        // The diamond row comes first, then the three video rows in turn, each after 2000 ms so
        // that the rewarded ad reloaded after the previous show is ready.
        dialog.findViewById(R.id.diamond_action).performClick();
        for (int row : new int[]{R.id.double_action_hints, R.id.double_action_bucket, R.id.double_action_token}) {
            run(2000);
            dialog.findViewById(row).performClick();
            // Delivers that show's reward callbacks before the next row is clicked.
            run(0);
        }
        UserAssets assets = UserAssetsBox.getUserAssets();
        // Totals after the four claims.
        assertEquals(5, assets.getHint());
        assertEquals(2, assets.getBucket());
        assertEquals(2, assets.getDiamond());
        assertEquals(activity.getString(R.string.claim_success), ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the last claim and closes 1000 ms later.
        assertTrue(dialog.isShowing());
        run(1000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoRowsAndSkip() {
        CompletedActivity activity = finished();
        FinishCompleteDialog dialog = latest();
        // No video yet: only a toast.
        dialog.findViewById(R.id.double_action_hints).performClick();
        assertEquals(activity.getString(R.string.video_loading), ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserAssetsBox.getUserAssets().getHint());

        // A claimed video spares the user the finish ad on skip.
        AdManager.loadAdDelayed(0, activity, "double_claim", false);
        AdManager.loadAd(activity, null, "ad_inter_others", null, false);
        run(0);
        dialog.findViewById(R.id.double_action_hints).performClick();
        dialog.findViewById(R.id.finish_skip).performClick();
        assertFalse(dialog.isShowing());
        // The interstitial is still queued, so skip did not show it.
        assertEquals(1, AdLoader.getInstance().interstitialQueue.size());

        // Without a claim, skip shows it.
        dialog = new FinishCompleteDialog(activity); // as CompletedActivity opens it
        dialog.show();
        dialog.findViewById(R.id.finish_skip).performClick();
        assertFalse(dialog.isShowing());
        // The queue is now empty: this dialog had no claim, so skip showed the loaded
        // interstitial.
        assertTrue(AdLoader.getInstance().interstitialQueue.isEmpty());
    }
}
