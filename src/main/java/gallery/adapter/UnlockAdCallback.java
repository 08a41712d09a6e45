/*
 * Reacts to the loading dialog for the rewarded ad that unlocks a gallery item, all under the
 * placement list_unlock_1. A failed load is logged, a toast says the ad is not ready and a new
 * load is requested. A successful load shows the rewarded ad with an UnlockResultCallback for the
 * same item. Cancelling is only logged.
 */
package gallery.adapter;

import android.widget.Toast;

import app.admanager.AdManager;
import app.admanager.EventLogger;
import app.dialog.LoadingAdDialog;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class UnlockAdCallback implements LoadingAdDialog.LoadingListener
{
    public final PaintItemAdapter.UnlockClickListener owner;
    public final String itemId;

    public UnlockAdCallback(PaintItemAdapter.UnlockClickListener paramUnlockClickListener, String paramString)
    {
        this.owner = paramUnlockClickListener;
        this.itemId = paramString;
    }

    @Override
    public final void onLoadFailed()
    {
        EventLogger.logEvent(this.owner.adapter.activity, "pic_video_fail", "ad load failed:list_unlock_1");
        Toast.makeText(this.owner.adapter.activity, R.string.watermark_ad_not_ready, Toast.LENGTH_LONG).show();
        AdManager.loadAdDelayed(0, this.owner.adapter.activity, "list_unlock_1", true);
    }

    @Override
    public final void onAdLoadSuccess()
    {
        // The item id passes on to UnlockResultCallback, which unlocks it only if the ad grants a
        // reward.
        AdManager.showRewardedAd(owner.adapter.activity, new UnlockResultCallback(owner, itemId), "list_unlock_1");
    }

    @Override
    public final void onCancel()
    {
        EventLogger.logEvent(owner.adapter.activity, "pic_video_popclose", "list_unlock_1");
    }
}
