// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.ScarAdapterBase): the state an adapter keeps, as its
// callers read it, and the loads it must implement.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.common.signals.ISignalsCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ScarAdapterBase {
    public ISignalsCollector signalCollector;
    /** The loaded ads by placement id. */
    public final Map<String, IScarAd> loadedAds = new ConcurrentHashMap<>();
    public final IAdsErrorHandler<WebViewAdsError> errorHandler;

    public ScarAdapterBase(IAdsErrorHandler<WebViewAdsError> errorHandler) {
        this.errorHandler = errorHandler;
    }

    public abstract void loadBannerAd(Context context, RelativeLayout bannerView, ScarAdMetadata scarAd, int width, int height, IScarBannerAdListenerWrapper listener);

    public abstract void loadInterstitialAd(Context context, ScarAdMetadata scarAd, IScarInterstitialAdListenerWrapper listener);

    public abstract void loadRewardedAd(Context context, ScarAdMetadata scarAd, IScarRewardedAdListenerWrapper listener);
}
