/*
 * Robolectric tests of the shop dialog's purchase path, run against the billing client's test
 * store, which the static block fills with six priced products. Each test opens a screen, clicks a
 * buy control and lets queued main-thread work run. It then checks the reward dialog, the credited
 * assets, VIP state and whether the shop is still open. The static paid flag decides whether a
 * purchase flow ends with a purchase, so each test sets it first and @After puts it back to false.
 */
package rennonix.shop;

import static app.dialog.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.item.BannerData;
import com.elrator.rennonix.orm.UserAssetsBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.admanager.AdManager;
import app.admanager.Prefs;
import app.dialog.RewardReceivedDialog;
import app.home.BannerClickListener;
import app.home.ExploreFragment;
import app.util.AppUtils;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {

    static {
        // The buy buttons show these price strings, e.g. $9.99 on button 0 and $1.99 on button 3.
        // This is static because the store it fills is static.
        String[][] skus = {{"vip", "$9.99"}, {"starters_pack", "$1.99"}, {"items_large_pack", "$4.99"},
                {"items_small_pack", "$1.99"}, {"videotoken_pack_1", "$0.99"}, {"videotoken_pack_2", "$2.99"}};
        for (String[] sku : skus) {
            BillingClient.addProductForTest(sku[0], sku[1]);
        }
    }

    @After
    public void unpaid() {
        // paid is a static field, so a test that ended paid would otherwise make purchases succeed
        // in the next one.
        BillingClient.setPaidForTest(false); // the stand-in's default for the other tests
    }

    static ShopDialog openShop(MainActivity home) {
        home.findViewById(R.id.frg_lib_shop).performClick();
        // The billing client answers only through callbacks posted to the main looper, so queued
        // work runs here before the newest dialog is read.
        run(0);
        return latest();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if
        // root has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void shopSellsPacks() {
        BillingClient.setPaidForTest(false);
        MainActivity home = home();
        ShopDialog shop = openShop(home);
        assertEquals("0", text(shop.getWindow().getDecorView(), R.id.shop_assets_hint_tv));
        assertEquals("$9.99", ((TextView) buyButton(shop, 0)).getText().toString());
        assertEquals("$1.99", ((TextView) buyButton(shop, 3)).getText().toString());

        // Unpaid: the purchase flow ends without a purchase, nothing is granted.
        buyButton(shop, 3).performClick();
        // The unpaid flow posts USER_CANCELED with no purchases; after it runs, no hint may be
        // credited and the shop must stay open.
        run(0);
        assertEquals(0, UserAssetsBox.getUserAssets().getHint());
        assertTrue(shop.isShowing());

        // Paid: the small pack credits 10 hints and 10 buckets and shows them.
        BillingClient.setPaidForTest(true);
        buyButton(shop, 3).performClick();
        // With paid set, launchBillingFlow stores a new purchase token and posts OK with that
        // single purchase, which leads to the reward dialog.
        run(0);
        RewardReceivedDialog received = latest();
        LinearLayout list = received.findViewById(R.id.dialog_reward_receive_assets_container);
        assertEquals(2, list.getChildCount());
        assertEquals(10, UserAssetsBox.getUserAssets().getHint());
        assertEquals(10, UserAssetsBox.getUserAssets().getBucket());
        assertEquals(home.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
        received.findViewById(R.id.receive_continue).performClick();
        // Read after continuing the reward dialog: "0" before the purchase, "10" now.
        assertEquals("10", text(shop.getWindow().getDecorView(), R.id.shop_assets_hint_tv));
        run(500);
        // The shop is expected to have closed on its own by the end of run(500).
        assertFalse(shop.isShowing());

        // The starter pack sells once.
        shop = openShop(home);
        tap(buyButton(shop, 1));
        assertEquals(3, ((LinearLayout) ((RewardReceivedDialog) latest()).findViewById(R.id.dialog_reward_receive_assets_container)).getChildCount());
        assertEquals(5, UserAssetsBox.getDiamond());
        shop.dismiss();
        shop = openShop(home);
        // Five rows against the six products registered, since the starter pack sells only once.
        assertEquals(5, ((RecyclerView) shop.findViewById(R.id.dialog_shop_list)).getAdapter().getItemCount());
    }

    @Test
    public void vipIsBoughtAndRestored() {
        BillingClient.setPaidForTest(true);
        MainActivity home = home();
        ShopDialog shop = openShop(home);
        tap(buyButton(shop, 0));
        RewardReceivedDialog received = latest();
        assertEquals(View.VISIBLE, received.findViewById(R.id.receive_message).getVisibility());
        assertTrue(AppUtils.isVip(home));
        received.dismiss();
        run(500);

        // VIP: unlimited hints and buckets, no ads.
        shop = openShop(home);
        assertEquals("∞", text(shop.getWindow().getDecorView(), R.id.shop_assets_hint_tv));
        assertEquals("∞", text(shop.getWindow().getDecorView(), R.id.shop_assets_diamond_tv));
        LinearLayout banner = new LinearLayout(home);
        AdManager.showBanner(home, banner);
        assertEquals(View.GONE, banner.getVisibility());
        shop.dismiss();

        // After a reinstall the store still owns "vip": buying it again restores VIP.
        Prefs.putBoolean(home, "sp:vip", false);
        BillingClient.setPaidForTest(false);
        shop = openShop(home);
        tap(buyButton(shop, 0));
        assertTrue(AppUtils.isVip(home));
        assertTrue(latest() instanceof RewardReceivedDialog);
    }

    @Test
    public void bannerBuysVip() {
        BillingClient.setPaidForTest(true);
        MainActivity home = home();
        ExploreFragment explore = (ExploreFragment) home.getSupportFragmentManager().getFragments().get(0);
        int vipBanner = 0;
        // Index of the first banner of type 5; if none has that type, get() throws and the test
        // fails.
        while (BannerData.Instance().getDatas().get(vipBanner).getType() != 5) {
            vipBanner++;
        }
        new BannerClickListener(explore.bannerAdapter, vipBanner).onClick(null);
        // The pay dialog stays up until the posted purchase callback runs, and is gone after
        // run(0).
        assertTrue(explore.payDialog.isShowing());
        run(0);
        assertFalse(explore.payDialog.isShowing());
        assertTrue(AppUtils.isVip(home));
        assertTrue(latest() instanceof RewardReceivedDialog);
    }
}
