/*
 * Follows the loading dialog for the list_unlock_1 rewarded video started from VideoTokenDialog.
 * On success it shows the video with a RewardResultListener for the same item. On failure it logs,
 * shows a toast and requests a fresh load. On cancel it only logs.
 */
package app.dialog;

import android.widget.Toast;

import app.admanager.AdManager;
import app.admanager.EventLogger;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class RewardAdListener implements LoadingAdDialog.LoadingListener {
    public final VideoTokenDialog dialog;
    public final String itemId;

    public RewardAdListener(VideoTokenDialog dialog, String itemId) {
        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public final void onLoadFailed() {
        EventLogger.logEvent(this.dialog.activity, "pic_video_fail", "ad load failed:list_unlock_1");
        Toast.makeText(this.dialog.activity, R.string.watermark_ad_not_ready, Toast.LENGTH_LONG).show();
        // A reload is requested with delay 0, so a later tap can find the video ready.
        AdManager.loadAdDelayed(0, this.dialog.activity, "list_unlock_1", true);
    }

    @Override
    public void onAdLoadSuccess() {
        RewardResultListener resultListener = new RewardResultListener(this.dialog, this.itemId);
        AdManager.showRewardedAd(this.dialog.activity, resultListener, "list_unlock_1");
    }

    @Override
    public void onCancel() {
        EventLogger.logEvent(dialog.activity, "pic_video_popclose", "list_unlock_1");
    }
}
