// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.interstitial.InterstitialAdEventListener).
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdError;

public interface InterstitialAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError adError);

    void onAdDismissed();
}
