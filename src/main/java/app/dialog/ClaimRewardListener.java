/*
 * Finishes a doubled reward claim in FinishCompleteDialog after a rewarded video. It carries the
 * dialog, the tapped row, and the asset type and amount that claimWithVideo chose.
 */
package app.dialog;

import android.widget.RelativeLayout;

import app.admanager.AdManager;

public final class ClaimRewardListener implements AdManager.RewardCallback {

    public final FinishCompleteDialog dialog;
    public final RelativeLayout layout;
    public final int rewardType;
    public final int amount;

    public ClaimRewardListener(FinishCompleteDialog dialog, RelativeLayout layout, int rewardType, int amount) {
        this.dialog = dialog;
        this.layout = layout;
        this.rewardType = rewardType;
        this.amount = amount;
    }

    @Override
    public void onReward(int state, int rewardAmount, String msg) {
        // Only state 1 with a positive amount counts as watched. Any other result grants nothing
        // and leaves the row claimable.
        if (state == 1 && rewardAmount > 0) {
            this.dialog.claimed = true;
            FinishCompleteDialog.markClaimed(this.dialog, this.layout);
            FinishCompleteDialog.grantAssets(this.dialog, this.rewardType, this.amount);
        }
    }
}
