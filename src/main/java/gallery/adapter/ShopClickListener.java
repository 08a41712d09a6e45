/*
 * Starts the purchase of one shop item's SKU when its pack cell is tapped, calling
 * ShopAdapter.launchPurchase with the adapter reached through the holder.
 */
package gallery.adapter;

import android.view.View;

import com.elrator.rennonix.item.ShopItem;

public final class ShopClickListener implements View.OnClickListener
{
    public final ShopAdapter.PackViewHolder holder;
    public final ShopItem shopItem;

    public ShopClickListener(ShopAdapter.PackViewHolder packViewHolder, ShopItem shopItem)
    {
        this.holder = packViewHolder;
        this.shopItem = shopItem;
    }

    @Override
    public final void onClick(View paramView)
    {
        ShopAdapter.launchPurchase(holder.getShopAdapter(), this.shopItem.getSku());
    }
}
