/*
 * Lets a caller see a target point before a painting view moves.
 */
package app.callback;

import android.graphics.PointF;

/**
 * Sees the picture point a painting view is about to centre on, before it moves.
 */
public interface PointAdjuster {
    void adjust(PointF point);
}
