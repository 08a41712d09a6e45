/*
 * Refreshes the game screen after a successful purchase (result 1). It queues refresh codes 1 and
 * 2 in the shared UIRefreshContainer and reloads the bucket and hint labels. Other results, and
 * the string argument, are ignored.
 */
package app.listener;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.item.UIRefreshContainer;
import rennonix.shop.ShopDialog;
import app.util.AppUtils;

public final class ProfileRefreshListener implements ShopDialog.PurchaseListener {

    public final GameActivity gameActivity;

    public ProfileRefreshListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public final void onPurchaseResult(int i, String str) {
        if (i == 1) {
            UIRefreshContainer.get().addUI(1);
            UIRefreshContainer.get().addUI(2);
            gameActivity.mBucketText.setText(AppUtils.getBucketCount(gameActivity.getApplicationContext()));
            gameActivity.mFindMaskText.setText(AppUtils.getHintCount(gameActivity.getApplicationContext()));
        }
    }

}
