/*
 * Shows the in-app shop as a full-screen dialog, fills a one-column list from the cached shop
 * data, and handles billing results. onCreate binds the views and asset counters. It then builds
 * the list at once when product details are already cached on BillingHelper, or else queries them
 * asynchronously through BillingManager and builds the list in onSkuDetailsLoaded. A successful or
 * restored purchase grants entitlements and shows a RewardReceivedDialog. When that dialog reports
 * back, the counters are refreshed, the caller is notified and the shop closes.
 */
package rennonix.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.ButtonTouchListener;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.elrator.rennonix.item.ShopItem;
import com.elrator.rennonix.item.ShopItemPack;
import com.elrator.rennonix.orm.UserAssetsBox;
import com.elrator.rennonix.sign.AssetsItem;

import reward.AssetUpdateListener;

import app.util.AppUtils;

import billing.BillingListener;
import billing.BillingManager;
import billing.EntitlementGranter;
import billing.SkuDetailsListener;

import app.admanager.EventLogger;
import app.admanager.Prefs;

import app.dialog.RewardReceivedDialog;

import galois.reedsolomon.BillingHelper;

import gallery.adapter.GridSpacingDecoration;
import gallery.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.List;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@SuppressWarnings({"RedundantCast", "ConstantConditions"})
public final class ShopDialog extends Dialog implements BillingListener {

    public static final int NO_VALUE = 0;

    public final Activity activity;

