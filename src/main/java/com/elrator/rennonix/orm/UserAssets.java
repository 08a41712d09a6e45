/*
 * An immutable snapshot of the four counts at one read; UserAssetsBox builds it from the single
 * assets row, or all zeros when that row does not exist yet.
 */
package com.elrator.rennonix.orm;

/**
 * The user's stock of hints, buckets, diamonds (video tokens) and gold.
 */
public class UserAssets {
    private final int hint;
    private final int bucket;
    private final int diamond;
    private final int gold;

    /**
     * Values are taken as given; nothing here bars negatives.
     */
    public UserAssets(int hint, int bucket, int diamond, int gold) {
        this.hint = hint;
        this.bucket = bucket;
        this.diamond = diamond;
        this.gold = gold;
    }

    public int getHint() {
        return hint;
    }

    public int getBucket() {
        return bucket;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }
}
