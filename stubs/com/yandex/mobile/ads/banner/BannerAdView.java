// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.banner.BannerAdView): no ad server here,
// so no banner loads and its listener never hears from it.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
    }
}
