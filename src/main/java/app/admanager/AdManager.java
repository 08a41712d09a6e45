/*
 * Routes the game's ad requests to either Yandex Mobile Ads or Google Mobile Ads, choosing on each
 * call by the GameApplication.yandexMediation flag. initAdUnitIds and initSdks come first. The
 * load methods then fill ad queues held by YandexMediation, AdLoader and NativeAdHolder, and the
 * show methods take one ready ad from those queues. On the AdMob path a load is not run inline:
 * the method stores the activity, unit id and a caller object on the AdLoader singleton and posts
 * a handler message. Results come back through the IAdCaller adapters in this package, which turn
 * them into AdCallback or RewardCallback codes and may schedule the next load.
 */
package app.admanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.md.yandex.BannerEventListener;
import com.lemon.is.md.yandex.EventListener;
import com.lemon.is.md.yandex.YandexAdUnits;
import com.lemon.is.md.yandex.YandexMediation;
import com.elrator.rennonix.GameApplication;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

import app.ads.AdLoader;
import app.admob.AdPresenter;
import app.admob.InitListener;
import app.nativead.NativeAdHolder;
import app.util.AppUtils;

/**
 * Static entry point choosing Yandex or AdMob by GameApplication.yandexMediation; all state is static
 * and shared by every caller.
 */
public final class AdManager {
    /**
     * Serves both as the AdMob unit for the "splash" placement and as that placement's entry in
     * placementToUnit.
     */
    public static final String admobSplashId = "ADMOB_AD_UNIT_ID_1";
    /**
     * Maps placement name to AdMob ad unit id. It is filled by initAdUnitIds, so lookups made
     * before that return null, and the AdMob load paths then pass a null unit on to AdLoader.
     */
    public static final HashMap adUnitIds = new HashMap<>();
    /**
     * Maps each interstitial placement to the key used for readiness checks; "enter", "exit" and
     * "finish" all share "ad_inter_others".
     */
    public static final HashMap placementToUnit = new HashMap<>();

    /**
     * Holds the callback of the interstitial most recently passed to showAd.
     * RetryingAdCaller.onAdCompleted delivers 1 to it once and then clears it.
     */
    public static AdCallback pendingCallback = null;
    /**
     * Counts interstitial load retries, shared by every RetryingAdCaller; once it passes 10,
     * further failures are reported instead of retried.
     */
    public static int retryCount = 0;
    /**
     * Counts rewarded load retries, shared by every DelayedRetryCaller, which resets it to 0 after
     * a successful load.
     */
    public static int failCount=0;
    /**
     * Wall-clock milliseconds of the last completed interstitial, stamped in
     * RetryingAdCaller.onAdCompleted. It stays 0 until then, so the first canShow check always
     * clears the time gap.
     */
    public static long lastShowTime = 0;
    public static final String yandexInterstitialId = "YANDEX_AD_UNIT_ID_1";
    public static final String yandexRewardedId = "YANDEX_AD_UNIT_ID_3";

    /**
     * Result codes sent by this package: 0 from onAdSuccess, 1 from onAdCompleted, and -1 from
     * onAdError or when retries run out.
     */
    public interface AdCallback {
        void onResult(int result);
    }

    /**
     * Result 2 comes from onAdSuccess, 1 with the reward amount from onAdCompleted, and -1 with
     * amount 0 from onAdError.
     */
    public interface RewardCallback {
        void onReward(int result, int amount, String placement);
    }

    public static boolean canShow(Context activity, String placement) {
        long now = System.currentTimeMillis();
        // Integer division truncates, so a show 9.9 s after the last one gives 9 and is refused,
        // while 10.0 s gives 10 and goes on to the readiness checks.
        long diffSeconds = (now - AdManager.lastShowTime) / 1000;

        // at least 10 seconds between two interstitials
        if (diffSeconds  < 10) {
            return false;
        }

        String adUnit = (String) AdManager.placementToUnit.get(placement);

        // Ready means the active network's interstitial queue holds an ad and neither AppUtils
        // check rules ads out for this context.
        return (AdManager.hasPreloaded(adUnit)) && !AppUtils.isAdFree(activity) && !AppUtils.isInterstitialDisabled(activity);
    }

