package app.dialog;

import static app.dialog.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.elrator.rennonix.CompletedActivity;
import com.elrator.rennonix.orm.OilPaintDBHelper;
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
        OilPaintDBHelper.init(RuntimeEnvironment.getApplication());
        AdLoader.getInstance().rewardedQueue.clear();
        AdManager.initAdUnitIds(); // as MainActivity does at start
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
        dialog.findViewById(R.id.diamond_action).performClick();
        for (int row : new int[]{R.id.double_action_hints, R.id.double_action_bucket, R.id.double_action_token}) {
            run(2000);
            dialog.findViewById(row).performClick();
            run(0);

        }
        UserAssets assets = UserAssetsBox.getUserAssets();
        assertEquals(5, assets.getHint());
        assertEquals(2, assets.getBucket());
        assertEquals(2, assets.getDiamond());
        assertEquals(activity.getString(R.string.claim_success), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        run(1000);
        assertFalse(dialog.isShowing());
    }
}
