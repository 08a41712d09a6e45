/*
 * Describes one shop product: a title, a store sku, a type from the SHOP_ITEM_* codes and the list
 * of assets it grants.
 */
package com.elrator.rennonix.item;

import com.elrator.rennonix.sign.AssetsItem;

import java.util.List;

public class ShopItem {
    /**
     * Type codes 1 to 9. The marketing variants of starter, remove-ads and diamond have codes of
     * their own.
     */
    public static final int SHOP_ITEM_VIP = 1;
    public static final int SHOP_ITEM_STARER = 2;
    public static final int SHOP_ITEM_HINT = 3;
    public static final int SHOP_ITEM_BUCKET = 4;
    public static final int SHOP_ITEM_DIAMOND = 5;
    public static final int SHOP_ITEM_MARKETING_STARER = 6;
    public static final int SHOP_ITEM_MARKETING_REMOVE_ADS = 7;
    public static final int SHOP_ITEM_MARKETING_DIAMOND = 8;
    public static final int SHOP_ITEM_REMOVE_ADS = 9;

    private String title;
    private int type;
    private String sku;
    private List<AssetsItem> itemAssets;

    public List<AssetsItem> getItemAssets() {
        return itemAssets;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here.
     */
    public void setItemAssets(List<AssetsItem> itemAssets) {
        this.itemAssets = itemAssets;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
