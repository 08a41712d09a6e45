// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper).
package com.unity3d.scar.adapter.common;

public interface IScarRewardedAdListenerWrapper {
    void onAdLoaded();
}
