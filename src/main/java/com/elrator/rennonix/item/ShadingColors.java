/*
 * Supplies two-color shading pairs: a fixed list built once, a default pair, and the user's
 * current pair kept in Prefs. setShadingColors writes both colors under fixed keys, and
 * getCurrentPainter reads them back. getDefault, getChristmas and getCurrentPainter each build a
 * new ShadingPainter on every call.
 */
package com.elrator.rennonix.item;

import android.content.Context;

import app.admanager.Prefs;

import java.util.ArrayList;
import java.util.List;

public class ShadingColors {
    private static ShadingColors s_ShadingColors = null;

    private final List<ShadingPainter> mColorList = new ArrayList<>();

    public static synchronized ShadingColors Instance() {
        if (s_ShadingColors == null)
            s_ShadingColors = new ShadingColors();
        return s_ShadingColors;
    }

    public ShadingColors() {
        mColorList.clear();

        // The default pair goes first, so index 0 of getList matches getDefault's colors.
        mColorList.add(getDefault());
        mColorList.add(new ShadingPainter("#ffab1b", "#fbde77"));
        mColorList.add(new ShadingPainter("#eb3b3b", "#fb909c"));
    }

    public ShadingPainter getChristmas() {
        return new ShadingPainter("#bb2528", "#146b3a");
    }

    /**
     * Must use the same keys that getCurrentPainter reads.
     */
    public void setShadingColors(Context context, String firstAlpha, String secondAlpha) {
        Prefs.putString(context, "p_first_color", firstAlpha);
        Prefs.putString(context, "p_second_color", secondAlpha);
    }

    public ShadingPainter getDefault() {
        return new ShadingPainter("#287ee8", "#8bbaf5");
    }

    public List<ShadingPainter> getList() {
        return mColorList;
    }

    /**
     * Each key falls back separately. If only the first color is stored, it is paired with the
     * default's second color.
     */
    public ShadingPainter getCurrentPainter(Context context) {
        ShadingPainter painter = getDefault();

        String first = Prefs.getString(context, "p_first_color", painter.getFirst());
        String second = Prefs.getString(context, "p_second_color", painter.getSecond());

        return new ShadingPainter(first, second);
    }
}
