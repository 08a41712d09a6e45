/*
 * Rewarded-show listener for Yandex: it maps the SDK's callbacks onto an IAdCaller and detaches
 * itself from the ad when the ad is dismissed. The activity passed to the constructor is not kept.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

/**
 * Relays a Yandex rewarded show to the caller: on screen is onAdSuccess, the reward is
 * onAdCompleted with its amount, a failed show is onAdError(-1).
 */
public final class EventListener implements RewardedAdEventListener {
    private final IAdCaller caller;
    private final RewardedAd rewardedAd;

    /**
     * caller must be non-null, because every callback calls it without a check.
     */
    public EventListener(IAdCaller caller, Activity activity, RewardedAd rewardedAd) {
        this.caller = caller;
        this.rewardedAd = rewardedAd;
    }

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
        // a shown ad is used up: drop the listener so the ad can be released
        rewardedAd.setAdEventListener(null);
    }

    @Override
    public void onRewarded(Reward reward) {
        // The amount is the one the reward reports. A dismissal alone calls no caller method, so a
        // caller waiting for onAdCompleted hears nothing if the ad closes before it rewards.
        caller.onAdCompleted(reward.getAmount());
    }
}
