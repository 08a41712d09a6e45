// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.common.MobileAds): no ad server here,
// initialisation completes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            listener.onInitializationCompleted();
        }
    }
}
