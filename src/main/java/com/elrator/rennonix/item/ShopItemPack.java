/*
 * Starts with an empty list, so getItems returns null only after setItems is given null.
 */
package com.elrator.rennonix.item;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's rows, in the order the shop shows them.
 */
public class ShopItemPack {
    private List<ShopItem> items = new ArrayList<>();

    public List<ShopItem> getItems() {
        return items;
    }

    public void setItems(List<ShopItem> items) {
        this.items = items;
    }
}
