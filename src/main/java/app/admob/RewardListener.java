/*
 * Marks its AdSlot's reward as earned when AdMob grants it; RewardedFullScreenCallback checks this
 * flag on dismissal, and AdSlot.showRewarded resets it.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardListener implements OnUserEarnedRewardListener {
    public final AdSlot owner;

    public RewardListener(AdSlot owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        owner.rewardEarned = true;
    }
}
