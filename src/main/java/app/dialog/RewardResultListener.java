/*
 * Handles the result of the list_unlock_1 rewarded video for an item in a VideoTokenDialog. State
 * 1 with a positive amount unlocks the item and opens the game. State 1 without one counts as
 * cancelled, state 2 is an impression, and any other state is a failure that triggers a reload.
 */
package app.dialog;

import com.elrator.rennonix.item.UIRefreshContainer;

import app.admanager.AdManager;
import app.admanager.EventLogger;
import app.util.AppUtils;

public final class RewardResultListener implements AdManager.RewardCallback {
    public final VideoTokenDialog dialog;
    public final String itemId;

    public RewardResultListener(VideoTokenDialog dialog, String itemId) {
        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public final void onReward(int state, int rewardAmount, String msg) {
        if (state == 1) {
            if (rewardAmount > 0) {
                // appContext is read before dismiss, which sets it to null; logging after dismiss
                // would pass null.
                EventLogger.logEvent(this.dialog.appContext, "enter_by_reward");
                AppUtils.unlockItem(this.dialog.activity, this.itemId);
                UIRefreshContainer.get().addUI(1);
                this.dialog.dismiss();
                // launchGame uses activity and itemId, which dismiss leaves intact, so it still
                // works after the dialog closes.
                this.dialog.launchGame(true);
            } else {
                EventLogger.logEvent(dialog.activity, "pic_video_cancel", "list_unlock_1");
            }
        } else if (state == 2) {
            EventLogger.logEvent(dialog.activity, "pic_video_impression", "list_unlock_1");
        } else {
            EventLogger.logEvent(dialog.activity, "pic_video_fail", "ad can not be show:list_unlock_1");
            AdManager.loadAdDelayed(0, dialog.activity, "list_unlock_1", true);
        }
    }
}
