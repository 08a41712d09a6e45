// Stand-in for com.daasuu:BubbleLayout (the library is not served here): a FrameLayout that
// draws a dark rounded bubble behind its children, with an arrow on the top or bottom side whose
// tip sits arrowPosition pixels from the left. Padding keeps the children off the arrow.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;
    private final float arrowSize;
    private float arrowPosition;
    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius, arrow size, arrow position and colour are fixed here, and no bl_ attributes are
        // read from attrs, unlike the library, which takes them from XML.
        radius = 8F * density;
        arrowSize = 8F * density;
        arrowPosition = 16F * density;
        paint.setColor(0xEE37474F);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        applyPadding();
        invalidate();
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    private void applyPadding() {
        int inner = (int) radius;
        int arrow = (int) arrowSize;
        setPadding(inner, inner + (arrowDirection == ArrowDirection.TOP ? arrow : 0),
                inner, inner + (arrowDirection == ArrowDirection.BOTTOM ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean top = arrowDirection == ArrowDirection.TOP;
        float bodyTop = top ? arrowSize : 0F;
        float bodyBottom = getHeight() - (top ? 0F : arrowSize);
        rect.set(0F, bodyTop, getWidth(), bodyBottom);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        float tip = Math.max(radius + arrowSize, Math.min(getWidth() - radius - arrowSize, arrowPosition));
        path.moveTo(tip - arrowSize, top ? bodyTop : bodyBottom);
        path.lineTo(tip, top ? 0F : getHeight());
        path.lineTo(tip + arrowSize, top ? bodyTop : bodyBottom);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
