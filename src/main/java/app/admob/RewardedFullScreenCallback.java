/*
 * Reports the life of one shown AdMob rewarded ad to an IAdCaller: onAdSuccess when it appears,
 * onAdError with the SDK message if it cannot show, and onAdCompleted(1) on dismissal.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lemon.is.ad.IAdCaller;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final IAdCaller caller;
    public final AdSlot owner;

    public RewardedFullScreenCallback(AdSlot owner, IAdCaller caller) {
        this.owner = owner;
        this.caller = caller;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Closing before the reward is earned sends nothing at all, so the caller gets neither a
        // completion nor an error.
        if (caller != null && owner.rewardEarned) {
            caller.onAdCompleted(1);
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (caller != null) {
            caller.onAdError(-1, adError.getMessage());
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
