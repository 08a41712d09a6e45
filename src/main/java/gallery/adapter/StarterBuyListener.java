/*
 * Callback for a starter row's buy button: when ButtonTouchListener fires it, it launches the
 * billing flow through the holder's adapter for the sku of the item captured at bind time.
 */
package gallery.adapter;

import app.widget.ButtonTouchListener;

import com.elrator.rennonix.item.ShopItem;

public final class StarterBuyListener implements ButtonTouchListener.ActionCallback {
    public final ShopAdapter.StarterViewHolder holder;
    public final ShopItem item;

    public StarterBuyListener(ShopAdapter.StarterViewHolder starterViewHolder, ShopItem shopItem) {
        this.holder = starterViewHolder;
        this.item = shopItem;
    }

    @Override
    public final void onAction() {
        ShopAdapter adapter = holder.getShopAdapter();
        ShopItem shopItem = this.item;
        ShopAdapter.launchPurchase(adapter, shopItem.getSku());
    }
}
