/*
 * Checks how the ad config stored in libConfig.dat through FileStore reaches the AppConfig
 * singleton at the home's start and GameApplication.yandexMediation at the application's creation.
 * The first test lets the home fetch the config from ContentServer and store it. The others write
 * the file themselves and restart the app. AppConfig and the static mediation flag are shared
 * state, so tests put them back to defaults when they finish.
 */
package com.elrator.rennonix.sign;

import static org.junit.Assert.*;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.elrator.rennonix.GameApplication;
import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.MainActivityTest;
import com.elrator.rennonix.http.ContentServer;
import com.elrator.rennonix.item.AppConfig;
import com.elrator.rennonix.item.ShopItemPack;
import com.lemon.is.md.yandex.YandexMediation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.admanager.FileStore;
import galois.reedsolomon.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class AssetsConfigTest {

    @Test
    public void theHomeFetchesTheAdConfigAppliesAndStoresIt() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Starting from launcher 0 makes the later AD_STATUS_OPEN assertion prove the fetched
        // config was applied.
        AppConfig.getIns().setLauncher(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances 16 s of simulated main-looper time for the home's delayed work. The loop then
        // waits up to about 6 s of real time for the file to be written.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        for (int i = 0; i < 300 && FileStore.read(app, "libConfig.dat") == null; i++) {
            Thread.sleep(20);
        }

        // The path is relative to the working directory. Comparing parsed JSON ignores whitespace
        // and key order in the stored copy.
        String served = new String(Files.readAllBytes(new File("stubs/content-server/op_dev/13/cfg/config.json").toPath()), "UTF-8");
        assertEquals(JSON.parse(served), JSON.parse(FileStore.read(app, "libConfig.dat")));
        assertEquals(AppConfig.AD_STATUS_OPEN, AppConfig.getIns().getLauncher());
    }

    @Test
    public void theNextStartAppliesTheStoredConfigAndLoadsTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileStore.write(app, "libConfig.dat", "{\"mediation\":0,\"launcher\":0,\"enter\":3,\"exit\":0}");
        // Clearing shopData makes the non-empty assertion below show that this start loaded the
        // shop.
        BillingHelper.getInstance().shopData = null;
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(0, AppConfig.getIns().getLauncher());
        // A stored "enter" of 3 reads back as AppConfig.AD_STATUS_ODD.
        assertEquals(AppConfig.AD_STATUS_ODD, AppConfig.getIns().getEnter());
        assertEquals(0, AppConfig.getIns().getMediation());
        assertFalse(((ShopItemPack) BillingHelper.getInstance().shopData).getItems().isEmpty());
        // Resets the AppConfig singleton so later tests start from its defaults.
        AppConfig.getIns().init(new AppConfig());
    }

    @Test
    public void aStoredYandexMediationPicksTheYandexAdsAtTheNextStart() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // No stored config at the first start: AdMob.
        assertFalse(GameApplication.yandexMediation);
        FileStore.write(app, "libConfig.dat", "{\"mediation\":3}");
        try {
            // Runs the application's onCreate again so it reads the file written just above.
            app.onCreate();
            assertTrue(GameApplication.yandexMediation);
            MainActivityTest.home();
            // With the flag set, building the home fills YandexMediation's interstitial queue.
            assertFalse(YandexMediation.interstitialQueue.isEmpty());
        } finally {
            // The flag is static, so it is reset in finally, even when an assertion fails.
            GameApplication.yandexMediation = false;
            AppConfig.getIns().init(new AppConfig());
        }
    }
}