    /**
     * Runs the same readiness test as canShow, without the 10-second gap.
     */
    public static boolean canShowOnActivity(Activity activity, String placement) {
        String adUnit = (String) AdManager.placementToUnit.get(placement);

        return (AdManager.hasPreloaded(adUnit)) && !AppUtils.isAdFree(activity) && !AppUtils.isInterstitialDisabled(activity);
    }


    /**
     * The answer comes from one shared rewarded queue per network, so every placement gets the
     * same result.
     */
    public static boolean isAdReady(String placement) {
        if (GameApplication.yandexMediation) {
            return !YandexMediation.rewardedQueue
                    .isEmpty();
        } else {
            AdLoader adLoader = AdLoader.getInstance();
            String adUnit = (String) adUnitIds.get(placement);
            return !adLoader.rewardedQueue.isEmpty();
        }

    }

    /**
     * Must run before any lookup in either map; calling it again only rewrites the same entries.
     * Several placements share a unit; for example "hint1", "hint3" and "bucket" all load
     * ADMOB_AD_UNIT_ID_4.
     */
    public static void initAdUnitIds() {
        adUnitIds.put("splash", admobSplashId);
        adUnitIds.put("enter", "ADMOB_AD_UNIT_ID_2");
        adUnitIds.put("exit", "ADMOB_AD_UNIT_ID_2");
        adUnitIds.put("finish", "ADMOB_AD_UNIT_ID_2");
        adUnitIds.put("ad_inter_others", "ADMOB_AD_UNIT_ID_2");
        adUnitIds.put("ad_inter_bench", "ADMOB_AD_UNIT_ID_3");

        adUnitIds.put("hint1", "ADMOB_AD_UNIT_ID_4");
        adUnitIds.put("hint3", "ADMOB_AD_UNIT_ID_4");
        adUnitIds.put("bucket", "ADMOB_AD_UNIT_ID_4");

        adUnitIds.put("list_unlock_1", "ADMOB_AD_UNIT_ID_5");
        adUnitIds.put("list_unlock_daily_1", "ADMOB_AD_UNIT_ID_5");
        adUnitIds.put("no_water", "ADMOB_AD_UNIT_ID_5");
        adUnitIds.put("double_claim", "ADMOB_AD_UNIT_ID_5");
        adUnitIds.put("free_diamond", "ADMOB_AD_UNIT_ID_5");

        // Each interstitial placement maps to its readiness key; "enter" resolves to
        // "ad_inter_others", whose unit in adUnitIds is ADMOB_AD_UNIT_ID_2.
        placementToUnit.put("enter", "ad_inter_others");
        placementToUnit.put("exit", "ad_inter_others");
        placementToUnit.put("finish", "ad_inter_others");
        placementToUnit.put("ad_inter_bench", "ad_inter_bench");
        placementToUnit.put("splash", admobSplashId);
    }

    /**
     * Starts the SDK of the active network. In Yandex mode it also registers each interstitial
     * unit's type in YandexAdUnits and then requests that unit's first load with no caller
     * attached.
     */
    public static void initSdks(Activity context) {

        if (GameApplication.yandexMediation) {
            // The completion callback is empty, and the loads below are issued without waiting for
            // it.
            MobileAds.initialize(context.getApplication(), () -> {
            });
            HashMap<String, Integer> map = new HashMap<>();
            map.put("YANDEX_AD_UNIT_ID_2", 1);
            YandexAdUnits.adUnitTypes.putAll(map);
            for (String adUnitId : map.keySet() ) {
                YandexMediation.loadInterstitial(context, adUnitId, null);
            }
        } else {
            // AdMob mode starts no loads here; they come from loadAd, loadAdDelayed and
            // showBanner.
            com.google.android.gms.ads.MobileAds.initialize(context, new InitListener());
        }

    }

