/*
 * Keeps the diamond count in a VideoTokenDialog current after a shop purchase. When the shop
 * reports result 1, it rereads the stored user assets and writes the diamond total into the
 * dialog's diamondText view.
 */
package app.dialog;

import com.elrator.rennonix.orm.UserAssets;
import com.elrator.rennonix.orm.UserAssetsBox;

import rennonix.shop.ShopDialog;

public final class AssetsRefreshListener implements ShopDialog.PurchaseListener {
    public final VideoTokenDialog parentDialog;

    public AssetsRefreshListener(VideoTokenDialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    public final void onPurchaseResult(int result, String msg) {
        if (result == 1) {
            VideoTokenDialog dialog = this.parentDialog;
            UserAssets userAssets = UserAssetsBox.getUserAssets();
            dialog.diamondText.setText(String.valueOf(userAssets.getDiamond()));
        }

    }
}
