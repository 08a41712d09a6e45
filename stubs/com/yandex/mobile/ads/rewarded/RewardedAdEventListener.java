// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.rewarded.RewardedAdEventListener).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdError;

public interface RewardedAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError adError);

    void onAdDismissed();

    void onRewarded(Reward reward);
}
