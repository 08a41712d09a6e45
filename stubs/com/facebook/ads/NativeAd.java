// Stand-in for Audience Network (com.facebook.ads.NativeAd): no ad server here, so none loads.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Abstract here, with no constructor or loadAd(), unlike Audience Network's concrete NativeAd.
 */
public abstract class NativeAd extends NativeAdBase {
    public abstract void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews);
}
