// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.v2100.scarads.ScarBannerAd): no ad server here; a load succeeds
// at once.
package com.unity3d.scar.adapter.v2100.scarads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;
import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v2100.requests.AdRequestFactory;

public class ScarBannerAd {
    private final IScarBannerAdListenerWrapper listener;

    public ScarBannerAd(Context context, RelativeLayout bannerView, AdRequestFactory requestFactory, ScarAdMetadata scarAd,
                        int width, int height, IAdsErrorHandler errorHandler, IScarBannerAdListenerWrapper listener) {
        // The view, sizes, metadata and error handler are dropped, so no banner is placed in the
        // view.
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
