// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.banner.BannerAdView): no ad server here;
// the view keeps the listener that its banner's events would go to.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }
}
