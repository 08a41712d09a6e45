/*
 * Receives the result of one AdMob rewarded load. A loaded ad is stored in the AdSlot before the
 * caller is told, so AdSlot.showRewarded can show it once notified.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lemon.is.ad.IAdCaller;

import app.ads.RewardedAdCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final IAdCaller caller;
    public final AdSlot owner;

    public RewardedLoadCallback(AdSlot owner, RewardedAdCallback adCallback) {
        this.owner = owner;
        this.caller = adCallback;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A failed load leaves owner.rewardedAd as it was and passes the SDK message to onAdError.
        if (caller != null) {
            caller.onAdError(-1, loadAdError.getMessage());
        }
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        owner.rewardedAd = rewardedAd;
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
