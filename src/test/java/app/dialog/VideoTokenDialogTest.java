/*
 * Tests the dialog that guards a locked picture in the gallery, through its diamond and video
 * buttons and the shop. Each path ends in assertGameStarted, which checks the request that opens
 * the painting screen and whether the picture is now unlocked. The test that buys in the shop
 * makes billing succeed, and the After method turns that off again because the flag is static.
 */
package app.dialog;

import static app.dialog.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.orm.UserAssetsBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.android.billingclient.api.BillingClient;

import app.admanager.AdManager;
import app.ads.AdLoader;
import rennonix.shop.ShopDialog;
import app.util.AppUtils;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class VideoTokenDialogTest {
    /**
     * Item id of the locked picture used throughout.
     */
    static final String DIAMOND_PIC = "31c8f074";

    @After
    public void unpaid() {
        BillingClient.setPaidForTest(false); // the stand-in's default for the other tests
    }

    static void assertGameStarted(MainActivity home, boolean unlocked) {
        // Takes the next activity started for a result, so each call consumes one start.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(DIAMOND_PIC, started.intent.getStringExtra("itemId"));
        assertEquals("src_ad_video", started.intent.getStringExtra("src"));
        assertEquals(1111, started.requestCode);
        assertEquals(unlocked, AppUtils.isUnlocked(home, DIAMOND_PIC));
    }

    @Test
    public void diamondUnlocksPicture() {
        MainActivity home = home();
        // One diamond, which the dialog's counter then shows.
        UserAssetsBox.updateDiamond(1);
        cell(home, DIAMOND_PIC).performClick();
        VideoTokenDialog dialog = latest();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.shop_assets_hint_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_exchange_button_exchange).performClick();
        // The exchange spends the diamond, closes the dialog and starts the game.
        assertEquals(0, UserAssetsBox.getDiamond());
        assertFalse(dialog.isShowing());
        assertGameStarted(home, true);
        // Back in the gallery the picture opens at once.
        homeController.pause().resume();
        cell(home, DIAMOND_PIC).performClick();
        assertSame(dialog, latest());
        assertEquals("src_normal", shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("src"));
    }

    @Test
    public void videoUnlocksPicture() {
        MainActivity home = home();
        cell(home, DIAMOND_PIC).performClick();
        VideoTokenDialog dialog = latest();
        // No video loaded yet: the wait screen counts down while one loads, then it plays.
        dialog.findViewById(R.id.dialog_exchange_button_ad).performClick();
        LoadingAdDialog loading = latest();
        assertTrue(loading.isShowing());
        // One second of looper time covers the countdown, the load and the play.
        run(1000);
        assertFalse(loading.isShowing());
        assertFalse(dialog.isShowing());
        assertGameStarted(home, true);
    }

    @Test
    public void withoutDiamondsShopThenBenchAd() {
        // Registers the product and makes purchases succeed in the billing client the tests use.
        BillingClient.addProductForTest("videotoken_pack_1", "$0.99");
        BillingClient.setPaidForTest(true);
        MainActivity home = home();
        cell(home, DIAMOND_PIC).performClick();
        VideoTokenDialog dialog = latest();
        // No diamond: the shop opens; a bought token pack shows in the dialog.
        dialog.findViewById(R.id.dialog_exchange_button_exchange).performClick();
        run(0);
        ShopDialog shop = latest();
        // Position 4 is the row bought here; the purchase raises a reward dialog, and its continue
        // closes the shop within 500 ms.
        buyButton(shop, 4).performClick();
        run(0);
        ((RewardReceivedDialog) latest()).findViewById(R.id.receive_continue).performClick();
        run(500);
        assertFalse(shop.isShowing());
        // The counter reads 5 after the purchase, and no game was started.
        assertEquals("5", ((TextView) dialog.findViewById(R.id.shop_assets_hint_tv)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // No video, but the bench interstitial: watching it enters without unlocking.
        AdManager.loadAd(home, null, "ad_inter_bench", null, false);
        run(0);
        dialog.findViewById(R.id.dialog_exchange_button_ad).performClick();
        // The empty queue shows the bench interstitial was played.
        assertTrue(AdLoader.getInstance().interstitialQueue.isEmpty());
        // The interstitial route opens the picture but leaves it locked.
        assertGameStarted(home, false);
    }
}
