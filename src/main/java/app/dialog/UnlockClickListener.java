/*
 * Chooses how to unlock the item behind a VideoTokenDialog, and which listener gets the outcome.
 * RewardResultListener handles the list_unlock_1 rewarded ad, an inline callback handles the
 * ad_inter_bench interstitial, and RewardAdListener handles a requested reward video. The first
 * option available is used, and any exception switches to a delayed VideoTokenDismissTask.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.admanager.AdManager;
import app.admanager.EventLogger;

/**
 * Click handler for the "unlock" button. If a rewarded ad is ready it is shown,
 * otherwise an interstitial is tried or a reward video is requested; on an
 * error a delayed task is posted instead.
 */
public final class UnlockClickListener implements View.OnClickListener {

    public final VideoTokenDialog owner;

    public UnlockClickListener(VideoTokenDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VideoTokenDialog dialog = owner;
        try {
            // When the rewarded ad is ready it takes over and the return skips both other paths;
            // the item id travels with its listener.
            if (AdManager.isAdReady("list_unlock_1")) {
                String itemId = dialog.itemId;
                AdManager.RewardCallback callback = new RewardResultListener(dialog, itemId);
                AdManager.showRewardedAd(dialog.activity, callback, "list_unlock_1");
                return;
            }
            boolean canShowInter = AdManager.canShowOnActivity(dialog.activity, "ad_inter_bench");
            Activity activity = dialog.activity;
            if (canShowInter) {
                AdManager.showAd(activity, "ad_inter_bench", new AdManager.AdCallback() {
                    @Override
                    public void onResult(int result) {
                        // Only result 1 logs the two entry events and launches the game. Unlike
                        // the other paths, no item id is passed on here.
                        if (result == 1) {
                            EventLogger.logEvent(owner.appContext, "enter_by_reward");
                            EventLogger.logEvent(owner.activity, "pic_video_bench");
                            owner.launchGame(true);
                        }
                    }
                });
            } else {
                String itemId = dialog.itemId;
                EventLogger.requestRewardVideo(activity, new RewardAdListener(dialog, itemId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The no-argument Handler binds to the click's thread, the main thread, and runs the
            // dismiss task 500 ms later.
            new Handler().postDelayed(new VideoTokenDismissTask(dialog), 500L);
        }
    }
}
