/*
 * Stores a loaded AdMob native ad in its AdSlot, replacing any earlier one, and then tells the
 * caller through onAdSuccess; load failures do not arrive here.
 */
package app.admob;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lemon.is.ad.IAdCaller;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdSlot adSlot;
    public final IAdCaller caller;

    public NativeAdListener(AdSlot adSlot, IAdCaller caller) {
        this.adSlot = adSlot;
        this.caller = caller;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        adSlot.nativeAd = nativeAd;
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
