/*
 * Vertical TranslateAnimation that reports its current Y offset to an optional listener on every
 * animation frame.
 */
package com.dn.drivenow.custom;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class VerticalTranslationAnimationWithProgress extends TranslateAnimation {

	public interface VerticalTranslationUpdateListener {
		public void onChanged(float offset);
	}

	public VerticalTranslationUpdateListener updateListener;

	public VerticalTranslationAnimationWithProgress(int fromYType, float fromYValue,
			int toYType, float toYValue, VerticalTranslationUpdateListener listener) {
		// The X axis is pinned at absolute 0, so only the vertical values move the view.
		super(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, fromYType, fromYValue,
				toYType, toYValue);
		this.updateListener = listener;

	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);

		if (updateListener == null) {
			return;
		}

		// The Y translation is read from the matrix the superclass has just filled for this frame,
		// so the listener sees the same offset that is drawn.
		float[] values = new float[9];
		transformation.getMatrix().getValues(values);
		updateListener.onChanged(values[Matrix.MTRANS_Y]);
	}
}
