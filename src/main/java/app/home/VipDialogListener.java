/*
 * Handles purchase results from the shop dialog for ExploreFragment. On result 1 it posts a
 * "com.receive.explore.data" event on the default EventBus, and for the "vip" product it also
 * rebuilds the category grid.
 */
package app.home;

import com.elrator.rennonix.item.DataResponseEvent;

import org.greenrobot.eventbus.EventBus;
import rennonix.shop.ShopDialog;

public final class VipDialogListener implements ShopDialog.PurchaseListener {
    public final ExploreFragment fragment;

    public VipDialogListener(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
    }

    @Override // rennonix.shop.ShopDialog.PurchaseListener
    public final void onPurchaseResult(int i, String str) {
        if (i == 1) {
            EventBus.getDefault().post(new DataResponseEvent("com.receive.explore.data", null));
            // When the result is 1, str must be non-null, or equals throws.
            boolean equals = str.equals("vip");
            ExploreFragment exploreFragment = this.fragment;
            if (equals) {
                exploreFragment.refreshTab(1);
            }
            exploreFragment.getClass();
        }
    }
}
