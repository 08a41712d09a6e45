// Stand-in for Audience Network (com.facebook.ads.AdOptionsView): the ad-choices badge of a
// native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        // Draws no ad-choices icon, unlike Audience Network's view.
        super(context);
    }
}
