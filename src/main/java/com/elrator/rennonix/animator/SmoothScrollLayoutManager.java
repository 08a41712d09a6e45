/*
 * A horizontal, non-reversed LinearLayoutManager whose smoothScrollToPosition builds a fresh
 * scroller each call, aimed at the given position.
 */
package com.elrator.rennonix.animator;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the palette out in one horizontal row. A smooth scroll brings the cell to the row's start
 * at an even, unhurried pace.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds one inch of scrolling takes, whatever the screen density.
     */
    private static final float MILLIS_PER_INCH = 120F;

    public SmoothScrollLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                // Stops with the target cell's leading edge at the start of the row rather than
                // only just in view.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 0.25, so a 1000-pixel scroll takes
                // 250 ms.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
