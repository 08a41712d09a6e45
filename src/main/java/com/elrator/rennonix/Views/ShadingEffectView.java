/*
 * Draws a rounded swatch filled with a two-colour checkerboard taken from the current
 * ShadingPainter, with an optional white backing for a shadow strip and an optional highlight
 * bitmap in the bottom-right corner. The constructor reads sizes from styled attributes, then
 * setColors builds one tile bitmap and wraps it in a repeating shader on localPaint, which onDraw
 * uses for the rounded rectangle. The setters only store values; they neither redraw nor rebuild
 * the tile.
 */
package com.elrator.rennonix.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.elrator.rennonix.item.ShadingColors;
import com.elrator.rennonix.item.ShadingPainter;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import util.ScreenUtil;

public class ShadingEffectView extends View {
    public final Context context;
    public final Bitmap highlightBitmap;
    public final RectF highlightRect;
    public int firstColor;
    public int secondColor;
    public Paint localPaint;
    public int radius;
    public int shadowWidth;
    public boolean showSelected;
    public int unitWidth;

    public ShadingEffectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.context = context;
        this.showSelected = false;
        // The square size is 24dp by default.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ShadingEffectView, 0, 0);
        this.radius = attributes.getDimensionPixelOffset(R.styleable.ShadingEffectView_shadingRadius, 0);
        // unitWidth must be read before setColors runs below, since the tile is sized from it.
        this.unitWidth = attributes.getDimensionPixelOffset(R.styleable.ShadingEffectView_shadingUnitWidth, ScreenUtil.dpToPx(context, 24.0F));
        this.shadowWidth = attributes.getDimensionPixelOffset(R.styleable.ShadingEffectView_shadingShadowWidth, 0);
        int strokeWidth = attributes.getDimensionPixelOffset(R.styleable.ShadingEffectView_shadingStrokeWidth, 0);
        int strokeColor = attributes.getColor(R.styleable.ShadingEffectView_shadingStrokeColor, 0);
        ShadingPainter painter = ShadingColors.Instance().getCurrentPainter(context);
        // Color.parseColor throws IllegalArgumentException if the painter's strings are not valid
        // colour strings.
        this.setColors(Color.parseColor(painter.getFirst()), Color.parseColor(painter.getSecond()));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off the highlight decodes at its stored pixel size, and onDraw draws it at
        // that size.
        options.inScaled = false;
        this.highlightBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.highlight_selected, options);
        this.highlightRect = new RectF();
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    // Builds a repeating two-colour checkerboard shader for the paint
    public final void setColors(int first, int second) {
        this.firstColor = first;
        this.secondColor = second;
        this.localPaint = new Paint();
        this.localPaint.setAntiAlias(true);
        this.localPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.setLayerType(LAYER_TYPE_SOFTWARE, this.localPaint);

        // First colour top-left and bottom-right, second colour the other two squares, so REPEAT
        // tiling yields a checkerboard; with unitWidth 72 pixels the tile is 144 by 144. RGB_565
        // keeps no alpha, so transparent colours come out opaque.
        Bitmap tileBitmap = Bitmap.createBitmap(this.unitWidth * 2, this.unitWidth * 2, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(tileBitmap);
        this.localPaint.setColor(this.firstColor);
        canvas.drawRect(0.0F, 0.0F, this.unitWidth, this.unitWidth, this.localPaint);
        canvas.drawRect(this.unitWidth, this.unitWidth, this.unitWidth * 2, this.unitWidth * 2, this.localPaint);
        this.localPaint.setColor(this.secondColor);
        canvas.drawRect(this.unitWidth, 0.0F, this.unitWidth * 2, this.unitWidth, this.localPaint);
        canvas.drawRect(0.0F, this.unitWidth, this.unitWidth, this.unitWidth * 2, this.localPaint);

        BitmapShader shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.localPaint.setShader(shader);
    }

    public final void onDraw(Canvas canvas) {
        // With a shadow the whole view is painted white first, and the swatch is inset by
        // shadowWidth on the right and bottom, leaving a white strip there.
        if (this.shadowWidth > 0) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawRoundRect(0.0F, 0.0F, this.getWidth() - this.shadowWidth, this.getHeight() - this.shadowWidth, this.radius, this.radius, this.localPaint);
        if (this.showSelected) {
            Bitmap bitmap = this.highlightBitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Example: view 100x100, shadow 4, bitmap 30x30 gives a rect from 66,66 to 96,96.
            int left = this.getWidth() - width - this.shadowWidth;
            int top = this.getHeight() - height - this.shadowWidth;
            RectF rect = this.highlightRect;
            rect.set(left, top, width + left, height + top);
            canvas.drawBitmap(bitmap, null, rect, null);
        }

    }

    /**
     * These setters call no invalidate, so changes show on the next draw.
     */
    public void setIsShowSelected(boolean selected) {
        this.showSelected = selected;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShadowWidth(int shadow) {
        this.shadowWidth = shadow;
    }

    /**
     * The tile keeps its old size until setColors runs again.
     */
    public void setUnitWidth(int width) {
        this.unitWidth = width;
    }
}
