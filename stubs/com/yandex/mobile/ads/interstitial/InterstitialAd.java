// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.interstitial.InterstitialAd): an ad shows
// once, reporting shown, then dismissed.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;

public class InterstitialAd {
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) return;
        if (shown) {
            listener.onAdFailedToShow(new AdError("The ad has already been shown"));
            return;
        }
        shown = true;
        listener.onAdShown();
        listener.onAdDismissed();
    }
}
