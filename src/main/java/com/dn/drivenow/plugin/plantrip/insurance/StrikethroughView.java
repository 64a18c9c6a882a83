package com.dn.drivenow.plugin.plantrip.insurance;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dn.drivenow.R;

/**
 * Custom View to draw a line when text (like insurance default excess) gets crossed over
 */

public class StrikethroughView extends View implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * The line starts at (width, 0) and grows toward the end point.
	 */
	public float startPosX = 0;
	public float startPosY = 0;
	public float endPosX = 0;
	public float endPosY = 0;
	/**
	 * animationEnded keeps the finished line drawn; shouldAnimate allows drawing only while it
	 * runs.
	 */
	public boolean animationEnded = false;
	public boolean shouldAnimate = false;

	public Paint paint;

	public int animationDuration;

	public StrikethroughView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public StrikethroughView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Reads stroke color, width and duration from the StrikethroughView styleable by index. The
	 * defaults are black, 1px and 1000 ms.
	 */
	public final void init(Context context, AttributeSet attrs) {
		TypedArray styledAttributes =
				context.obtainStyledAttributes(attrs, R.styleable.StrikethroughView, 0, 0);

		// get view configuration values
		int strikeColor = styledAttributes
				.getColor(1, Color.BLACK);
		int strikeWidth = styledAttributes
				.getDimensionPixelSize(2, 1);

		// get animation duration
		animationDuration = styledAttributes
				.getInteger(0, 1000);

		// init and configure paint
		paint = new Paint();
		paint.setColor(strikeColor);
		paint.setStrokeWidth(strikeWidth);
		paint.setStyle(Paint.Style.STROKE);

		// The TypedArray has to be recycled once the values are read.
		styledAttributes.recycle();
	}

	/**
	 * interface to trigger the loading/animation of the next view
	 **/
	public interface AnimationEndCallback {
		void ended();
	}

	/**
	 * progress from 0 to 1 of the animation progress
	 * 0 - 0% - start at point (width, 0)
	 * 0,5 - 50 % - halfway
	 * 1 - 100% - end at point (width - 2 * height, height)
	 **/
	public void updateEndPosition(float progress) {
		endPosY = progress * getHeight();
		// The end moves two pixels left for each pixel down. With width 200 and height 40,
		// progress 0.5 gives (160, 20) and progress 1 gives (120, 40).
		endPosX = getWidth() - 2 * endPosY;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float animationProgress = (float) animation.getAnimatedValue();

		updateEndPosition(animationProgress);
		// invalidate() triggers onDraw with the new end point.
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// once the animation has ended the full line stays drawn
		if (animationEnded) {
			canvas.drawLine(startPosX, startPosY, endPosX, endPosY, paint);
			return;
		}
		// nothing is drawn before the animation has been started
		if (!shouldAnimate) {
			return;
		}
		canvas.drawLine(startPosX, startPosY, endPosX, endPosY, paint);
	}

	/**
	 * starts the animation, after it the animation end callback gets triggered to load the next animation
	 * the animation draws a diagonal line from right up to left down
	 **/
	public void startAnimation(final AnimationEndCallback animationEndCallback) {
		// reset state
		animationEnded = false;
		shouldAnimate = true;

		// The start point takes its width from the moment of the call, so the view must already be
		// laid out.
		startPosX = getWidth();
		startPosY = 0;

		ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
		animation.setDuration(animationDuration);
		animation.addUpdateListener(this);
		animation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The flags switch before the callback, so the full line stays drawn while the
				// next step runs.
				animationEnded = true;
				shouldAnimate = false;
				if (animationEndCallback == null) {
					return;
				}
				animationEndCallback.ended();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animation.start();
	}
}
