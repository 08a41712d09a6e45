/*
 * Loads Yandex interstitial and rewarded ads into static queues, and shows interstitials from the
 * head of their queue. Each load builds a fresh loader, queues the ad when it arrives, then tells
 * the optional caller. showInterstitial polls one ad, so a loaded ad is shown at most once. It
 * wires that ad's listener to the caller and, on dismissal, starts a new load with the last unit
 * id so the queue refills. This class has no rewarded show and no banner load.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The Yandex ads loaded and waiting to show, one queue per format. A load reports to its caller
 * (which may be null) after the ad is queued.
 */
public final class YandexMediation {
    /**
     * LinkedBlockingQueue is thread-safe and unbounded, so add never fails and poll returns null
     * when the queue is empty.
     */
    public static final Queue<RewardedAd> rewardedQueue = new LinkedBlockingQueue<>();
    public static final Queue<InterstitialAd> interstitialQueue = new LinkedBlockingQueue<>();
    public static final Queue<BannerAdView> bannerQueue = new LinkedBlockingQueue<>();

    /**
     * True until the first rewarded video is shown.
     */
    public static boolean SHOULD_SHOW_AD_FIRST_LAUNCHED = true;

    /**
     * The unit of the last interstitial load; a shown interstitial is replaced from it.
     */
    private static String interstitialUnitId;

    public static void loadInterstitial(Activity activity, String unitId, IAdCaller caller) {
        // Stored before the load starts, so even a load that fails changes the unit that a later
        // dismissal reloads.
        interstitialUnitId = unitId;
        InterstitialAdLoader loader = new InterstitialAdLoader(activity);
        loader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialQueue.add(interstitialAd);
                // The ad is queued first, so a caller that reacts by showing finds it in the
                // queue.
                if (caller != null) caller.onAdSuccess();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                if (caller != null) caller.onAdError(-1, error.getDescription());
            }
        });
        loader.loadAd(new AdRequestConfiguration.Builder(unitId).build());
    }

    public static void loadRewarded(Activity activity, String unitId, IAdCaller caller) {
        RewardedAdLoader loader = new RewardedAdLoader(activity);
        loader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                rewardedQueue.add(rewardedAd);
                if (caller != null) caller.onAdSuccess();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                // A failed load queues nothing.
                if (caller != null) caller.onAdError(-1, error.getDescription());
            }
        });
        loader.loadAd(new AdRequestConfiguration.Builder(unitId).build());
    }

    /**
     * Shows the next queued interstitial: onAdSuccess when it is on screen, onAdCompleted(1) when
     * it closes, onAdError(-1) when none is queued or it fails to show. A closed ad is replaced
     * by a new load of the same unit.
     */
    public static void showInterstitial(Activity activity, IAdCaller caller) {
        InterstitialAd interstitialAd = interstitialQueue.poll();
        if (interstitialAd == null) {
            // Unlike the loads, this uses caller without a null check, so a show needs a real
            // caller.
            caller.onAdError(-1, "No loaded ad");
            return;
        }
        interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdShown() {
                caller.onAdSuccess();
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                caller.onAdError(-1, adError.getDescription());
            }

            @Override
            public void onAdDismissed() {
                // Detached first, so the used ad no longer holds this listener and its caller.
                interstitialAd.setAdEventListener(null);
                caller.onAdCompleted(1);
                // The reload passes a null caller, so its result goes to no one; the new ad just
                // waits in the queue.
                if (interstitialUnitId != null) loadInterstitial(activity, interstitialUnitId, null);
            }
        });
        // Called only after the listener is set, so no callback of this show can be missed.
        interstitialAd.show(activity);
    }
}