    /**
     * Readiness is whether the active network's interstitial queue holds at least one ad.
     */
    public static boolean hasPreloaded(String placement) {

        if (GameApplication.yandexMediation) {
            return !YandexMediation.interstitialQueue
                    .isEmpty();
        } else {
            AdLoader adLoader = AdLoader.getInstance();
            String adUnit = (String) adUnitIds.get(placement);
            return !adLoader.interstitialQueue.isEmpty();
        }

    }

    /**
     * Requests an AdMob interstitial; nothing happens in Yandex mode or when AppUtils rules
     * interstitials out. Through RetryingAdCaller, callback receives 0 on load, 1 after dismissal
     * and -1 once retries are exhausted. With retry set, a failure or a completed show triggers
     * another loadAd with the same arguments.
     */
    public static void loadAd(Activity context, AdCallback callback, String placement, LinkedHashMap params, boolean retry) {
        if (AppUtils.isAdFree(context) || AppUtils.isInterstitialDisabled(context)) return;

        if (GameApplication.yandexMediation) {
            // Yandex interstitials are not loaded from here
        } else {
            AdLoader adLoader = AdLoader.getInstance();
            String adUnit = (String) adUnitIds.get(placement);
            RetryingAdCaller loadCallback = new RetryingAdCaller(context, callback, placement, params, retry);
            // The activity, unit and caller are written to AdLoader's fields before the message is
            // posted; a null activity posts nothing.
            if (context != null) {
                adLoader.interstitialActivity = context;
                adLoader.interstitialUnitId = adUnit;
                adLoader.interstitialCallback = loadCallback;
                adLoader.handler.sendEmptyMessageDelayed(AdLoader.WHAT_LOAD_INTERSTITIAL, 0);
            }
        }
    }

    /**
     * Requests a rewarded ad and is skipped only when AppUtils.isAdFree holds. In Yandex mode the
     * load starts at once and delay is not applied. In AdMob mode WHAT_LOAD_REWARDED is posted
     * delay milliseconds later; for example, 2000 gives a 2 s pause.
     */
    public static void loadAdDelayed(int delay, Activity context, String placement, boolean retry) {
        if (AppUtils.isAdFree(context)) return;

        if (GameApplication.yandexMediation) {
            YandexMediation.loadRewarded(context, yandexRewardedId, null);

        } else {
            AdLoader adLoader = AdLoader.getInstance();
            String adUnit = (String) adUnitIds.get(placement);
            DelayedRetryCaller loadCallback = new DelayedRetryCaller(delay, context, placement, retry);
            if (context != null) {
                adLoader.rewardedActivity = context;
                adLoader.rewardedCallback = loadCallback;
                adLoader.rewardedUnitId = adUnit;
                adLoader.handler.sendEmptyMessageDelayed(AdLoader.WHAT_LOAD_REWARDED, delay);
            }
        }
    }

