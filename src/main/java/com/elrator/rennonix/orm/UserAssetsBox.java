/*
 * Reads and writes the single assets row with id 1. Every update re-reads the whole row, adds the
 * delta to one column and writes that column back, creating the row on first use.
 */
package com.elrator.rennonix.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The user's assets, one row in the app's database (see OilPaintDBHelper.init). Each update adds
 * its delta and returns the new count.
 */
public class UserAssetsBox {

    /**
     * The reply falls back to all zeros rather than null, so callers need no check before the
     * first update.
     */
    public static synchronized UserAssets getUserAssets() {
        Cursor cursor = OilPaintDBHelper.getDatabase().query(OilPaintDBHelper.TABLE_ASSETS,
                new String[]{"hint", "bucket", "diamond", "gold"}, "id = 1", null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new UserAssets(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3));
            }
            return new UserAssets(0, 0, 0, 0);
        } finally {
            cursor.close();
        }
    }

    public static int getDiamond() {
        return getUserAssets().getDiamond();
    }

    /**
     * The read and write run under the UserAssetsBox lock, so two updates here cannot lose each
     * other; no floor is applied, so hint 3 with delta -5 stores -2.
     */
    public static synchronized int updateHint(int delta) {
        return update("hint", getUserAssets().getHint() + delta);
    }

    public static synchronized int updateBucket(int delta) {
        return update("bucket", getUserAssets().getBucket() + delta);
    }

    public static synchronized int updateDiamond(int delta) {
        return update("diamond", getUserAssets().getDiamond() + delta);
    }

    public static synchronized int updateGold(int delta) {
        return update("gold", getUserAssets().getGold() + delta);
    }

    /**
     * When no row exists the insert sets only this column and id 1; the other three take their
     * default of 0. The value written is returned, not re-read.
     */
    private static int update(String column, int count) {
        ContentValues values = new ContentValues();
        values.put(column, count);
        SQLiteDatabase db = OilPaintDBHelper.getDatabase();
        if (db.update(OilPaintDBHelper.TABLE_ASSETS, values, "id = 1", null) == 0) {
            values.put("id", 1);
            db.insert(OilPaintDBHelper.TABLE_ASSETS, null, values);
        }
        return count;
    }
}
