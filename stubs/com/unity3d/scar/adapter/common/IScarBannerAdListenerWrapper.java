// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper).
package com.unity3d.scar.adapter.common;

public interface IScarBannerAdListenerWrapper {
    void onAdLoaded();
}
