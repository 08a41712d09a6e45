/*
 * Implemented by the classes named in a proxy's config map, which are created by reflection
 * through a no-argument constructor.
 */
package com.lemon.is.ad;

import android.app.Activity;

/**
 * One ad platform behind a PlatAdapter: loads and shows its rewarded video for an ad id.
 */
public interface IAdPlatform {
    void loadRewardVideo(Activity activity, boolean autoShow, String adId, IAdCaller caller);

    void showRewardVideo(Activity activity, String adId, IAdCaller caller);
}
