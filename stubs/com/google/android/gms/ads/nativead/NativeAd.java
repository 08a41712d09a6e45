// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd): no ad server
// here, so a stand-in ad only carries the texts the loader gives it.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;

    /**
     * Unlike the real abstract NativeAd, any caller can construct this one.
     */
    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
