/*
 * Plain bean for one asset entry: the type code listed below, how many of it, and the sku and
 * discount strings that go with a shop row.
 */
package com.elrator.rennonix.sign;

/**
 * One asset of a shop row or a reward: type 1 hint, 2 bucket, 3 diamond (video token), 4 gold;
 * type 1000 marks an entitlement that is neither granted nor shown as an asset.
 */
public class AssetsItem {
    private int type;
    private int quantity;
    private String sku;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String discount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
