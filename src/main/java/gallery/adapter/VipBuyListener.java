/*
 * Callback for a VIP row's buy button: when ButtonTouchListener fires it, it asks the holder's
 * adapter to launch the purchase for the sku of the item captured when the row was bound.
 */
package gallery.adapter;

import app.widget.ButtonTouchListener;

import com.elrator.rennonix.item.ShopItem;

public final class VipBuyListener implements ButtonTouchListener.ActionCallback {
    public final ShopAdapter.VipViewHolder holder;
    public final ShopItem item;

    public VipBuyListener(ShopAdapter.VipViewHolder vipViewHolder, ShopItem shopItem) {
        this.holder = vipViewHolder;
        this.item = shopItem;
    }

    @Override
    public final void onAction() {
        ShopAdapter adapter = this.holder.getShopAdapter();
        ShopItem shopItem = this.item;
        ShopAdapter.launchPurchase(adapter, shopItem.getSku());
    }
}
