// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.rewarded.RewardedAdLoader): no ad server
// here; a load succeeds at once with a stand-in ad.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public class RewardedAdLoader {
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        if (listener != null) {
            listener.onAdLoaded(new RewardedAd());
        }
    }
}
