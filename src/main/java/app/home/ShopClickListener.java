/*
 * Opens the shop dialog from the explore screen's shop button. The tap is logged as
 * "shop_open_from_main", and the dialog is made cancelable. A VipDialogListener is attached before
 * showing, so a purchase made in the shop refreshes ExploreFragment.
 */
package app.home;

import app.admanager.EventLogger;
import rennonix.shop.ShopDialog;

public final class ShopClickListener implements android.view.View.OnClickListener {
    public final ExploreFragment fragment;

    public ShopClickListener(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        ExploreFragment exploreFragment = this.fragment;
        EventLogger.logEvent(exploreFragment.getContext(), "shop_open_from_main");
        ShopDialog shopDialog = new ShopDialog(exploreFragment.getActivity());
        shopDialog.setCancelable(true);
        shopDialog.purchaseListener = new VipDialogListener(exploreFragment);
        shopDialog.show();
    }
}
