/*
 * Owns the SQLite file and its three tables, and serves them through static methods guarded by the
 * class lock. init must run before any other call, since getDatabase throws until it has. The
 * painting table holds one row per itemId; every write goes through an update-then-insert step
 * that stamps updateTime, which the queries order by, so "latest" means most recently saved.
 */
package com.elrator.rennonix.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the progress of each painting, the user's assets and the favourites. The
 * screens call it statically, so init keeps the application context; the app start and
 * AppUtils.initOnce call it.
 */
public class OilPaintDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "oil_painting.db";
    /**
     * Version 1 is the only schema; onCreate builds it on the first open.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_PAINTING = "painting";
    public static final String TABLE_ASSETS = "user_assets";
    public static final String TABLE_FAVORITES = "favorites";

    private static OilPaintDBHelper instance;
    /**
     * Kept so init can tell whether it is called for a new application instance.
     */
    private static Context appContext;

    public OilPaintDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Opens the helper for the application of the given context; later calls with the same
     * application do nothing.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // A second call with another application context replaces the helper; the same context
        // leaves it untouched.
        if (instance == null || appContext != app) {
            appContext = app;
            instance = new OilPaintDBHelper(app);
        }
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            throw new IllegalStateException("OilPaintDBHelper.init was not called");
        }
        // The first call opens or creates the file, running onCreate when the file is new.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // itemId is the primary key, so each painting has at most one row; filledIds, pickColor
        // and allSortColor are stored as opaque text.
        db.execSQL("CREATE TABLE " + TABLE_PAINTING + " (itemId TEXT PRIMARY KEY, status TEXT,"
                + " filledIds TEXT, pickColor TEXT, allSortColor TEXT, percent INTEGER DEFAULT 0,"
                + " path TEXT, dataVersion TEXT, updateTime INTEGER)");
        // The assets table is used as a single row with id 1, which UserAssetsBox creates on its
        // first update.
        db.execSQL("CREATE TABLE " + TABLE_ASSETS + " (id INTEGER PRIMARY KEY, hint INTEGER DEFAULT 0,"
                + " bucket INTEGER DEFAULT 0, diamond INTEGER DEFAULT 0, gold INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (itemId TEXT PRIMARY KEY, data TEXT, addTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves the progress of a painting under status "completed" or "inprogress".
     */
    public static synchronized void updatePaintingItem(String status, String itemId, String filledIds, String pickColor, String allSortColor, int percent) {
        // All progress columns are overwritten together, so the caller must pass the full state
        // each time.
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("filledIds", filledIds);
        values.put("pickColor", pickColor);
        values.put("allSortColor", allSortColor);
        values.put("percent", percent);
        save(itemId, values);
    }

    /**
     * Records the catalogue version the painting's data was loaded with. A painting with no row
     * yet gets one under that status, with no progress.
     */
    public static synchronized void updatePaintingItem(String status, String itemId, String version) {
        ContentValues values = new ContentValues();
        values.put("dataVersion", version);
        // The existence check runs first: a painting that already has a row keeps its status and
        // progress, and only its version changes.
        if (queryPaintingItem(itemId) == null) {
            values.put("status", status);
            values.put("filledIds", "");
            values.put("pickColor", "");
            values.put("allSortColor", "");
        }
        save(itemId, values);
    }

    /**
     * Records where the painting was exported to. Only a painting with a row is updated.
     */
    public static synchronized void updatePaintingItem(String itemId, String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("updateTime", System.currentTimeMillis());
        // Without a row nothing is inserted and the path is lost.
        getDatabase().update(TABLE_PAINTING, values, "itemId = ?", new String[]{itemId});
    }

    /**
     * Updates the row first and inserts only when no row matched; itemId is added only then
     * because the update selects by it. updateTime is stamped on every save, which moves the row
     * to the front of the lists.
     */
    private static void save(String itemId, ContentValues values) {
        values.put("updateTime", System.currentTimeMillis());
        SQLiteDatabase db = getDatabase();
        if (db.update(TABLE_PAINTING, values, "itemId = ?", new String[]{itemId}) == 0) {
            values.put("itemId", itemId);
            db.insert(TABLE_PAINTING, null, values);
        }
    }

    /** The painting's row whatever its status, or null. */
    public static synchronized PaintingStatusItem queryPaintingItem(String itemId) {
        List<PaintingStatusItem> items = query("itemId = ?", new String[]{itemId});
        return items.isEmpty() ? null : items.get(0);
    }

    /** The painting's row if it has that status, or null. */
    public static synchronized PaintingStatusItem queryPaintingItem(String status, String itemId) {
        List<PaintingStatusItem> items = query("status = ? AND itemId = ?", new String[]{status, itemId});
        return items.isEmpty() ? null : items.get(0);
    }

    /** Finished paintings, the latest first. */
    public static synchronized List<PaintingStatusItem> getCompletedList() {
        // Ordered by updateTime, so any save, even with unchanged progress, moves a painting up.
        return query("status = ?", new String[]{"completed"});
    }

    /** Paintings begun and not finished, the latest first. */
    public static synchronized List<PaintingStatusItem> getInProgressList() {
        return query("status = ?", new String[]{"inprogress"});
    }

    /** Forgets the progress of the paintings whose id matches. */
    public static synchronized void deletePaintItemLike(String itemId) {
        // The id is used as a LIKE pattern: "abc%" removes every id beginning with "abc", and an
        // "_" in an id matches any one character.
        getDatabase().delete(TABLE_PAINTING, "itemId LIKE ?", new String[]{itemId});
    }

    private static List<PaintingStatusItem> query(String selection, String[] args) {
        List<PaintingStatusItem> items = new ArrayList<>();
        // Null columns fetch every column, which PaintingStatusItem reads by name.
        Cursor cursor = getDatabase().query(TABLE_PAINTING, null, selection, args, null, null, "updateTime DESC");
        try {
            while (cursor.moveToNext()) {
                items.add(new PaintingStatusItem(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
