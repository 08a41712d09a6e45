/*
 * Adds newly painted segment counts to the bottom progress bar and offers a reward dialog once
 * half of totalProgress is reached.
 */
package app.listener;

import android.view.View;

import com.elrator.rennonix.GameActivity;
import app.dialog.RewardClaimDialog;
import app.admanager.EventLogger;
import app.callback.ProgressCallback;

public final class ProgressListener implements ProgressCallback {

    public final GameActivity gameActivity;
    public final int totalProgress;

    public ProgressListener(GameActivity gameActivity, int totalProgress) {
        this.gameActivity = gameActivity;
        this.totalProgress = totalProgress;
    }

    @Override
    public final void onProgress(int i) {
        int progress = gameActivity.mBottomLoading.getProgress() + i;
        // pic_painting_first is logged when the bar still reads 0 before this update is applied.
        if (gameActivity.mBottomLoading.getProgress() == 0) {
            gameActivity.logEvent("pic_painting_first");
        }
        gameActivity.mBottomLoading.setProgress(progress);
        // Example: with a total of 200, adding 30 to 80 gives 110/200 = 0.55, so the dialog opens.
        // The gift button is hidden first, which stops later updates from opening it again.
        if (((double) progress / totalProgress) >= 0.5d && gameActivity.giftButton.getVisibility() == View.VISIBLE) {
            gameActivity.giftButton.setVisibility(View.INVISIBLE);
            RewardClaimDialog rewardClaimDialog = new RewardClaimDialog(gameActivity);
            rewardClaimDialog.listener = new GameRewardListener(gameActivity);
            rewardClaimDialog.show();
            EventLogger.logEvent(gameActivity.getApplicationContext(), "progress_reward", gameActivity.itemId);
        }
    }

}
