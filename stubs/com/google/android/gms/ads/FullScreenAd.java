// Stand-in for Google Mobile Ads: the show sequence shared by the stand-in interstitial and
// rewarded ads (not a class of the real SDK): shown, impression, then dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Runs the show; onScreen runs while the ad is on screen, before it is dismissed. */
    protected void present(Runnable onScreen) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onScreen != null) {
            onScreen.run();
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
