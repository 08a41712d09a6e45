/*
 * Shows an artwork through a matrix that it pans and zooms by touch, copying every change into the
 * ArtPlayer's drawMatrix so the player's drawing stays aligned. The first onDraw fits the image to
 * the view and keeps that matrix in savedMatrix; pinches scale within clamped limits, and a pinch
 * ending below 0.2 animates back to savedMatrix through MatrixResetAnimator. A touch that never
 * moves more than 10 pixels and never starts a pinch counts as a tap and is turned into image
 * coordinates for the player. release must come last: it nulls the matrices and detector the other
 * methods use.
 */
package com.elrator.rennonix.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import artwork.ArtPlayer;
import artwork.ArtViewer;
import artwork.ImageHolder;
import artwork.ZoomState;

import listener.AutoPlayListener;
import app.callback.PointAdjuster;
import listener.ScaleChangeListener;

import config.AppInfo;

public class OPImageViewS extends ArtViewer implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    public static float MAX_SCALE = 2.0F;
    /**
     * Scratch buffer for Matrix.getValues, static so every instance shares it; index 0 holds the x
     * scale that getScale and centerOnPoint read.
     */
    public static final float[] MATRIX_VALUES = new float[9];
    public float viewWidth;
    public float viewHeight;
    public float imageWidth;
    public float imageHeight = 0.0F;
    public Matrix imageMatrix;
    /**
     * 0 idle, 1 finger down, 2 pinch in progress, 3 single-finger drag; only onTouch and the scale
     * callbacks change it.
     */
    public int touchState = 0;
    public PointF lastTouchPoint = new PointF();
    public MatrixResetAnimator resetAnimator;
    public ScaleGestureDetector scaleDetector;
    public RectF imageRect = new RectF();
    public Matrix savedMatrix = new Matrix();
    public ScaleChangeListener scaleChangeListener;

    public boolean firstDraw = true;
    /**
     * Stays true from ACTION_DOWN until the finger moves more than 10 pixels or a pinch starts;
     * ACTION_UP reports a tap only while it holds.
     */
    public boolean tapCandidate = true;

    /**
     * View size divided by this gives the point that fitting, centring and drag limits use; a
     * 1000-pixel-wide view gives x = 625.
     */
    public final float baseScale;

    public OPImageViewS(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OPImageViewS(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, 0);
        this.imageMatrix = new Matrix();
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.baseScale = 1.6F;

        // locked is read once here; locking later does not remove the listener, though onTouch
        // also checks it.
        if (!locked) {
            this.setOnTouchListener(this);
        }

        this.setScaleType(ImageView.ScaleType.MATRIX);

        if (Build.VERSION.SDK_INT < 26 && AppInfo.useSoftwareLayer) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        } else {
            this.setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Reads only the x scale entry, which is the whole scale because the methods here apply only
     * scaling and translation.
     */
    private float getScale() {
        this.imageMatrix.getValues(MATRIX_VALUES);
        return MATRIX_VALUES[0];
    }

    // Moves the given image point to the view centre and zooms to a fixed scale
    public static void centerOnPoint(OPImageViewS ipv, PointAdjuster pointAdjuster, PointF point) {
        // Mapping an empty rect at the origin gives where image point (0,0) sits on screen, used
        // as relative.left and relative.top below.
        pointAdjuster.adjust(point);
        RectF relative = new RectF();
        ipv.imageMatrix.mapRect(relative);
        PointF center = new PointF(ipv.viewWidth / ipv.baseScale, ipv.viewHeight / ipv.baseScale);
        ipv.imageMatrix.getValues(MATRIX_VALUES);
        float scale = MATRIX_VALUES[0];
        PointF shift;
        // The shift moves the scaled point onto the target; from API 23 the point is also
        // multiplied by baseScale before the matrix scale.
        if (AppInfo.sdkVersion < 23) {
            shift = new PointF(center.x - (point.x * scale + relative.left), center.y - (point.y * scale + relative.top));
        } else {
            shift = new PointF(
                    center.x - (point.x * ipv.baseScale * scale + relative.left),
                    center.y - (point.y * ipv.baseScale * scale + relative.top));
        }

        // The same shift goes into the player's drawMatrix so both matrices stay in step.
        ipv.imageMatrix.postTranslate(shift.x, shift.y);
        ArtPlayer player = ipv.artPlayer;
        player.drawMatrix.postTranslate(shift.x, shift.y);
        player.invalidateSelf();

        float currentScale = ipv.getScale();
        // The zoom brings the scale to 2.5 about the same target: at scale 0.5 the factor is 5. A
        // scale of exactly 1.0 is left unchanged.
        if (currentScale != 1.0F) {
            float factor = 2.5F / currentScale;
            ipv.imageMatrix.postScale(factor, factor, ipv.viewWidth / ipv.baseScale, ipv.viewHeight / ipv.baseScale);
            ipv.artPlayer.scaleBy(factor, factor, ipv.viewWidth / ipv.baseScale, ipv.viewHeight / ipv.baseScale);
        }

    }

    public Drawable getMyDrawable() {
        return artPlayer == null ? null : artPlayer.drawable;
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fitting runs once, on the first draw that has both a drawable and a player; firstDraw
        // stays true until then.
        if (this.firstDraw && this.getDrawable() != null && artPlayer != null) {
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();
            this.imageWidth = artPlayer.getIntrinsicWidth();
            this.imageHeight = artPlayer.getIntrinsicHeight();
            float viewWidth = this.viewWidth;
            if (!this.locked) {
                // Unlocked views leave 80 raw pixels of width free. Example: view 1080x1920, image
                // 2000x2000, unlocked gives min(1000/2000, 1920/2000) = 0.5.
                viewWidth -= 80.0F;
            }

            float scale = Math.min(viewWidth / this.imageWidth, this.viewHeight / this.imageHeight);
            if (this.imageMatrix != null) {
                this.imageMatrix.postTranslate((this.viewWidth - this.imageWidth) / this.baseScale,
                        (this.viewHeight - this.imageHeight) / this.baseScale);
                this.imageMatrix.postScale(scale, scale, this.viewWidth / this.baseScale,
                        this.viewHeight / this.baseScale);
                // savedMatrix becomes the target of MatrixResetAnimator, and both player matrices
                // start from the same fitted matrix.
                this.savedMatrix.set(this.imageMatrix);
                ArtPlayer player = artPlayer;
                Matrix matrix = this.imageMatrix;
                Matrix drawMatrix = player.drawMatrix;
                drawMatrix.reset();
                drawMatrix.set(matrix);
                Matrix displayMatrix = player.displayMatrix;
                displayMatrix.reset();
                displayMatrix.set(matrix);
                player.invalidateSelf();
            }

            this.firstDraw = false;
        }
    }

    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (this.locked) {
            return true;
        } else {
            float scale = this.getScale();
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // Factors above 0.5 apply only while the scale is at least 0.05, factors below 0.5
            // only while it is at most MAX_SCALE; other events change nothing.
            if (scale >= 0.05F && scaleFactor > 0.5F || scale <= MAX_SCALE && scaleFactor < 0.5F) {
                // Clamp the resulting scale to [0.05, MAX_SCALE]
                float factor;
                // Example: scale 1.5 and factor 1.6 would give 2.4, so the factor becomes 2.0 /
                // 1.5, about 1.33, and the scale lands on MAX_SCALE.
                if (scale * scaleFactor <= 0.05F) {
                    factor = 0.05F / scale;
                } else if (scale * scaleFactor >= MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else {
                    factor = scaleFactor;
                }

                this.imageMatrix.postScale(factor, factor, scaleGestureDetector.getFocusX(),
                        scaleGestureDetector.getFocusY());
                ArtPlayer player = artPlayer;
                if (player != null) {
                    player.scaleBy(factor, factor, scaleGestureDetector.getFocusX(),
                            scaleGestureDetector.getFocusY());
                }
            }

            // Returning true tells the detector the event was used, so each factor is relative to
            // the previous call, not to the pinch start.
            return true;
        }
    }

    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // The finger lift that ends a pinch is no tap: onScaleEnd resets the state before that
        // lift arrives, so the tap candidate is dropped here.
        this.touchState = 2;
        this.tapCandidate = false;
        return true;
    }

    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // A pinch that leaves the scale below 0.2 is undone by animating back to the fitted matrix
        // over 200 ms.
        if (this.getScale() < 0.2F) {
            this.resetAnimator = new MatrixResetAnimator(this.imageMatrix, this.savedMatrix);
            this.resetAnimator.start();
        }

        this.touchState = 0;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false when locked or without a drawable lets the event go to other handlers.
        if (this.getDrawable() != null && !this.locked) {
            int pointerCount = motionEvent.getPointerCount();
            // Single-finger events never reach the detector, so it only sees multi-touch input.
            if (pointerCount > 1) {
                this.scaleDetector.onTouchEvent(motionEvent);
            }

            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchState = 1;
                    this.tapCandidate = true;
                    this.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.tapCandidate && this.touchState != 2) {
                        ArtPlayer player = artPlayer;
                        if (player != null) {
                            PointF point = this.lastTouchPoint;
                            float x = point.x;
                            float y = point.y;
                            Matrix matrix = this.imageMatrix;
                            // boundsRect becomes the bitmap rectangle as drawn on screen; points
                            // on its edges count as inside.
                            player.boundsRect.set(0.0F, 0.0F, player.bitmapWidth, player.bitmapHeight);
                            Matrix drawMatrix = player.drawMatrix;
                            drawMatrix.mapRect(player.boundsRect);
                            RectF bounds = player.boundsRect;
                            // Only taps inside the drawn image are handled
                            if (!(x < bounds.left) && !(x > bounds.right) && !(y < bounds.top) && !(y > bounds.bottom)) {
                                try {
                                    PointF imagePoint = new PointF();
                                    drawMatrix.getValues(player.matrixValues);
                                    float scale = player.matrixValues[0];
                                    // Offsets from the drawn top-left are divided by the draw
                                    // scale, and from API 23 also by densityScale. Example: x 300,
                                    // left 100, scale 0.5 gives 400 before the density step.
                                    if (AppInfo.sdkVersion < 23) {
                                        imagePoint.set((x - bounds.left) / scale, (y - bounds.top) / scale);
                                    } else {
                                        float density = player.densityScale;
                                        imagePoint.set((x - bounds.left) / density / scale, (y - bounds.top) / density / scale);
                                    }
                                    player.handleTap(imagePoint, matrix);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Any lift ends the gesture, tap or not.
                    this.tapCandidate = false;
                    this.touchState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags are single-finger only and cannot start during a pinch, where
                    // touchState is 2.
                    if ((this.touchState == 1 || this.touchState == 3) && pointerCount == 1) {
                        this.touchState = 3;
                        float x = motionEvent.getX() - this.lastTouchPoint.x;
                        float y = motionEvent.getY() - this.lastTouchPoint.y;
                        if (this.tapCandidate) {
                            // lastTouchPoint does not move inside the 10-pixel slop, so distance
                            // is measured from the down point and the first pan step includes all
                            // of it.
                            if (Math.sqrt(Math.pow(x, 2.0D) + Math.pow(y, 2.0D)) <= 10.0D) {
                                return true;
                            }

                            this.tapCandidate = false;
                        }

                        if (x != 0.0F || y != 0.0F) {
                            this.imageRect.set(0.0F, 0.0F, this.imageWidth, this.imageHeight);
                            this.imageMatrix.mapRect(this.imageRect);
                            // Stop dragging once an image edge passes the view centre
                            float centerX = this.viewWidth / this.baseScale;
                            if (this.imageRect.left >= centerX && x > 0.0F || this.imageRect.right <= centerX && x < 0.0F) {
                                x = 0.0F;
                            }

                            // Each axis is blocked separately, and only in the direction that
                            // pushes the edge further past the limit, so the other axis can still
                            // move.
                            float centerY = this.viewHeight / this.baseScale;
                            if (this.imageRect.bottom <= centerY && y < 0.0F || this.imageRect.top >= centerY && y > 0.0F) {
                                y = 0.0F;
                            }

                            this.imageMatrix.postTranslate(x, y);
                            ArtPlayer player = this.artPlayer;
                            if (player != null) {
                                player.drawMatrix.postTranslate(x, y);
                                player.invalidateSelf();
                            }

                            // If both axes were blocked, lastTouchPoint stays put and the next
                            // delta is still measured from the last applied position.
                            if (x != 0.0F || y != 0.0F) {
                                this.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                            }
                        }
                    }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Ends any reset animation before nulling the fields it and the gesture handlers read;
     * onAnimationUpdate returns early once imageMatrix is null.
     */
    public final void release() {
        this.released = true;
        ZoomState zoomState = ImageHolder.zoomState;
        if (zoomState != null) {
            zoomState.released = true;
        }

        try {
            this.sourceUri = null;
            if (this.imageHolder != null) {
                this.imageHolder.recycle();
                this.imageHolder = null;
            }

            this.cachedBitmap = null;
            this.cachedUri = null;
            this.cachedPath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.resetAnimator != null) {
            this.resetAnimator.end();
        }

        this.imageMatrix = null;
        this.lastTouchPoint = null;
        this.resetAnimator = null;
        this.scaleDetector = null;
        this.scaleChangeListener = null;
        this.imageRect = null;
        this.savedMatrix = null;
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        ArtPlayer player = artPlayer;
        // With no player, onFinish fires at once instead of the listener being stored.
        if (player == null) {
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            artPlayer.autoPlayListener = listener;
        }
    }

    public void setImageViewScaleListener(ScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    // Animates the image matrix back to the saved one
    public final class MatrixResetAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        public final float[] startValues = new float[9];
        public final float[] endValues = new float[9];
        public final float[] currentValues = new float[9];

        public MatrixResetAnimator(Matrix matrix1, Matrix matrix2) {
            // Start and end values are copied here, so later changes to either matrix do not alter
            // a running reset.
            this.setFloatValues(0.0F, 1.0F);
            this.setDuration(200L);
            this.addUpdateListener(this);
            matrix1.getValues(this.startValues);
            matrix2.getValues(this.endValues);
        }

        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            try {
                if (OPImageViewS.this.imageMatrix == null) {
                    return;
                }

                float fraction = (Float) valueAnimator.getAnimatedValue();

                // Each of the nine values moves by the animated fraction; a start scale of 0.1 and
                // end 0.5 give 0.3 at fraction 0.5.
                for (int i = 0; i < 9; ++i) {
                    this.currentValues[i] = (this.endValues[i] - this.startValues[i]) * fraction + this.startValues[i];
                }

                OPImageViewS.this.imageMatrix.setValues(this.currentValues);
                OPImageViewS.this.setImageMatrix(OPImageViewS.this.imageMatrix);
                ArtPlayer player = OPImageViewS.this.artPlayer;
                Matrix imageMatrix = OPImageViewS.this.imageMatrix;
                player.drawMatrix.set(imageMatrix);
                // roundedScale is ten times the scale rounded up, with 3 or less forced to 2:
                // scale 0.25 gives 3, then 2; scale 0.45 gives 5.
                if (!player.scaleLocked) {
                    player.drawMatrix.getValues(player.matrixValues);
                    player.roundedScale = (int) Math.ceil(player.matrixValues[0] * 10.0F);
                    if (player.roundedScale <= 3) {
                        player.roundedScale = 2;
                    }
                }

                player.invalidateSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
