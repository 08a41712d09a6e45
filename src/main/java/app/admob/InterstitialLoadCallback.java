/*
 * Receives the result of one AdMob interstitial load into an AdSlot and reports it to the
 * requesting IAdCaller.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lemon.is.ad.IAdCaller;

import app.ads.InterstitialAdCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final IAdCaller caller;
    public final AdSlot owner;

    public InterstitialLoadCallback(AdSlot owner, InterstitialAdCallback adCallback, String adUnitId) {
        this.owner = owner;
        this.caller = adCallback;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Clearing the slot makes a later showInterstitial on it a no-op; the error sent carries
        // an empty message.
        owner.interstitialAd = null;
        if (caller != null) {
            caller.onAdError(-1, "");
        }
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        owner.interstitialAd = interstitialAd;
        // The dismissal callback is attached before onAdSuccess, so a show started from that
        // notification still reports completion.
        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
