/*
 * Each frame of a float ValueAnimator becomes the ColorPickView's animatedBorderWidth, and the
 * view is invalidated so its border redraws at that width.
 */
package dorrofen.detail;

import android.animation.ValueAnimator;

import com.elrator.rennonix.Views.ColorPickView;

public final class ColorPickUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final ColorPickView pickView;

	public ColorPickUpdateListener(ColorPickView pickView) {
		this.pickView = pickView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs an animator that yields Float values; an int animator would throw
		// ClassCastException here.
		float animatedValue = (Float) animation.getAnimatedValue();
		this.pickView.animatedBorderWidth = animatedValue;
		// Invalidate to trigger redraw
		this.pickView.invalidate();
	}
}
