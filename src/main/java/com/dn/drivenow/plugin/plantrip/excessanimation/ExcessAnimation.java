/*
 * Plays the insurance excess sequence on four views handed in at construction, chaining each step
 * from the end listener of the one before. Text sizes are animated with a ValueAnimator, the
 * strike line by the StrikethroughView's own animator, and the arrow by a view animation loaded
 * from resources. Only the first step is called directly, and the last step passes no trigger,
 * which ends the chain.
 */
package com.dn.drivenow.plugin.plantrip.excessanimation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.plantrip.insurance.StrikethroughView;

/**
 * Insurance excess animation set
 * 1. scale down default excess text size to half
 * 2. cross default excess text with a diagonal line
 * 3. fade in arrow
 * 4. scale up reduced excess text
 * Each animation is triggered by the end of the previous animation
 **/
public class ExcessAnimation {
	public final TextView defaultExcessTextView;
	public final ImageView arrowImageView;
	public final StrikethroughView strikethroughView;
	public final TextView reducedExcessTextView;

	/**
	 * Callback run when a text size animation finishes; passing null ends the chain.
	 */
	public interface NextAnimationTrigger {
		void next();
	}

	public ExcessAnimation(final TextView defaultExcessTextView, final ImageView arrowImageView,
						   final StrikethroughView strikethroughView, final TextView reducedExcessTextView) {
		this.defaultExcessTextView = defaultExcessTextView;
		this.arrowImageView = arrowImageView;
		this.strikethroughView = strikethroughView;
		this.reducedExcessTextView = reducedExcessTextView;
	}

	/**
	 * Duration shared by both text size steps, read from an integer resource.
	 */
	public final int getLongAnimationDuration(Context context) {
		return context.getResources().getInteger(R.integer.DN_BaseLayout_longAnimationTime);
	}

	public final void scaleTextSize(final TextView view, float start, float end,
							   final NextAnimationTrigger nextAnimation) {
		// Sizes are in pixels at both ends, matching getTextSize and the COMPLEX_UNIT_PX used
		// below, so no unit conversion happens in between.
		ValueAnimator textSizeAnim = ValueAnimator.ofFloat(start, end);
		textSizeAnim.setDuration(getLongAnimationDuration(view.getContext()));
		textSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animText = (float) animation.getAnimatedValue();
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, animText);
			}
		});
		textSizeAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Visibility is forced on at start, so a view that was hidden until its turn
				// appears only when it begins scaling.
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (nextAnimation == null) {
					return;
				}
				nextAnimation.next();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		textSizeAnim.start();
	}

	public void showArrow() {
		Animation anim = AnimationUtils.loadAnimation(arrowImageView.getContext(), R.anim.long_fade_in);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				arrowImageView.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The end of the arrow's fade-in starts the final step.
				showReducedExcess();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		arrowImageView.startAnimation(anim);
	}

	public void showDefaultExcess() {
		float start = defaultExcessTextView.getTextSize();
		// Halves the current size, e.g. 40 px shrinks to 20 px.
		float end = start / 2;
		scaleTextSize(defaultExcessTextView, start, end, new NextAnimationTrigger() {
			@Override
			public void next() {
				showDefaultExcessStrikethrough();
			}
		});
	}

	public void showDefaultExcessStrikethrough() {
		strikethroughView.startAnimation(new StrikethroughView.AnimationEndCallback() {
			@Override
			public void ended() {
				// The arrow fades in only after the strike line is fully drawn.
				showArrow();
			}
		});
	}

	public void showReducedExcess() {
		float start = reducedExcessTextView.getTextSize();
		// Doubles the current size, e.g. 20 px grows to 40 px; the null trigger makes this the
		// last step.
		float end = start * 2;
		scaleTextSize(reducedExcessTextView, start, end, null);
	}

	public void start() {
		showDefaultExcess();
	}
}
