/*
 * Handles the outcome of the rewarded ad for one item. Status 1 with a positive reward unlocks the
 * item, flags the library screen for refresh and updates the adapter. Status 1 without a reward is
 * logged as cancelled, status 2 is logged as an impression, and any other status is logged as a
 * failure and triggers a new ad load.
 */
package gallery.adapter;

import app.admanager.AdManager;
import app.admanager.EventLogger;

import com.elrator.rennonix.item.UIRefreshContainer;

import app.util.AppUtils;

public final class UnlockResultCallback implements AdManager.RewardCallback
{
    public final PaintItemAdapter.UnlockClickListener owner;
    public final String itemId;

    public UnlockResultCallback(PaintItemAdapter.UnlockClickListener paramUnlockClickListener, String paramString)
    {
        this.owner = paramUnlockClickListener;
        this.itemId = paramString;
    }

    @Override
    public final void onReward(int status, int reward, String msg)
    {
        if (status == 1)
        {
            if (reward > 0)
            {
                // The unlock is saved through AppUtils first, UI_LIB is queued so the library
                // screen refreshes, and only then is the adapter's cell updated.
                AppUtils.unlockItem(this.owner.adapter.activity, itemId);
                UIRefreshContainer.get().addUI(UIRefreshContainer.UI_LIB);
                this.owner.adapter.unlockItem(itemId, true);
            }
            else
            {
                EventLogger.logEvent(this.owner.adapter.activity, "pic_video_cancel", "list_unlock_1");
            }
        }
        else
        {
            if (status == 2)
            {
                EventLogger.logEvent(this.owner.adapter.activity, "pic_video_impression", "list_unlock_1");
            }
            else
            {
                // Any status other than 1 or 2 counts as a failure to show the ad.
                EventLogger.logEvent(this.owner.adapter.activity, "pic_video_fail", "ad can not be show:list_unlock_1");
                AdManager.loadAdDelayed(0, this.owner.adapter.activity, "list_unlock_1", true);
            }
        }
    }
}
