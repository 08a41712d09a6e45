// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.rewarded.RewardedAd): showing an ad
// reports shown, then the reward, then dismissed.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

public class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) return;
        RewardedAdEventListener events = listener;
        events.onAdShown();
        events.onRewarded(() -> 1);
        events.onAdDismissed();
    }
}
