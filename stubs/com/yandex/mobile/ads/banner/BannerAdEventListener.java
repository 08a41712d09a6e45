// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.banner.BannerAdEventListener).
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;

public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);
}
