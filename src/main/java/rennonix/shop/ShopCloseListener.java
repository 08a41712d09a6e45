/*
 * Handles the shop close button: reports status 0 with an empty string to any purchase listener,
 * then dismisses the dialog.
 */
package rennonix.shop;

import app.widget.ButtonTouchListener;

public final class ShopCloseListener implements ButtonTouchListener.ActionCallback {

    public final ShopDialog dialog;

    public ShopCloseListener(ShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        if (dialog.purchaseListener!= null) {
            dialog.purchaseListener.onPurchaseResult(0, "");
        }
        dialog.dismiss();
    }
}
