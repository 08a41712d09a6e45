/*
 * Turns IAdCaller events for a Yandex rewarded ad, created in AdManager.showRewardedAd, into
 * RewardCallback calls tagged with the placement.
 */
package app.admanager;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

public final class RewardLoadCaller implements IAdCaller {
    public final AdManager.RewardCallback callback;
    public final Activity context;
    public final String placement;

    public RewardLoadCaller(Activity activity, AdManager.RewardCallback callback, String placement) {
        this.callback = callback;
        this.placement = placement;
        this.context = activity;
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdCompleted(int i) {
        if (this.callback != null) {
            // i is passed through unchanged as the reward amount.
            this.callback.onReward(1, i, this.placement);
        }
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdError(int i, String str) {
        if (this.callback != null) {
            this.callback.onReward(-1, 0, this.placement);
        }
    }

    @Override // com.lemon.is.ad.IAdCaller
    public void onAdSuccess() {
        // Reports 2, then schedules the next rewarded load 2000 ms later with retry on; with a
        // null callback neither happens.
        if (this.callback != null) {
            this.callback.onReward(2, 0, this.placement);
            AdManager.loadAdDelayed(2000, this.context, this.placement, true);
        }
    }
}
