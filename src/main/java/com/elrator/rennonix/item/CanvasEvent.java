/*
 * Carries an item id, a file path, a size and a watermark flag in one object, with no logic beyond
 * its accessors. Every field stays null, 0 or false until its setter is called.
 */
package com.elrator.rennonix.item;

public class CanvasEvent {
    private String itemId;
    private boolean watermark;
    private int size;
    private String path;

    public String getItemId() {
        return itemId;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }
}
