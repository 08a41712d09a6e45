// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.rewarded.RewardedAd): an ad shows once,
// reporting shown, then the reward, then dismissed.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;

public class RewardedAd {
    private RewardedAdEventListener listener;
    private boolean shown;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) return;
        if (shown) {
            listener.onAdFailedToShow(new AdError("The ad has already been shown"));
            return;
        }
        shown = true;
        RewardedAdEventListener events = listener;
        events.onAdShown();
        events.onRewarded(() -> 1);
        events.onAdDismissed();
    }
}
