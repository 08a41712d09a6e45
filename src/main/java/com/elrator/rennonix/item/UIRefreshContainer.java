/*
 * Tracks which screens need refreshing, as one-shot flags in a static map keyed by the UI_* codes.
 * addUI sets a flag, and hasUI reads and clears it. Each addUI is therefore answered true by just
 * one later hasUI.
 */
package com.elrator.rennonix.item;

import java.util.HashMap;
import java.util.Map;

public class UIRefreshContainer {

    private static UIRefreshContainer urc = null;
    /**
     * Static and without locking, so every caller of get shares this one map.
     */
    private static Map<Integer, Boolean> isRefreshUI = new HashMap<>();

    public static final int UI_LIB = 1;
    public static final int UI_EXP = 2;
    public static final int UI_ART = 3;
    public static final int UI_TOPIC = 4;
    public static final int UI_DAILY = 5;
    public static final int UI_MAIN = 6;

    private UIRefreshContainer() {

    }

    public static UIRefreshContainer get() {
        if (urc == null) {
            urc = new UIRefreshContainer();
        }
        return urc;
    }

    public void addUI(int key) {
        isRefreshUI.put(key, true);
    }

    public boolean hasUI(int key) {
        if (!isRefreshUI.containsKey(key)) {
            return false;
        }

        // Removing the flag on read makes it one-shot. After addUI(UI_MAIN), two calls to
        // hasUI(UI_MAIN) return true, then false.
        Boolean rst = isRefreshUI.remove(key);

        return null != rst ? rst : false;
    }
}
