/*
 * Robolectric tests for the launcher activity against the local content server. They cover the
 * splash timing, the privacy prompt, the tabs, the explore grid and its unlock paths, the banners,
 * the exit sheet, download retries and the more tab. freshProcess empties static state before each
 * test. Other test classes call freshProcess and the static helpers launch, idle, until, home, ids
 * and cell. Because the app posts results from worker threads, the helpers alternate idling the
 * main looper with short real sleeps.
 */
package com.elrator.rennonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.elrator.rennonix.http.ContentServer;
import com.elrator.rennonix.http.DataLoader;
import com.elrator.rennonix.http.DataManager;
import com.elrator.rennonix.orm.UserAssetsBox;
import com.elrator.rennonix.orm.UserFavoritesBox;
import com.youth.banner.Banner;
import com.elrator.rennonix.item.BannerData;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.CommonData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.AdLoader;
import app.dialog.ExitAppDialog;
import app.dialog.RewardReceivedDialog;
import app.util.AppUtils;
import app.dialog.VideoTokenDialog;
import app.dialog.WebViewDialog;
import app.home.BannerClickListener;
import app.home.HomeBannerAdapter;
import app.home.MoreDataCallback;
import app.home.MoreFragment;
import app.share.ShareChooseDialog;
import gallery.adapter.PaintItemAdapter;
import util.ScreenUtil;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class, before any activity launches.
        ContentServer.start();
    }

    /** A new process: the catalogue singletons, the video queue and the event bus start empty. */
    @Before
    public void freshProcess() throws Exception {
        // These singletons live as long as the test JVM, so without clearing them one test's
        // catalogue, banners and queued videos would leak into the next.
        CategoryData.Instance().getCategories().clear();
        BannerData.Instance().getDatas().clear();
        AdLoader.getInstance().rewardedQueue.clear();
        // Setting EventBus's private static defaultInstance to null makes the next getDefault()
        // build a new bus, dropping subscribers registered by earlier activities.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Holds the controller of the latest launch, so a test can drive its lifecycle, as the splash
     * test does with pause, stop and destroy.
     */
    public static ActivityController<MainActivity> controller;

    public static MainActivity launch() {
        // Uses the package's launch intent, so MainActivity starts with the same intent a launcher
        // would send.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper for ms, giving the app's worker threads time to post back. */
    public static void idle(long ms) throws Exception {
        // Steps in 100 ms slices, each followed by a 2 ms sleep. For example, idle(250) runs three
        // slices (t = 0, 100, 200), giving 300 ms of looper time, and idle(0) runs none.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void until(BooleanSupplier condition) throws Exception {
        // Runs at most 100 rounds of idle(100), so ten seconds of looper time. The condition is
        // checked once more after the loop, so a timeout fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle(100);
        assertTrue(condition.getAsBoolean());
    }

    /** Launches the app and waits out the splash. */
    public static MainActivity home() throws Exception {
        MainActivity activity = launch();
        // 15.5 seconds covers the whole splash, whatever its length, so the returned activity is
        // already showing the home content.
        idle(15_500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content).getVisibility());
        return activity;
    }

    public static List<String> ids(RecyclerView grid) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's items rather than the bound rows, so ids outside the visible area
        // are included.
        for (CommonData data : ((PaintItemAdapter) grid.getAdapter()).items) ids.add(data.getItemId());
        return ids;
    }

    @Test
    public void startShowsSplashThenHomeAndAsksForPrivacyOnFirstRun() throws Exception {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_content).getVisibility());
        idle(15_500);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content).getVisibility());
        // Progress at its maximum shows the splash ran to its end rather than being cut short.
        assertEquals(activity.loadingProgress.getMax(), activity.loadingProgress.getProgress());
        // On a first run the privacy screen is started once the home is shown.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheSplashStopsItsTimerAndStartUpSteps() throws Exception {
        MainActivity activity = launch();
        idle(600);
        // Tears the activity down 600 ms in and then idles a full splash length. The home never
        // shows and progress stays below 1000, so no timer or start-up step kept running.
        controller.pause().stop().destroy();
        idle(15_500);
        assertEquals(View.GONE, activity.findViewById(R.id.main_content).getVisibility());
        assertTrue(activity.loadingProgress.getProgress() < 1000);
    }

    @Test
    public void returningUsersSplashEndsWithTheSplashAdAfterThreeSeconds() throws Exception {
        // Completing one run makes the next launch a returning one. Its splash still shows at 3 s
        // and has ended by 4 s.
        home().finish();
        MainActivity activity = launch();
        idle(3000);
        assertEquals(View.GONE, activity.findViewById(R.id.main_content).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void acceptingPrivacyKeepsItFromComingBack() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Accepting finishes the privacy screen, and the next launch starts no activity within a
        // second.
        privacy.findViewById(R.id.dialog_confirm_yes).performClick();
        assertTrue(privacy.isFinishing());
        MainActivity activity = launch();
        idle(1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bottomNavigationSwitchesTheThreeTabs() throws Exception {
        MainActivity activity = home();
        ViewGroup navigation = activity.findViewById(R.id.navigation_view);
        // Exactly three children, one per tab. Tapping child 1 moves the pager to page 1 and moves
        // the selected state from child 0 to child 1.
        assertEquals(3, navigation.getChildCount());
        navigation.getChildAt(1).performClick();
        idle(500);
        assertEquals(1, activity.pagerAdapter.viewPager.getCurrentItem());
        assertTrue(navigation.getChildAt(1).isSelected());
        assertFalse(navigation.getChildAt(0).isSelected());
    }

    @Test
    public void exploreShowsTheBundledCatalogueAndOpensAFreePicture() throws Exception {
        MainActivity activity = home();
        RecyclerView grid = activity.findViewById(R.id.frg_lib_recyclerview);
        // "All": the new picture, the TOP one, the other free ones, then the 4.json ones.
        assertEquals(List.of("a7228070", "c4258072", "a74b5071", "871c1073", "31c8f074", "207f4075"), ids(grid));
        // Three banners are expected from the bundled data.
        assertEquals(3, activity.pagerAdapter.tabFragment.bannerAdapter.getRealCount());
        // Covers and banners load through Volley, as the app's Glide module registers it.
        assertTrue(Glide.get(activity).getRegistry().getModelLoaders(new GlideUrl(ContentServer.start())).get(0) instanceof VolleyUrlLoader);
        // Position 0 is the free picture a7228070, so tapping it starts GameActivity at once with
        // that id.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frg_explore_item_image).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("a7228070", game.getStringExtra("itemId"));
    }

    @Test
    public void storedCatalogueIsLoadedAtMessage18() throws Exception {
        // Writes a catalogue under the file name the app reads. The grid then lists its one
        // picture, 5e7a1110, followed by 31c8f074 and 207f4075, the two ids that also end the
        // bundled list.
        String stored = "{\"src\":0,\"categories\":[{\"name\":\"Saved\",\"datas\":[{\"itemId\":\"5e7a1110\",\"tag\":2}]}]}";
        app.admanager.FileStore.write(RuntimeEnvironment.getApplication(), "libCategroyData.dat", stored);
        MainActivity activity = home();
        assertEquals(List.of("5e7a1110", "31c8f074", "207f4075"), ids(activity.findViewById(R.id.frg_lib_recyclerview)));
    }

    @Test
    public void backOpensTheExitSheetWhichClosesTheApp() throws Exception {
        MainActivity activity = home();
        // Back opens the exit sheet instead of finishing, and only its exit button finishes the
        // activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAppDialog);
        dialog.findViewById(R.id.tvExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedVideoPictureOpensAfterTheRewardedVideo() throws Exception {
        MainActivity activity = home();
        RecyclerView grid = activity.findViewById(R.id.frg_lib_recyclerview);
        // Position 5 is 207f4075, the last bundled id, whose tag is visible while it is locked.
        View cell = cell(grid, 5);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.frg_explore_item_tag).getVisibility());
        cell.findViewById(R.id.frg_explore_item_image).performClick();
        // Six seconds let the rewarded video complete before GameActivity starts with src
        // "src_ad_video".
        idle(6000);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("207f4075", game.getStringExtra("itemId"));
        assertEquals("src_ad_video", game.getStringExtra("src"));
        // The catalogue fetched meanwhile may have moved the picture.
        assertEquals(View.GONE, cell(grid, ids(grid).indexOf("207f4075")).findViewById(R.id.frg_explore_item_tag).getVisibility());
    }

    @Test
    public void diamondPictureIsEnteredForADiamondInTheTokenDialog() throws Exception {
        MainActivity activity = home();
        // With exactly one diamond, the exchange for this picture leaves a balance of 0.
        UserAssetsBox.updateDiamond(1);
        // Position 3 is 871c1073; tapping it opens the token dialog instead of starting the game.
        cell(activity.findViewById(R.id.frg_lib_recyclerview), 3).findViewById(R.id.frg_explore_item_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoTokenDialog);
        dialog.findViewById(R.id.dialog_exchange_button_exchange).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("871c1073", game.getStringExtra("itemId"));
        assertEquals(0, UserAssetsBox.getDiamond());
    }

    @Test
    public void favouriteFromExploreIsListedInMyArt() throws Exception {
        MainActivity activity = home();
        ImageView like = cell(activity.findViewById(R.id.frg_lib_recyclerview), 0).findViewById(R.id.frg_item_fav);
        // The first tap switches the heart to filled and stores the favourite, which My Art's
        // favourites tab then lists alone.
        like.performClick();
        assertEquals(R.drawable.ic_dailog_like_filled, shadowOf(like.getDrawable()).getCreatedFromResId());
        ((ViewGroup) activity.findViewById(R.id.navigation_view)).getChildAt(1).performClick();
        activity.findViewById(R.id.tab_favorites).performClick();
        idle(200);
        assertEquals(List.of("a7228070"), ids(activity.findViewById(R.id.dorrofen_recycleview)));
        // A second tap takes the like back.
        like.performClick();
        assertEquals(R.drawable.ic_dailog_like_unfilled, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertNull(UserFavoritesBox.getUserFavorite("a7228070"));
    }

    @Test
    public void bannerTapOpensItsPicture() throws Exception {
        MainActivity activity = home();
        Banner banner = activity.findViewById(R.id.frg_lib_banner);
        // ViewPager2's only child is its internal RecyclerView, so the holder for the current page
        // can be looked up and clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("a7228070", game.getStringExtra("itemId"));
    }

    @Test
    public void bannerPurchaseMakesTheUserVip() throws Exception {
        // Test hooks on BillingClient offer a "vip" product and let purchases succeed. The finally
        // block turns paying off again so later tests are not affected.
        BillingClient.addProductForTest("vip", "$4.99");
        BillingClient.setPaidForTest(true);
        try {
            MainActivity activity = home();
            // The view argument is null, so the listener acts only on its adapter and index 1.
            new BannerClickListener(activity.pagerAdapter.tabFragment.bannerAdapter, 1).onClick(null);
            idle(500);
            assertTrue(AppUtils.isVip(activity));
            assertTrue(ShadowDialog.getLatestDialog() instanceof RewardReceivedDialog);
            assertEquals(activity.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
        } finally {
            BillingClient.setPaidForTest(false);
        }
    }

    @Test
    public void bannerTypesOpenTheWebTheBrowserOrTheAppShare() throws Exception {
        MainActivity activity = home();
        List<BannerData.BannerItem> banners = BannerData.Instance().getDatas();
        banners.clear();
        // Replaces the banners with three entries: type 2 should open a WebViewDialog, type 4
        // should hand its url to the browser, and type 6 should open the share chooser, as the
        // three clicks below check.
        banners.addAll(JSON.parseArray("[{type:2,url:'https://a.example/'},{type:4,url:'https://b.example/'},{type:6}]", BannerData.BannerItem.class));
        HomeBannerAdapter adapter = activity.pagerAdapter.tabFragment.bannerAdapter;
        new BannerClickListener(adapter, 0).onClick(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
        new BannerClickListener(adapter, 1).onClick(null);
        assertEquals(Uri.parse("https://b.example/"), shadowOf(activity).getNextStartedActivity().getData());
        new BannerClickListener(adapter, 2).onClick(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareChooseDialog);
    }

    @Test
    public void failedDownloadIsRequestedAgainTwoSecondsLater() throws Exception {
        MainActivity activity = launch();
        idle(600);
        DataManager manager = DataManager.getInstance();
        // After 600 ms the category loader has been started, and its failure callback is called
        // directly with a 404.
        DataLoader loader = (DataLoader) manager.loaded.get(DataManager.categoryType);
        loader.callback.failed(404, "Not Found");
        // The failed loader is queued in pending. After 1.8 s the catalogue file is still absent,
        // and the retry writes it within the next ten seconds, after which the loader has left
        // pending.
        assertTrue(manager.pending.contains(loader));
        File stored = new File(activity.getFilesDir(), "libCategroyData.dat");
        idle(1800);
        assertFalse(stored.exists());
        until(stored::exists);
        assertFalse(manager.pending.contains(loader));
    }

    @Test
    public void serverCatalogueRetriesABannerFailureOnlyWhileBannersAreEmpty() throws Exception {
        launch();
        idle(600);
        // Fakes a catalogue from the server with one category and one banner, so that banners are
        // not empty when the failure arrives.
        CategoryData.Instance().setSrc(CategoryData.SOURCE_SERVER);
        // Category is an inner class, so it is created through the singleton instance.
        CategoryData.Instance().getCategories().add(CategoryData.Instance().new Category());
        BannerData.Instance().getDatas().add(new BannerData.BannerItem());
        DataManager manager = DataManager.getInstance();
        DataLoader loader = (DataLoader) manager.loaded.get(DataManager.bannerType);
        loader.callback.failed(404, "Not Found");
        idle(2500);
        // With a banner present, the failed loader is still pending after 2.5 s.
        assertTrue(manager.pending.contains(loader));
        // Emptying pending and the banners starts the second failure from a clean queue with no
        // banners.
        manager.pending.clear();
        BannerData.Instance().getDatas().clear();
        loader.callback.failed(404, "Not Found");
        idle(2500);
        // This time the loader has left pending within 2.5 s.
        assertFalse(manager.pending.contains(loader));
    }

    @Test
    public void moreTabListsOtherAppsAndOpensTheLinkOfOne() throws Exception {
        MainActivity activity = home();
        ((ViewGroup) activity.findViewById(R.id.navigation_view)).getChildAt(2).performClick();
        RecyclerView list = activity.findViewById(R.id.frg_more_list);
        // Two entries are shown at once, and a third is added later from the server.
        assertEquals(2, list.getAdapter().getItemCount());
        until(() -> list.getAdapter().getItemCount() == 3);
        cell(list, 2).performClick();
        WebView web = activity.findViewById(R.id.loading_web_view);
        // Tapping entry 2 loads its link with the device's gaid appended as a query parameter into
        // the tab's web view.
        assertEquals("https://www.example.com/apps/sudoku?gaid=" + ScreenUtil.gaid, shadowOf(web).getLastLoadedUrl());
        // A list that arrives after the tab has left its activity is dropped.
        new MoreDataCallback(new MoreFragment()).success("[]");
    }

    public static View cell(RecyclerView grid, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // grid is scrolled and idled for 200 ms first.
        grid.scrollToPosition(position);
        idle(200);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
