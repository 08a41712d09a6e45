/*
 * Holds the palette lists of the current picture in one process-wide instance that get creates on
 * first call under the class lock. Both lists start empty; the class itself never adds to them.
 */
package paint;

import java.util.ArrayList;

import artwork.ImageHolder.PaintItemData;

/**
 * The palette of the picture being painted, read from its 1.data. items is the palette the
 * screen works with, allItems every entry in number order; both hold the same objects.
 */
public class ArtStore {
    public static ArtStore instance;

    public final ArrayList<PaintItemData> items = new ArrayList<>();
    public final ArrayList<PaintItemData> allItems = new ArrayList<>();

    public static synchronized ArtStore get() {
        if (instance == null) {
            instance = new ArtStore();
        }
        return instance;
    }
}
