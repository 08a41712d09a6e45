/*
 * Turns the outcome of the rewarded "double" ad into the claim dialog's final result.
 */
package app.dialog;

import app.admanager.AdManager;

/**
 * Callback for the rewarded ("double my reward") claim button.
 */
public final class DoubleClaimAdCallback implements AdManager.RewardCallback {
    public final RewardClaimDialog dialog;

    public DoubleClaimAdCallback(RewardClaimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReward(int resultCode, int rewardDelta, String placement) {
        // Any result code other than 1 leaves the dialog open and reports nothing.
        if (resultCode != 1) {
            return;
        }
        // A positive delta claims (1, doubled). A zero or negative delta reports (-1, false), e.g.
        // delta 0 gives -1.
        if (rewardDelta > 0) {
            dialog.finishWithResult(1, true);
        } else {
            dialog.finishWithResult(-1, false);
        }
    }
}
