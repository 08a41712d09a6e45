/*
 * Frame that draws a red dot over its children while haveMessage is true; setHaveMessage redraws
 * at once.
 */
package dorrofen.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A home tab that can carry a "new" badge: a red dot in its top right corner while haveMessage is
 * set.
 */
public class ColorPickFrame extends FrameLayout {
    public boolean haveMessage;
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickFrame(Context context) {
        this(context, null);
    }

    public ColorPickFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        setWillNotDraw(false);
    }

    public void setHaveMessage(boolean haveMessage) {
        this.haveMessage = haveMessage;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the dot lands on top of them.
        super.dispatchDraw(canvas);
        if (haveMessage) {
            // The radius is 4 dp, and the centre sits two radii in from the right and top edges.
            // For example, at density 2 the radius is 8 px and the centre is 16 px from each edge.
            float radius = getResources().getDisplayMetrics().density * 4;
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, badgePaint);
        }
    }
}
