/*
 * Stores each liked picture as its whole JSON form in the favorites table, keyed by itemId. Every
 * read parses the stored JSON back into CommonData, newest addTime first.
 */
package com.elrator.rennonix.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.elrator.rennonix.item.CommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures the user liked, kept whole (as JSON) in the app's database.
 */
public class UserFavoritesBox {

    /** The liked pictures, the latest first. */
    public static synchronized List<CommonData> getUserFavorites() {
        // Null selection and arguments select every row.
        return query(null, null);
    }

    /** The liked picture with that id, or null when it is not liked. */
    public static synchronized CommonData getUserFavorite(String itemId) {
        List<CommonData> favorites = query("itemId = ?", new String[]{itemId});
        return favorites.isEmpty() ? null : favorites.get(0);
    }

    public static synchronized void addFavorites(CommonData data) {
        ContentValues values = new ContentValues();
        values.put("itemId", data.getItemId());
        values.put("data", JSON.toJSONString(data));
        values.put("addTime", System.currentTimeMillis());
        // Replacing on conflict means liking an already liked picture overwrites its data and
        // addTime, moving it to the front.
        OilPaintDBHelper.getDatabase().insertWithOnConflict(OilPaintDBHelper.TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void removeFavorites(String itemId) {
        // Removing an id that is not liked deletes nothing.
        OilPaintDBHelper.getDatabase().delete(OilPaintDBHelper.TABLE_FAVORITES, "itemId = ?", new String[]{itemId});
    }

    private static List<CommonData> query(String selection, String[] args) {
        List<CommonData> favorites = new ArrayList<>();
        Cursor cursor = OilPaintDBHelper.getDatabase().query(OilPaintDBHelper.TABLE_FAVORITES,
                new String[]{"data"}, selection, args, null, null, "addTime DESC");
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a new CommonData, so changes to a returned object are not
                // stored until addFavorites is called again.
                favorites.add(JSON.parseObject(cursor.getString(0), CommonData.class));
            }
        } finally {
            cursor.close();
        }
        return favorites;
    }
}
