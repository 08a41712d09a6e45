/*
 * Lets the user enter a game from the VideoTokenDialog by spending one diamond. A user with no
 * diamonds is sent to the shop instead.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.elrator.rennonix.item.UIRefreshContainer;
import com.elrator.rennonix.orm.UserAssetsBox;

import app.admanager.EventLogger;
import rennonix.shop.ShopDialog;
import app.util.AppUtils;

public final class DiamondClickListener implements View.OnClickListener {

    public final VideoTokenDialog owner;

    public DiamondClickListener(VideoTokenDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VideoTokenDialog dialog = owner;

        int diamondQty = UserAssetsBox.getUserAssets().getDiamond();
        Activity activity = dialog.activity;
        // With fewer than one diamond nothing is spent. The shop opens as cancelable, and an
        // AssetsRefreshListener for this dialog is attached as its purchase listener.
        if (diamondQty < 1) {
            EventLogger.logEvent(dialog.appContext, "shop_open_from_game");
            ShopDialog shopDialog = new ShopDialog(activity);
            shopDialog.setCancelable(true);
            shopDialog.purchaseListener = new AssetsRefreshListener(dialog);
            shopDialog.show();
        } else {
            // One diamond is deducted before anything else. The dialog is then dismissed and the
            // game launched, after which the item is unlocked and addUI(1) is passed to the
            // refresh container.
            UserAssetsBox.updateDiamond(-1);
            EventLogger.logEvent(dialog.appContext, "enter_by_token");
            dialog.dismiss();
            dialog.launchGame(true);
            AppUtils.unlockItem(activity, dialog.itemId);
            UIRefreshContainer.get().addUI(1);
        }
    }
}
