/*
 * Robolectric tests of AdManager's show rules on the settings screen: the spacing between
 * interstitials, measured from lastShowTime; the ad-free preference, which blocks both shows and
 * loads; one payout per rewarded load, followed by a timed reload; and the YandexMediation path,
 * chosen by GameApplication.yandexMediation. Each test calls resetAds first because the ad queues
 * and lastShowTime are static and would carry over from earlier tests. run drives the main looper
 * so that load and show callbacks arrive.
 */
package app.admanager;

import static app.dialog.Screens.*;
import static org.junit.Assert.*;

import com.elrator.rennonix.GameApplication;
import com.elrator.rennonix.SettingActivity;
import com.lemon.is.md.yandex.YandexMediation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void interstitialsKeepTenSecondsApart() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        resetAds();
        List<Integer> loads = new ArrayList<>();
        List<Integer> shows = new ArrayList<>();
        AdManager.loadAd(activity, loads::add, "ad_inter_others", null, true);
        run(0);
        // canShow is true right after the first load because resetAds set lastShowTime to 0, which
        // lies far more than 10 s in the past.
        assertTrue(AdManager.canShow(activity, "exit"));
        AdManager.showAd(activity, "exit", shows::add);
        run(0);
        // One show, reported to the show callback as 1.
        assertEquals(List.of(1), shows);
        // Closed, so the next one is loaded at once, but shown only 10 s after the last.
        assertEquals(List.of(0, 1, 0), loads);
        // canShowOnActivity does not check the spacing, so it stays true just after a show while
        // canShow is false.
        assertTrue(AdManager.canShowOnActivity(activity, "exit"));
        assertFalse(AdManager.canShow(activity, "exit"));
        AdManager.lastShowTime = System.currentTimeMillis() - 9_500; // shown 9.5 s ago
        assertFalse(AdManager.canShow(activity, "exit"));
        // Another 500 ms back makes the gap at least 10 s, so canShow turns true, while 9.5 s was
        // still refused.
        AdManager.lastShowTime -= 500;
        assertTrue(AdManager.canShow(activity, "exit"));

        // Ad-free users get none, and no loads are made for them.
        Prefs.putBoolean(activity, "sp:vip", true);
        assertFalse(AdManager.canShow(activity, "exit"));
        assertFalse(AdManager.canShowOnActivity(activity, "exit"));
        // resetAds clears the queues and the timer but not the vip preference, so the loads below
        // run as ad-free.
        resetAds();
        AdManager.loadAd(activity, loads::add, "ad_inter_others", null, true);
        AdManager.loadAdDelayed(0, activity, "hint1", true);
        run(0);
        // Still the three entries recorded before the vip flag was set, so the vip load reported
        // nothing to the listener.
        assertEquals(3, loads.size());
        // The interstitial queue stays empty, and hint1 is not ready: neither load took place.
        assertTrue(AdLoader.getInstance().interstitialQueue.isEmpty());
        assertFalse(AdManager.isAdReady("hint1"));
    }

    @Test
    public void rewardedAdPaysOncePerLoad() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        resetAds();
        List<String> results = new ArrayList<>();
        AdManager.RewardCallback callback = (result, amount, placement) -> results.add(result + ":" + amount);
        AdManager.loadAdDelayed(0, activity, "hint1", false);
        run(0);
        assertTrue(AdManager.isAdReady("hint1"));
        AdManager.showRewardedAd(activity, callback, "hint1");
        // A single show reports twice: first 2 with amount 0, then 1 with amount 1.
        assertEquals(List.of("2:0", "1:1"), results);
        // Used up; nothing to show until the reload 2 s after the show.
        assertFalse(AdManager.isAdReady("hint1"));
        // A second show with no ready ad reports -1 with amount 0 at once.
        AdManager.showRewardedAd(activity, callback, "hint1");
        assertEquals("-1:0", results.get(2));
        // The reload is scheduled 2000 ms after the show, so advancing the looper by exactly that
        // much makes the ad ready.
        run(2000);
        assertTrue(AdManager.isAdReady("hint1"));
    }

    @Test
    public void yandexPathWhenTheConfigPicksIt() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        resetAds();
        // This is a static flag; the finally block clears it so later tests take the AdLoader path
        // again.
        GameApplication.yandexMediation = true;
        try {
            // The YandexMediation queues are static as well, and resetAds does not clear them.
            YandexMediation.rewardedQueue.clear();
            YandexMediation.interstitialQueue.clear();
            List<String> results = new ArrayList<>();
            AdManager.loadAdDelayed(0, activity, "list_unlock_1", true);
            // On this path the ad is ready without running the looper.
            assertTrue(AdManager.isAdReady("list_unlock_1"));
            AdManager.showRewardedAd(activity, (result, amount, placement) -> results.add(result + ":" + amount), "list_unlock_1");
            assertEquals(List.of("2:0", "1:1"), results);

            // Shown before any interstitial was loaded on this path.
            AdManager.showAd(activity, "exit", result -> results.add("ad" + result));
            // Loads into the queue for AdManager.yandexInterstitialId, where the next show finds
            // it.
            YandexMediation.loadInterstitial(activity, AdManager.yandexInterstitialId, null);
            assertTrue(AdManager.canShow(activity, "exit"));
            AdManager.showAd(activity, "exit", result -> results.add("ad" + result));
            // Entries 2 to 4 follow the two rewarded entries: -1 from the first show, which had
            // nothing loaded, then 0 and 1 from the second show.
            assertEquals(List.of("ad-1", "ad0", "ad1"), results.subList(2, 5));
        } finally {
            GameApplication.yandexMediation = false;
        }
    }
}
