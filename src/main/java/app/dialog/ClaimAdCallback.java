/*
 * Ad callback for the single-claim button. A result of 1 claims the reward once, not doubled. Any
 * other result leaves the claim dialog open and reports nothing.
 */
package app.dialog;

import app.admanager.AdManager;

public final class ClaimAdCallback implements AdManager.AdCallback {
    public final RewardClaimDialog dialog;

    public ClaimAdCallback(RewardClaimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int reward) {
        if (reward == 1) {
            dialog.finishWithResult(1, false);
        }
    }
}
