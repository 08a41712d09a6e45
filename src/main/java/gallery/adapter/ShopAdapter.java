/*
 * Fills a shop list from a ShopItemPack, choosing one of three row layouts per item (VIP, starter
 * or pack) from the item's type, then binding group titles, reward labels, icons and prices.
 * Prices come from SkuDetails looked up by the item's sku in the shared BillingHelper list. Buy
 * buttons get listeners that call launchPurchase, which gives this adapter's BillingListener to
 * the shared BillingManager and starts the billing flow. Group titles are translated through
 * groupTitles, which is built once in the constructor from a string array.
 */
package gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.elrator.rennonix.item.ShopItem;
import com.elrator.rennonix.item.ShopItemPack;
import com.elrator.rennonix.sign.AssetsItem;

import app.widget.ButtonTouchListener;
import app.util.AppUtils;
import billing.BillingListener;
import billing.BillingManager;
import galois.reedsolomon.BillingHelper;

import java.util.HashMap;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the Context for resource and view-id lookups, and as the Activity the billing flow
     * is launched from.
     */
    public final Activity activity;
    /**
     * Installed on the shared BillingManager right before each purchase launch.
     */
    public final BillingListener purchaseListener;
    /**
     * Source of every row; the item count and the positions that get a title or description all
     * follow from its size.
     */
    public ShopItemPack shopPack = null;
    /**
     * Maps an item's title key to the localized group title; the map is raw, so reads are cast to
     * String, and a title with no entry yields null text.
     */
    public final HashMap groupTitles = new HashMap();

    public ShopAdapter(Activity activity, ShopItemPack shopItemPack, BillingListener billingListener) {
        this.activity = activity;
        this.shopPack = shopItemPack;
        this.purchaseListener = billingListener;

        // The commodity array must hold at least four entries, in the order of the keys below, or
        // indexing throws.
        String[] groupNames = activity.getResources().getStringArray(R.array.commodity);
        groupTitles.put("GO PREMIUM", groupNames[0]);
        groupTitles.put("Starter's Pack", groupNames[1]);
        groupTitles.put("Hints&Buckets", groupNames[2]);
        groupTitles.put("Video Token", groupNames[3]);
    }

    /**
     * Does nothing when the sku has no SkuDetails in BillingHelper's list.
     */
    public static void launchPurchase(ShopAdapter shopAdapter, String sku) {
        SkuDetails skuDetails = BillingHelper.findSkuDetails(sku, BillingHelper.getInstance().skuDetailsList);
        if (skuDetails != null) {
            Activity act = shopAdapter.activity;
            BillingManager billingManager = BillingManager.getInstance();
            BillingListener cb = shopAdapter.purchaseListener;

            try  {
                // Replaces whatever listener the shared manager held, so billing callbacks that
                // use it reach this adapter's listener.
                billingManager.listener = cb;

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                BillingResult br = billingManager.billingClient.launchBillingFlow(act, billingFlowParams);

                // The response code of the launch itself is passed on at once; any exception here,
                // including one from the listener, is printed and swallowed.
                int code = br.getResponseCode();
                if (billingManager.listener != null) {
                    billingManager.listener.onBillingResponse(code);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Picks the label prefix by asset type and appends the count, e.g. type 2 with quantity 5
     * gives "Buckets x5"; every type other than 2 and 3 falls to "Hints x".
     */
    public static String getRewardLabel(ShopAdapter shopAdapter, int type, int quantity) {
        String label;
        switch (type) {
            default:
                label = "Hints x";
                break;

            case 2:
                label = "Buckets x";
                break;

            case 3:
                label = "Video Token x";
                break;
        }

        return label + quantity;
    }

    /**
     * Returns null for types outside 1 to 4, and callers then skip the icon; types 1 to 3 resolve
     * a drawable by name through AppUtils.getResourceId, with index being the 1-based asset
     * position.
     */
    public static Drawable getRewardIcon(ShopAdapter shopAdapter, AssetsItem billItemAsset, int index) {
        Context context = shopAdapter.activity;
        Drawable drawable = null;

        // Only the second asset uses the "3" image variant, all others use "2".
        switch (billItemAsset.getType()) {
            case 1: {
                drawable = ResourcesCompat.getDrawable(context.getResources(),
                        AppUtils.getResourceId(context, "drawable", "img_hints_" + (index == 2 ? "3" : "2")),
                        null);
                break;
            }

            case 2: {
                drawable = ResourcesCompat.getDrawable(context.getResources(),
                        AppUtils.getResourceId(context, "drawable", "img_bucket_" + (index == 2 ? "3" : "2")),
                        null);
                break;
            }

            case 3: {
                drawable = ResourcesCompat.getDrawable(context.getResources(),
                        AppUtils.getResourceId(context, "drawable", "img_video_token_" + (index == 2 ? "3" : "2")),
                        null);
                break;
            }

            // Type 4 uses one fixed hint icon whatever the index.
            case 4: {
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_reward_hint, null);
                break;
            }
        }

        return drawable;
    }

    /**
     * Picks the pack row that carries the hints/buckets description: index 2 in a pack of 6, index
     * 1 in a pack of 5, and every index for any other size; onBindViewHolder also uses it to
     * choose the description text.
     */
    public final boolean showDescription(int index) {
        int packSize = shopPack.getItems().size();

        if (packSize == 6) {
            return index == 2;
        }

        if (shopPack.getItems().size() == 5) {
            return index == 1;
        }

        return true;
    }

    @Override
    public final int getItemCount() {
        return shopPack.getItems().size();
    }

    /**
     * Maps item type to layout: types 1 and 9 give 0 (VIP), type 2 gives 1 (starter), and any
     * other type or a null item gives 2 (pack); onCreateViewHolder and onBindViewHolder rely on
     * these same three values.
     */
    @Override
    public final int getItemViewType(int position) {
        ShopItem shopItem = (ShopItem) shopPack.getItems().get(position);

        if (shopItem == null) {
            return 2;
        }

        if (shopItem.getType() == 1 || shopItem.getType() == 9) {
            return 0;
        } else if (shopItem.getType() == 2) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The id is the position itself, so an id names a slot, not a particular item.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Branches on the same view type used at creation, so each holder cast below matches what
        // onCreateViewHolder built.
        int viewType = getItemViewType(position);
        ShopItemPack shopItemPack = shopPack;

        if (viewType == 0) {
            VipViewHolder vipViewHolder = (VipViewHolder)viewHolder;
            ShopItem shopItem = (ShopItem) shopItemPack.getItems().get(position);
            try  {
                // When no SkuDetails match, the title and price are not set and the buy button
                // gets no new listener.
                SkuDetails skuDetails = BillingHelper.findSkuDetails(shopItem.getSku(), BillingHelper.getInstance().skuDetailsList);
                if (skuDetails != null) {
                    String title = (String)vipViewHolder.getShopAdapter().groupTitles.get(shopItem.getTitle());

                    ((TextView)(vipViewHolder.itemView.findViewById(R.id.dialog_shop_group_title_vip))).setText(title);

                    Button buyView = vipViewHolder.itemView.findViewById(R.id.shop_vip_buy);
                    buyView.setText(skuDetails.getPrice());

                    // The touch listener is given the button and the VIP buy callback, which
                    // launches the purchase for this row's sku.
                    ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
                    VipBuyListener vipBuyListener = new VipBuyListener(vipViewHolder, shopItem);
                    buttonTouchListener.view = buyView;
                    buttonTouchListener.callback = vipBuyListener;
                    buyView.setOnTouchListener(buttonTouchListener);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (getItemViewType(position) == 1) {
            StarterViewHolder starterViewHolder = (StarterViewHolder)viewHolder;
            ShopItem shopItem = (ShopItem) shopItemPack.getItems().get(position);

            try  {
                SkuDetails skuDetails = BillingHelper.findSkuDetails(shopItem.getSku(), BillingHelper.getInstance().skuDetailsList);
                if (skuDetails != null) {
                    // Asset i (0-based) goes to the view named shop_starer_right(i+1); an id of 0
                    // skips that asset.
                    for (int i = 0; i < shopItem.getItemAssets().size(); i++) {
                        AssetsItem billItemAsset = (AssetsItem)shopItem.getItemAssets().get(i);
                        int left = AppUtils.getId(starterViewHolder.getShopAdapter().activity, "shop_starer_right" + (i + 1));

                        if (left != 0) {
                            TextView rightView = starterViewHolder.itemView.findViewById(left);
                            rightView.setVisibility(View.VISIBLE);
                            rightView.setText(getRewardLabel(starterViewHolder.getShopAdapter(), billItemAsset.getType(), billItemAsset.getQuantity()));

                            Drawable icon = getRewardIcon(starterViewHolder.getShopAdapter(), billItemAsset, i + 1);
                            if (icon != null) {
                                // setCompoundDrawables uses the drawable's own bounds, so they are
                                // set from its minimum size first; the icon goes above the label.
                                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                                rightView.setCompoundDrawables((Drawable)null, icon, (Drawable)null, (Drawable)null);
                            }
                        }
                    }

                    // Starter rows reuse the VIP layout's title and buy-button ids.
                    String title = (String)starterViewHolder.getShopAdapter().groupTitles.get(shopItem.getTitle());
                    ((TextView)(starterViewHolder.itemView.findViewById(R.id.dialog_shop_group_title_vip))).setText(title);

                    Button buyView = starterViewHolder.itemView.findViewById(R.id.shop_vip_buy);
                    buyView.setText(skuDetails.getPrice());

                    ButtonTouchListener buttonTouchListener = new ButtonTouchListener();
                    StarterBuyListener starterBuyListener = new StarterBuyListener(starterViewHolder, shopItem);
                    buttonTouchListener.view = buyView;
                    buttonTouchListener.callback = starterBuyListener;
                    buyView.setOnTouchListener(buttonTouchListener);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            PackViewHolder packViewHolder = (PackViewHolder)viewHolder;
            ShopAdapter packAdapter = packViewHolder.getShopAdapter();
            // The holder's adapter is this adapter, since holders are inner classes created by
            // onCreateViewHolder.
            ShopItem shopItem = ((ShopItem)packAdapter.shopPack.getItems().get(position));

            TextView groupTitleView = packViewHolder.itemView.findViewById(R.id.dialog_shop_group_title);
            TextView groupDesView = packViewHolder.itemView.findViewById(R.id.dialog_shop_group_desc);

            // Title and description show when showDescription holds; otherwise only at position 4
            // in a pack of 6 or position 3 in a pack of 5. With 6 items, pack rows 2 and 4 show
            // them and the other pack rows hide both.
            boolean showTitle = true;
            if (packAdapter.showDescription(position)) {
                showTitle = true;
            } else {
                ShopItemPack shopItemPack1 = packAdapter.shopPack;
                if (shopItemPack1.getItems().size() == 6) {
                    if (position != 4) {
                        showTitle = false;
                    } else {
                        showTitle = true;
                    }
                } else if (shopItemPack1.getItems().size() == 5) {
                    if (position != 3) {
                        showTitle = false;
                    } else {
                        showTitle = true;
                    }
                }
            }

            if (showTitle == false) {
                groupTitleView.setVisibility(View.GONE);
                groupDesView.setVisibility(View.GONE);
            } else {
                groupTitleView.setVisibility(View.VISIBLE);
                String title = (String)packAdapter.groupTitles.get(shopItem.getTitle());
                groupTitleView.setText(title);
                groupDesView.setVisibility(View.VISIBLE);
                // The showDescription row gets the hints/buckets text; the other titled row
                // (position 4 or 3) gets the video token text.
                if (packAdapter.showDescription(position)) {
                    groupDesView.setText(R.string.desc_hint_bucket);
                } else {
                    groupDesView.setText(R.string.desc_video_token);
                }
            }

            // Asset i (0-based) binds to the views suffixed i for label, buy button and discount,
            // each skipped when its id resolves to 0; the icon index is i + 1.
            for (int i = 0; i < shopItem.getItemAssets().size(); i++) {
                AssetsItem billItemAsset = (AssetsItem) shopItem.getItemAssets().get(i);
                String str = "dialog_shop_item_assets" + i;
                int left = AppUtils.getId(packAdapter.activity, str);
                int right = AppUtils.getResourceId(packAdapter.activity, "id", "dialog_shop_item_assets_buy" + i);
                int discount = AppUtils.getResourceId(packAdapter.activity, "id", "dialog_shop_item_assets_discount" + i);

                // The SkuDetails depend only on the item, so every asset of a row sees the same
                // price or none.
                SkuDetails skuDetails = BillingHelper.findSkuDetails(shopItem.getSku(), BillingHelper.getInstance().skuDetailsList);
                if (skuDetails != null) {
                    if (left != 0) {
                        TextView leftView = packViewHolder.itemView.findViewById(left);
                        leftView.setVisibility(View.VISIBLE);
                        leftView.setText(getRewardLabel(packViewHolder.getShopAdapter(), billItemAsset.getType(), billItemAsset.getQuantity()));

                        Drawable drawable = getRewardIcon(packViewHolder.getShopAdapter(), billItemAsset, i + 1);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // The icon sits left of the label here, unlike the starter row's top
                            // icon; bounds must be set first for setCompoundDrawables.
                            leftView.setCompoundDrawables(drawable, (Drawable)null, (Drawable)null, (Drawable)null);
                        }
                    }

                    if (right != 0) {
                        Button rightView = packViewHolder.itemView.findViewById(right);
                        rightView.setText(skuDetails.getPrice());
                        // Pack buy buttons use a plain click listener rather than the touch
                        // listener used on VIP and starter rows.
                        rightView.setOnClickListener(new ShopClickListener(packViewHolder, shopItem));
                    }

                    // A null discount leaves the discount view's text as it was.
                    if (discount != 0 && billItemAsset.getDiscount() != null) {
                        TextView discountView = packViewHolder.itemView.findViewById(discount);
                        discountView.setText(billItemAsset.getDiscount());
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder holder = null;
        // View types 0 and 1 get the VIP and starter layouts, and every other value gets the pack
        // layout; inflating with attachToRoot false lets RecyclerView attach the view itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_item_vip, viewGroup, false);
            holder = new VipViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_item_starer, viewGroup, false);
            holder = new StarterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_item_pack, viewGroup, false);
            holder = new PackViewHolder(view);
        }

        return holder;
    }

    /**
     * Holders are inner classes so that getShopAdapter can hand the enclosing adapter to the buy
     * listeners.
     */
    public final class VipViewHolder extends RecyclerView.ViewHolder {
        public VipViewHolder(@NonNull View view) {
            super(view);
        }

        // The adapter that created this holder.
        public ShopAdapter getShopAdapter() {
            return ShopAdapter.this;
        }
    }

    public final class StarterViewHolder extends RecyclerView.ViewHolder {
        public StarterViewHolder(@NonNull View view) {
            super(view);
        }

        // The adapter that created this holder.
        public ShopAdapter getShopAdapter() {
            return ShopAdapter.this;
        }
    }

    public final class PackViewHolder extends RecyclerView.ViewHolder {
        public PackViewHolder(@NonNull View view) {
            super(view);
        }

        // The adapter that created this holder.
        public ShopAdapter getShopAdapter() {
            return ShopAdapter.this;
        }
    }
}