    // Set by the caller after construction and may stay null; every report is skipped in that
    // case.
    public PurchaseListener purchaseListener;
    // Constant 2 selects the full-screen layout: onCreate stretches the window and populateList
    // leaves the title untouched.
    public final int layoutMode = 2;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop);

        if (layoutMode == 2) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the dialog
            // fills the screen.
            getWindow().setLayout(-1, -1);
        } else {
            findViewById(R.id.shop_main).setBackgroundResource(R.drawable.dialog_shop_main_bg);
        }

        closeButton = findViewById(R.id.dialog_shop_close);
        itemList = (RecyclerView) findViewById(R.id.dialog_shop_list);
        titleText = (TextView) findViewById(R.id.dialog_shop_title);
        hintText = (TextView) findViewById(R.id.shop_assets_hint_tv);
        bucketText = (TextView) findViewById(R.id.shop_assets_bucket_tv);
        diamondText = (TextView) findViewById(R.id.shop_assets_diamond_tv);

        hintText.setText(AppUtils.getHintCount(activity));
        bucketText.setText(AppUtils.getBucketCount(activity));
        // VIP users see an infinity sign instead of a diamond count; otherwise the count is turned
        // into text by string concatenation.
        diamondText.setText((AppUtils.isVip(activity)) ? "∞" : (UserAssetsBox.getDiamond() + ""));

        // The touch listener gets both the view and a callback; ShopCloseListener reports status 0
        // and dismisses this dialog.
        ButtonTouchListener closeTouchListener = new ButtonTouchListener();
        closeTouchListener.view = closeButton;
        closeTouchListener.callback = new ShopCloseListener(this);
        closeButton.setOnTouchListener(closeTouchListener);

        // Product details cached by an earlier query are reused, so no new query is made. An empty
        // cached list counts as none and triggers a fresh query.
        if (BillingHelper.getInstance().skuDetailsList != null && BillingHelper.getInstance().skuDetailsList.size() != 0) {
            EventLogger.logEvent(activity, "shop_open_success");
            populateList();
        } else {
            BillingManager billingManager = BillingManager.getInstance();
            // These product IDs are the ones queried; onPurchaseFinished and showPurchasedAssets
            // match against the same strings, such as "vip" and "starters_pack".
            List<String> skuList = new ArrayList<String>();
            skuList.add("vip");
            skuList.add("starters_pack");
            skuList.add("items_large_pack");
            skuList.add("items_small_pack");
            skuList.add("videotoken_pack_1");
            skuList.add("videotoken_pack_2");
            // Queries the in-app products only when the billing client is available
            if (billingManager.billingClient != null) {
                // Makes this dialog the BillingManager's listener, whose BillingListener callbacks
                // are implemented below.
                billingManager.listener = this;
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType("inapp");
                // The SkuDetailsListener wrapper receives the asynchronous result and holds a
                // reference to this dialog. When the billing client is null, nothing is queried
                // and the list stays empty.
                billingManager.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsListener(this));
            }
        }
    }

    public View closeButton;
    public RecyclerView itemList;
    public TextView titleText;

    public TextView hintText;
    public TextView bucketText;
    public TextView diamondText;

    public ShopDialog(@NonNull Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    // Billing response codes are ignored here and cause no change.
    @Override
    public void onBillingResponse(int response) {
    }

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
        skuDetailsList.size();
        EventLogger.logEvent(activity, "shop_open_success");
        // Caching on the BillingHelper singleton lets the next ShopDialog skip the query in
        // onCreate.
        BillingHelper.getInstance().skuDetailsList = skuDetailsList;
        populateList();
    }

    @Override
    public void onPurchaseError(int status) {
        if(status == 7) { //ITEM_ALREADY_OWNED
            // When the user is not yet VIP, an already-owned error is treated as a restore: VIP is
            // granted, shown and logged as pay_restore. For existing VIPs nothing happens.
            if (!AppUtils.isVip(getContext())) {
                EntitlementGranter.getInstance().grant(getContext(), "vip");
                showPurchasedAssets("vip");
                EventLogger.logEvent(getContext(), "pay_restore");
            }
        } else if(status == 1) {
            EventLogger.logEvent(getContext(), "pay_cancel");
        }
    }

    @Override
    public void onSetupFailed(String status) {
        // With no billing connection no products can be listed, so the caller gets -1, a toast
        // explains the failure and the shop closes.
        EventLogger.logEvent(activity, "shop_open_error");

        Toast.makeText(activity, R.string.gp_connection_fail, Toast.LENGTH_LONG).show();
        if (purchaseListener != null) {
            purchaseListener.onPurchaseResult(-1, "");
        }
        dismiss();
    }

    @Override
    public void onPurchaseFinished(int status, String sku) {
        // On status 0 the reward dialog is shown first. Then "vip" sets the VIP entitlement, and
        // "starters_pack" stores 1 under "sp:starer", which filterShopItems reads to hide type 2
        // items next time. Other SKUs only show their assets.
        if (status == 0) {
            EventLogger.logEvent(getContext(), "pay_success", sku);
            showPurchasedAssets(sku);
            Toast.makeText(activity, R.string.buy_success, Toast.LENGTH_LONG).show();
            if (sku.equals("vip")) {
                EntitlementGranter.getInstance().grant(getContext(), "vip");
            } else if (sku.equals("starters_pack")) {
                Prefs.putInt(getContext(), 1, "sp:starer");
            }
        } else {
            Toast.makeText(activity, R.string.buy_fail, Toast.LENGTH_LONG).show();
        }
    }

    // Filters the cached shop pack in place: setItems replaces the item list on the shared
    // BillingHelper object, so removed items stay removed for later readers until shopData is
    // replaced. Returns null when nothing is cached. Example: items of types 1, 2 and 9, for a VIP
    // who bought the starter pack, leave only the type 1 item.
    public ShopItemPack filterShopItems() {
        ShopItemPack spl = (ShopItemPack) BillingHelper.getInstance().shopData;
        if (spl == null) {
            return null;
        }
        boolean isDataFirstBuyStarter = Prefs.getInt(activity, NO_VALUE, "sp:starer") != 0;
        boolean isDataVIP = AppUtils.isVip(activity);
        isDataVIP = AppUtils.isVip(activity);
        ArrayList<ShopItem> shopItemList = new ArrayList<ShopItem>();

        // Type 2 items are hidden after the starter pack was bought, type 9 items for VIP users
        for (ShopItem shopItem : spl.getItems()) {
            switch (shopItem.getType()) {
                case 2:
                    if (!isDataFirstBuyStarter) {
                        shopItemList.add(shopItem);
                    }
                    break;
                case 1:
                    shopItemList.add(shopItem);
                    break;
                case 9:
                    if (!isDataVIP) {
                        shopItemList.add(shopItem);
                    }
                    break;
                default:
                    shopItemList.add(shopItem);
                    break;
            }
        }

        spl.setItems(shopItemList);

        return spl;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void populateList() {
        // Exceptions are printed and swallowed, so a failure leaves the list unbuilt while the
        // dialog stays open.
        try {
            ShopItemPack spl = filterShopItems();
            switch (layoutMode) {
                case 1:
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(null);
                    break;
            }

            final RecyclerView.Adapter<RecyclerView.ViewHolder> shopAdapter = new ShopAdapter(activity, spl, this);

            // Span count 1 gives a single-column list.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

            itemList.addItemDecoration(new GridSpacingDecoration());

            itemList.setLayoutManager(layoutManager);

            itemList.setAdapter(shopAdapter);

            shopAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the assets to display for a purchased SKU from the cached shop pack. Each item
    // without its own SKU contributes at most one asset whose SKU matches. The first item whose
    // own SKU matches contributes all its non-1000 assets and ends the search. Example: an item
    // matching "starters_pack" with assets of types 1000, 3 and 4 yields the two assets of types 3
    // and 4.
    public void showPurchasedAssets(final String purchasedSKU) {
        ShopItemPack pack = (ShopItemPack) BillingHelper.getInstance().shopData;
        ArrayList<AssetsItem> purchasedItems;
        // Collects the assets of the purchased pack, or the single purchased asset (type 1000 is skipped)
        if (pack != null && pack.getItems().size() != 0) {
            purchasedItems = new ArrayList<AssetsItem>();
            for (ShopItem shopItem : pack.getItems()) {
                if (shopItem.getSku() == null) {
                    for (AssetsItem assetsItem : shopItem.getItemAssets()) {
                        if (assetsItem.getType() != 1000 && purchasedSKU.equals(assetsItem.getSku())) {
                            purchasedItems.add(assetsItem);
                            break;
                        }
                    }
                    continue;
                }
                if (purchasedSKU.equals(shopItem.getSku())) {
                    for (AssetsItem assetsItem : shopItem.getItemAssets()) {
                        if (assetsItem.getType() != 1000) {
                            purchasedItems.add(assetsItem);
                        }
                    }
                    break;
                }
            }
        } else {
            // With no cached pack an empty list is used, so the reward dialog still appears and
            // still leads to the close path.
            purchasedItems = new ArrayList<AssetsItem>();
        }
        RewardReceivedDialog receivedDialog = new RewardReceivedDialog(activity, purchasedItems);
        // Flags the reward dialog as a VIP grant only for the "vip" SKU.
        receivedDialog.isVip = purchasedSKU.equals("vip");
        // Once the reward dialog invokes this listener, the three counters are refreshed from
        // UserAssetsBox. After 500 ms the caller gets status 1 with the SKU and the shop closes,
        // so the updated counts stay visible for half a second.
        receivedDialog.listener = new AssetUpdateListener() {
            @Override
            public void onResult(int delta, boolean newChecker) {
                hintText.setText(String.valueOf(UserAssetsBox.getUserAssets().getHint()));
                bucketText.setText(String.valueOf(UserAssetsBox.getUserAssets().getBucket()));
                diamondText.setText(String.valueOf(UserAssetsBox.getUserAssets().getDiamond()));
                // new Handler() binds to the current thread's looper, so this must run on a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (purchaseListener != null) {
                            purchaseListener.onPurchaseResult(1, purchasedSKU);
                        }
                        dismiss();
                    }
                }, 500L);
            }
        };
        receivedDialog.show();
    }

    // status is 1 with the purchased SKU after a purchase, 0 with an empty string when the shop is
    // closed, or -1 with an empty string when billing setup failed.
    public interface PurchaseListener {
        void onPurchaseResult(int status, String extra);
    }
}