    /**
     * Fills container with one queued banner, either a Yandex banner view or an AdMob native ad.
     * When nothing is queued, the container is left as it was.
     */
    public static void showBanner(Activity context, LinearLayout container) {
        if (container == null) return;
        if (AppUtils.isAdFree(context)) {
            container.setVisibility(View.GONE);
            return;
        }
        if (GameApplication.yandexMediation) {
            // Yandex banner
            if (!YandexMediation.bannerQueue
                    .isEmpty()) {
                BannerAdView bannerView = YandexMediation.bannerQueue
                        .poll();
                // poll returns null if the queue was emptied after the isEmpty check.
                if (bannerView != null) {
                    bannerView.setBannerAdEventListener(new BannerEventListener());
                    // Old views are removed first, so the new banner replaces what the container
                    // showed rather than stacking on it.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    container.addView(bannerView);
                }
            }
        } else {
            // Admob native
            NativeAdHolder nativeAdManager = NativeAdHolder.getInstance();
            if (!nativeAdManager.nativeAdQueue
                    .isEmpty()) {
                LinkedBlockingQueue queue = nativeAdManager.nativeAdQueue;
                // Display errors are printed and swallowed, so a bad native ad does not stop the
                // reload below.
                try {
                    if (!queue.isEmpty()) {
                        NativeAdHolder.showNativeAd(container, (NativeAd) queue.poll());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A native load for ADMOB_AD_UNIT_ID_6 is requested on each AdMob call, whether or not
            // an ad was shown above.
            NativeAdHolder holder = nativeAdManager;
            holder.loadNativeAd(context, container, "ADMOB_AD_UNIT_ID_6");
        }
    }

    /**
     * Shows one queued rewarded ad of the active network and reports through callback; with
     * nothing queued, callback hears -1 at once. No ad-free check is made here.
     */
    public static void showRewardedAd(Activity context, RewardCallback callback, String placement) {
        if (GameApplication.yandexMediation) {
            // Yandex rewarded
            RewardLoadCaller reward = new RewardLoadCaller(context, callback, placement);
            if (!YandexMediation.rewardedQueue
                    .isEmpty()) {
                YandexMediation.SHOULD_SHOW_AD_FIRST_LAUNCHED = false;
                RewardedAd rewardedAd = YandexMediation.rewardedQueue
                        .poll();
                if (rewardedAd != null) {

                    rewardedAd.setAdEventListener(new EventListener(reward, context, rewardedAd));

                    rewardedAd.show(context);
                } else {
                    // poll returns null if the queue emptied after the isEmpty check; the error
                    // reaches callback as onReward(-1, 0, placement).
                    reward.onAdError(-1, "Ad not loaded");
                }
            } else {
                reward.onAdError(-1, "No loaded ad");
            }
        } else {
            String admobUnitId = (String) adUnitIds.get(placement);
            AdLoader adLoader = AdLoader.getInstance();
            RewardedCaller reward = new RewardedCaller(callback, admobUnitId, placement, context);
            LinkedBlockingDeque queue = adLoader.rewardedQueue;
            // An empty queue produces an error naming the unit, e.g. "no ADMOB_AD_UNIT_ID_5" for
            // "free_diamond", which RewardedCaller turns into onReward(-1, 0, placement).
            if (!queue.isEmpty()) {
                AdPresenter builder = (AdPresenter)
                        queue.poll();
                builder.showRewarded(context, reward);
            } else {
                reward.onAdError(-1, "no " + admobUnitId);
            }
        }
    }

    public static void showAd(Activity context, String placement, AdCallback callback) {
        // Stored before showing, so RetryingAdCaller.onAdCompleted can pass it 1 and stamp
        // lastShowTime when the interstitial closes.
        pendingCallback = callback;

        if (GameApplication.yandexMediation) {
            YandexMediation.showInterstitial(context,
                    new IAdCaller() {
                        @Override
                        public void onAdSuccess() {
                            if (callback != null) callback.onResult(0);
                        }

                        @Override
                        public void onAdError(int errorCode, String message) {
                            if (callback != null) callback.onResult(-1);
                        }

                        @Override
                        public void onAdCompleted(int result) {
                            if (callback != null) callback.onResult(1);
                        }
                    });
        } else {

            AdLoader adLoader = AdLoader.getInstance();
            LinkedBlockingDeque queue = adLoader.interstitialQueue;
            // With an empty AdMob queue nothing is shown and callback is not called, though
            // pendingCallback still holds it.
            if (!queue.isEmpty()) {

                AdPresenter builder =
                        (AdPresenter)
                                queue.poll();

                // Dismissal is reported through the InterstitialFullScreenCallback attached when
                // this ad loaded, not through callback directly.
                builder.showInterstitial(context);
            }
        }
    }
}
