/*
 * An immutable copy of one painting row, read from a cursor already placed on that row by
 * OilPaintDBHelper.query.
 */
package com.elrator.rennonix.orm;

import android.database.Cursor;

/**
 * One row of the painting table: the saved progress of a painting.
 */
public class PaintingStatusItem {
    private final String itemId;
    private final String status;
    private final String filledIds;
    private final String pickColor;
    private final String allSortColor;
    private final int percent;

    /**
     * Columns are found by name, so the query must include all six; a missing one makes
     * getColumnIndexOrThrow throw.
     */
    public PaintingStatusItem(Cursor cursor) {
        itemId = cursor.getString(cursor.getColumnIndexOrThrow("itemId"));
        status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
        filledIds = cursor.getString(cursor.getColumnIndexOrThrow("filledIds"));
        pickColor = cursor.getString(cursor.getColumnIndexOrThrow("pickColor"));
        allSortColor = cursor.getString(cursor.getColumnIndexOrThrow("allSortColor"));
        percent = cursor.getInt(cursor.getColumnIndexOrThrow("percent"));
    }

    public String getItemId() {
        return itemId;
    }

    /** "completed", "inprogress", or "loaded_data" while nothing is painted. */
    public String getStatus() {
        return status;
    }

    /** The painted region ids, "id,id,". */
    public String getFilledIds() {
        return filledIds;
    }

    public String getPickColor() {
        return pickColor;
    }

    public String getAllSortColor() {
        return allSortColor;
    }

    public int getPercent() {
        return percent;
    }
}
