/*
 * Checks DataManager's catalogue and banner loading against the local content server. Every
 * DataResponseEvent posted on the default EventBus is recorded in a list that network threads can
 * append to. setUp starts the server, waits until DataManager holds this test's Application,
 * empties the category and banner singletons and registers the recorder; tearDown unregisters it
 * so later tests' events go elsewhere. Stored files are compared with the served JSON by parsing
 * both, so formatting does not affect the result. Failures are found by action and target, because
 * requests from earlier tests may still answer.
 */
package com.elrator.rennonix.http;

import static org.junit.Assert.*;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.item.BannerData;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.DataResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.admanager.FileStore;
import gallery.adapter.PaintItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * The files the content server returns for these paths, read straight from disk for
     * comparison.
     */
    static final String SERVED = "stubs/content-server/op_dev/13/cfg/";
    /**
     * A copy-on-write list, because events are added from other threads while failure() iterates.
     */
    final List<DataResponseEvent> events = new CopyOnWriteArrayList<>();
    Application app;

    @Subscribe
    public void onEvent(DataResponseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // The app's start fills DataManager on a thread of its own; the singletons outlive a test.
        for (int i = 0; i < 500 && DataManager.getInstance().context != app; i++) {
            Thread.sleep(10);
        }
        // Resets the singletons so that an earlier test's data cannot satisfy the assertions.
        CategoryData.Instance().setCategories(new ArrayList<>());
        BannerData.Instance().getDatas().clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    static String served(String name) throws Exception {
        return new String(Files.readAllBytes(new File(SERVED + name).toPath()), "UTF-8");
    }

    /** The failure posted for that data type, if any (other tests' requests may still answer). */
    DataResponseEvent failure(String target) {
        for (DataResponseEvent event : events) {
            // Only a failure action whose target equals the given data type counts.
            if (event.getAction().equals("com.receive.data.fail") && target.equals(event.getTarget())) return event;
        }
        return null;
    }

    /** Runs the main looper until the condition holds, giving the network threads time. */
    static void idleUntil(BooleanSupplier condition) throws Exception {
        // At most 300 rounds of 20 ms real sleep plus 100 ms of looper time each.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void startFetchesTheCatalogueSavesItAndRefreshesTheHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 19 s of looper time takes the home past its start-up stage so the fetch begins.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        PaintItemAdapter home = activity.pagerAdapter.tabFragment.categoryAdapter;
        // Waits for both results: the new first picture and banner version "2".
        idleUntil(() -> "5e7a1110".equals(home.items.get(0).getItemId()) && "2".equals(BannerData.Instance().getVersion()));

        // The stored file names are used exactly as the app writes them.
        assertEquals(JSON.parse(served("all.json")), JSON.parse(FileStore.read(app, "libCategroyData.dat")));
        assertEquals(JSON.parse(served("banner.json")), JSON.parse(FileStore.read(app, "libBannerData.dat")));
        // The served catalogue adds a new picture, which the home's list shows first.
        assertEquals("5e7a1110", home.items.get(0).getItemId());
        assertEquals("banner/b4.png", BannerData.Instance().getDatas().get(0).getBanner());
    }

    @Test
    public void theNextStartLoadsTheStoredCatalogue() throws Exception {
        FileStore.write(app, "libCategroyData.dat", served("all.json"));
        FileStore.write(app, "libBannerData.dat", served("banner.json"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Still on the splash: nothing is fetched yet.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);

        // The stored catalogue alone puts "5e7a1110" first.
        assertEquals("5e7a1110", CategoryData.Instance().getCategories().get(0).getDatas().get(0).getItemId());
        assertEquals("banner/b4.png", BannerData.Instance().getDatas().get(0).getBanner());
    }

    @Test
    public void aFailedFetchIsReportedAndQueuedForAnotherTry() throws Exception {
        DataManager manager = DataManager.getInstance();
        DataLoader loader = (DataLoader) manager.loaded.get(DataManager.categoryType);
        // The server answers 404 for this path. The loader's own callback receives it, so the
        // failure takes the normal route.
        RequestClientFactory.get(ContentServer.start() + "/op_dev/13/cfg/missing.json", loader.callback);
        idleUntil(() -> failure(DataManager.categoryType) != null);

        DataResponseEvent fail = failure(DataManager.categoryType);
        assertEquals("load_config_lib_categroy", fail.getDotName());
        assertFalse(fail.isSuccess());
        assertTrue(manager.pending.contains(loader));
        // A failed fetch writes no category file.
        assertNull(FileStore.read(app, "libCategroyData.dat"));
    }

    @Test
    public void aBadAnswerKeepsTheStoredFileAndNoFileOrUnknownTypeLoadsNothing() throws Exception {
        DataManager manager = DataManager.getInstance();
        DataLoader loader = (DataLoader) manager.loaded.get(DataManager.bannerType);
        FileStore.write(app, "libBannerData.dat", served("banner.json"));
        // Feeds a truncated JSON body straight into the success callback, without a request.
        loader.callback.success("{\"datas\":[");

        // The stored banner file is unchanged by the bad answer.
        assertEquals(served("banner.json"), FileStore.read(app, "libBannerData.dat"));
        assertNotNull(failure(DataManager.bannerType));
        assertTrue(manager.pending.contains(loader));
        // A bad answer leaves the banner list as setUp emptied it.
        assertTrue(BannerData.Instance().getDatas().isEmpty());
        // No category file was written in this test, so loading it returns false.
        assertFalse(manager.loadAndInit(DataManager.categoryType, "libCategroyData.dat"));
        // An unknown type name returns false even with a valid banner file.
        assertFalse(manager.loadAndInit(String.class.getCanonicalName(), "libBannerData.dat"));
        // The stored banner file loads with its own type.
        assertTrue(manager.loadAndInit(DataManager.bannerType, "libBannerData.dat"));
    }
}
