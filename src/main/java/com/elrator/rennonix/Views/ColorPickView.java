/*
 * Draws one palette swatch: a filled circle in the brush color with its number centered on it, or
 * a check bitmap once finished, plus an optional outer ring. setBrushColor derives the state that
 * depends on the color (light flag, selected ring color, text color, drawable tint) and
 * invalidates. onMeasure fits the circle radius inside the view, leaving room for the ring. onDraw
 * reads this shared state, so setBrushColor and a measure pass are needed before the swatch draws
 * as intended.
 */
package com.elrator.rennonix.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import common.ColorUtil;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public class ColorPickView extends View {

    public final Paint textPaint;

    public String numText;
    public boolean hasFinish = false;

    public ColorPickView(Context context, AttributeSet attrs) {
        // Defaults until setBrushColor runs: number "1", white text, not light and not selected;
        // both border widths come from dimension resources.
        super(context, attrs, -1);
        numText = "1";
        textColor = Color.WHITE;
        textPaint = new Paint();
        lightBorderColor = -1447447;
        selectedBorderColor = 520093696;
        isLightColor = false;
        isSelected = false;
        Resources resources = context.getResources();
        selectedBorderWidth = resources.getDimension(R.dimen.paint_color_item_selected_border_width);
        lightBorderWidth = resources.getDimension(R.dimen.paint_color_item_light_color_border_width);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // mutate gives this view its own drawable state, so the tint set in setBrushColor does not
        // reach other users of the same resource.
        finishDrawable = ContextCompat.getDrawable(getContext(), R.drawable.paint_cell_color_finish).mutate();
        finishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.paint_cell_color_finish);
        textPaint.setAntiAlias(true);
    }

    public void setBrushColor(int color) {
        brushColor = color;
        double brightness = ColorUtil.getBrightness(color);
        // A brightness of 220 or more marks the color as light, and onDraw then adds the light
        // outline while the swatch is not selected.
        isLightColor = brightness >= 220.0;
        int selectedColor = 520093696;
        // Colors with a brightness below 170 use a different overlay color for the selected ring.
        if (brightness < 170.0) {
            selectedColor = Integer.MAX_VALUE;
        }
        // blend the overlay color onto the brush color by the overlay's alpha
        float overlayAlpha = Color.alpha(selectedColor) / 255.0F;
        float baseAlpha = 1.0F - overlayAlpha;
        // Each channel is overlay * a + brush * (1 - a), truncated, and the result is opaque; for
        // example, a = 0.5 with overlay red 255 and brush red 100 gives 177.
        selectedBorderColor = Color.rgb(
                (int) (Color.red(selectedColor) * overlayAlpha + Color.red(color) * baseAlpha),
                (int) (Color.green(selectedColor) * overlayAlpha + Color.green(color) * baseAlpha),
                (int) (Color.blue(selectedColor) * overlayAlpha + baseAlpha * Color.blue(color)));
        double luminance = ColorUtils.calculateLuminance(color);
        int textColor = Color.WHITE;
        // A luminance of 0.5 or more on the 0 to 1 scale gets black text, and anything darker gets
        // white.
        if (luminance >= 0.5) {
            textColor = Color.BLACK;
        }
        this.textColor = textColor;
        DrawableCompat.setTintList(finishDrawable, ColorStateList.valueOf(brushColor));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint1 = this.paint;
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(brushColor);
        canvas.drawCircle(((float) getWidth()) / 2.0F, ((float) getHeight()) / 2.0F, this.radius, paint1);

        if(hasFinish) {
            Paint paint = new Paint();
            Matrix matrix = new Matrix();
            // Centers the bitmap at its natural size by shifting it by half the view size minus
            // half the bitmap size on each axis.
            matrix.postTranslate(getWidth() / 2 - finishBitmap.getWidth() / 2,getHeight() / 2 - finishBitmap.getHeight() / 2);
            canvas.drawBitmap(finishBitmap, matrix, paint);
            // Size zero keeps drawText from showing the number on a finished swatch.
            textPaint.setTextSize(0);
        } else {
            // 18 dp converted with the system density and rounded; at density 2.0, 36 + 0.5
            // truncates to 36 px.
            float actualTextSize = 18 * Resources.getSystem().getDisplayMetrics().density;
            textPaint.setTextSize((int) (actualTextSize + 0.5f));
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(this.numText, 0, this.numText.length(), rect);
        textPaint.setColor(this.textColor);
        // The measured advance centers the text horizontally, and the baseline at half of the
        // height plus the bounds height centers the glyph box vertically.
        canvas.drawText(this.numText, (getWidth() - this.textPaint.measureText(this.numText)) / 2, (getHeight() + rect.height()) / 2, this.textPaint);



        // The stroke is centered on radius plus half its width, so the outline sits just outside
        // the fill instead of covering it.
        if (!this.isSelected && this.isLightColor) {
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setColor(this.lightBorderColor);
            float f = this.lightBorderWidth;
            paint1.setStrokeWidth(f);
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (f / 2.0f) + this.radius, paint1);
        }
        // The selected ring uses animatedBorderWidth and the color blended in setBrushColor, and
        // is also drawn just outside the fill.
        if (this.isSelected) {
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setColor(this.selectedBorderColor);
            paint1.setStrokeWidth(this.animatedBorderWidth);
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (this.animatedBorderWidth / 2.0f) + this.radius, paint1);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves selectedBorderWidth on each side for the ring: a 100 x 80 view with a 6 px border
        // gives (80 - 12) / 2 = 34, and negative results are clamped to 0.
        float radius2 = ((Math.min(getMeasuredWidth(), getMeasuredHeight()) - (this.selectedBorderWidth * 2.0f)) / 2.0f);
        this.radius = radius2;
        if (radius2 < 0.0f) {
            radius = 0;
        }
    }

    public void setHasFinish(boolean finished) {
        // Does not invalidate, so the change shows on the next draw.
        hasFinish = finished;
    }

    public interface SelectionAnimationEndListener {
    }

    public int getBrushSelectedBorderColor() {
        return selectedBorderColor;
    }
    public void setPaletteColor(int paintColor) {

    }

    public int brushColor;
    public boolean isLightColor;
    public final int lightBorderColor;
    public final Paint paint;
    public boolean isSelected;
    public float radius;
    public final float selectedBorderWidth;
    public final float lightBorderWidth;
    public int selectedBorderColor;
    public float animatedBorderWidth;
    public ValueAnimator selectionAnimator;
    public int textColor;
    public final Drawable finishDrawable;
    public final Bitmap finishBitmap;

    public void setNumText(int num) {
        numText = String.valueOf(num);
    }

    public void setOnSelectedAnimationEndListener(SelectionAnimationEndListener selectionAnimationEndListener) {

    }

    public final class SelectionAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The animator reference is dropped when the animation ends, while isSelected is set
            // when it starts.
            selectionAnimator = null;
        }
        @Override
        public void onAnimationStart(Animator animation) {
            isSelected = true;
        }
        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }
}
