// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper).
package com.unity3d.scar.adapter.common;

public interface IScarInterstitialAdListenerWrapper {
    void onAdLoaded();
}
