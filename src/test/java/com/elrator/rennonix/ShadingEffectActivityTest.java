/*
 * Opens the colour-pair chooser and checks which ShadingEffectView children of item_container are
 * marked selected: first after a click, then from the saved p_first_color and p_second_color
 * preferences on a fresh open. It also checks that a click changes the pair ShadingColors returns
 * for painting. Each open builds a new activity, so a later open sees the preferences written
 * before it.
 */
package com.elrator.rennonix;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.FrameLayout;

import com.elrator.rennonix.Views.ShadingEffectView;
import com.elrator.rennonix.item.ShadingColors;
import com.elrator.rennonix.item.ShadingPainter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.admanager.Prefs;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class ShadingEffectActivityTest {

    /** Opens the colour pairs as the settings' highlight row does; the grid fills after layout. */
    static FrameLayout open() {
        ShadingEffectActivity activity = Robolectric.buildActivity(ShadingEffectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShadingEffectActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.item_container);
    }

    static boolean selected(FrameLayout grid, int index) {
        // Reads the view's showSelected field directly; every child is cast to ShadingEffectView.
        return ((ShadingEffectView) grid.getChildAt(index)).showSelected;
    }

    @Test
    public void aChosenPairShadesTheRegionsToPaint() throws Exception {
        FrameLayout grid = open();
        // Clicking child 1 moves the mark from child 0 to child 1.
        grid.getChildAt(1).performClick();
        assertTrue(selected(grid, 1));
        assertFalse(selected(grid, 0));

        // The pair a painting is loaded with (ArtViewer.loadPainting hands it to its player).
        ShadingPainter painter = ShadingColors.Instance().getCurrentPainter(RuntimeEnvironment.getApplication());
        // Child 1's pair is #ffab1b then #fbde77.
        assertEquals("#ffab1b", painter.getFirst());
        assertEquals("#fbde77", painter.getSecond());
    }

    @Test
    public void theGridMarksTheSavedPairOrElseTheFirst() {
        FrameLayout grid = open();
        // The grid holds three pairs, and child 0 is marked when nothing is saved.
        assertEquals(3, grid.getChildCount());
        assertTrue(selected(grid, 0));
        Prefs.putString(RuntimeEnvironment.getApplication(), "p_first_color", "#EB3B3B");
        Prefs.putString(RuntimeEnvironment.getApplication(), "p_second_color", "#FB909C");
        grid = open();
        // The saved pair #EB3B3B / #FB909C marks child 2.
        assertTrue(selected(grid, 2));
        assertFalse(selected(grid, 0));
        Prefs.putString(RuntimeEnvironment.getApplication(), "p_first_color", "#bb2528");
        grid = open();
        // Changing only the first colour, with #FB909C kept as the second, leaves child 0 marked
        // instead of child 2.
        assertTrue(selected(grid, 0));
        assertFalse(selected(grid, 2));
    }

    @Test
    public void backClosesThePairs() {
        FrameLayout grid = open();
        ShadingEffectActivity activity = (ShadingEffectActivity) grid.getContext();
        activity.findViewById(R.id.select_shading_effect_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
