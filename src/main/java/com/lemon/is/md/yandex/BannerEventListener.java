/*
 * Listener for a Yandex banner that only writes to the log: a debug line when an ad loads, and a
 * warning with the error's description when one fails. It reports to no caller.
 */
package com.lemon.is.md.yandex;

import android.util.Log;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Logs the refreshes of a Yandex banner on screen.
 */
public final class BannerEventListener implements BannerAdEventListener {
    private static final String TAG = "YandexBanner";

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "banner loaded");
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        Log.w(TAG, "banner failed to load: " + error.getDescription());
    }
}
