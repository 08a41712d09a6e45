// Stand-in for Audience Network (com.facebook.ads.NativeAdBase): no ad server here, so no
// Audience Network ad ever loads; these are the texts a renderer reads from a loaded one.
package com.facebook.ads;

public abstract class NativeAdBase {
    public abstract String getAdvertiserName();

    public abstract String getAdBodyText();

    public abstract String getAdCallToAction();
}
