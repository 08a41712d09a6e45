/*
 * A Scroller with a decelerating interpolator whose two startScroll overloads both use the
 * duration field, dropping any duration the caller passes.
 */
package widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The home pager's scroller: every page switch takes the same time, whatever its distance.
 */
public class PageScroller extends Scroller {
    /**
     * Changes take effect from the next scroll started.
     */
    public int duration = 300;

    public PageScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The parameter shadows the field, hence this.duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
