// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.v2100.scarads.ScarRewardedAd): no ad server here; a load succeeds
// at once.
package com.unity3d.scar.adapter.v2100.scarads;

import android.content.Context;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v2100.requests.AdRequestFactory;

public class ScarRewardedAd implements IScarAd {
    private final IScarRewardedAdListenerWrapper listener;

    public ScarRewardedAd(Context context, AdRequestFactory requestFactory, ScarAdMetadata scarAd,
                      IAdsErrorHandler errorHandler, IScarRewardedAdListenerWrapper listener) {
        // Everything but the listener is dropped, so no ad is requested and no error is reported.
        this.listener = listener;
    }

    public void loadAd(IScarLoadListener loadListener) {
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
