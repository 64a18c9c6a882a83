/*
 * One step of an animated stepper, made of an icon, a title and a dotted separator inflated from a
 * layout. init sizes and fills the views. start stores a trigger and chains the animations: the
 * icon scales in, then the title, then the separator dots appear, and after the dots' duration the
 * trigger runs the next step. A null trigger ends the chain after the title.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.util.ViewUtils;

public class AnimatedStepView extends RelativeLayout {
	@BindView(R.id.layout_step_image_layout)
	public RelativeLayout stepImageLayout;
	@BindView(R.id.layout_step_image)
	public ImageView stepImageView;
	@BindView(R.id.layout_step_text)
	public TextView stepTextView;
	@BindView(R.id.layout_step_separator)
	public MovingDotsView dotsSeparator;

	public NextAnimationTrigger nextAnimationTrigger;

	public AnimatedStepView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public AnimatedStepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflating with this as root attaches the step layout to this view, so the returned root
		// is this view and the bound fields are its children.
		View root = inflate(context, R.layout.layout_step, this);
		ButterKnife.bind(this, root);
	}

	public void init(String title, Drawable icon, boolean noSeparator) {
		// The separator is hidden when the step is created with noSeparator set.
		ViewUtils.setViewVisibility(dotsSeparator, !noSeparator);

		// The icon container and the title area both get this square size, so icon and title share
		// the same footprint.
		int iconSize = DnApplication.getResourceFactory().getDimensionSwScaled(R.dimen.DriveNow_Stepper_Icon_size);

		stepImageView.setImageDrawable(icon);
		RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams ) stepImageLayout.getLayoutParams();
		imageLayoutParams.width = iconSize;
		imageLayoutParams.height = iconSize;
		stepImageLayout.setLayoutParams(imageLayoutParams);

		stepTextView.setText(title);

		RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams ) stepTextView.getLayoutParams();
		textLayoutParams.width = iconSize;
		textLayoutParams.height = iconSize;
		stepTextView.setLayoutParams(textLayoutParams);
	}

	/**
	 * Grows from zero to full size around the view's centre; fill-after keeps the full-size state
	 * once it ends instead of snapping back.
	 */
	public static Animation createScaleAnimation() {
		Animation expandAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		expandAnimation.setFillAfter(true);
		int animationDuration = DnApplication.getResourceFactory().getInteger(R.integer.DN_BaseLayout_shortAnimationTime);
		expandAnimation.setDuration(animationDuration);
		return expandAnimation;
	}

	public final void showStepIcon() {
		Animation scaleAnimation = createScaleAnimation();

		// The icon is made visible as scaling begins, and the end of its animation starts the
		// title's.
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				stepImageLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showStepText();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		stepImageLayout.startAnimation(scaleAnimation);
	}

	public final void showStepText() {
		Animation scaleAnimation = createScaleAnimation();

		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				stepTextView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Without a trigger the chain stops here and the separator is not animated.
				if (nextAnimationTrigger == null) {
					return;
				}

				dotsSeparator.animateAppearing();

				// The next step fires after the separator's own animation duration, on a Handler
				// tied to the looper of the thread delivering this animation callback.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						nextAnimationTrigger.next();
					}
				}, dotsSeparator.getAnimationDuration());
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		stepTextView.startAnimation(scaleAnimation);
	}

	/**
	 * The trigger is stored before anything animates, because the title's end callback reads it.
	 */
	public void start(NextAnimationTrigger nextAnimationTrigger) {
		this.nextAnimationTrigger = nextAnimationTrigger;
		showStepIcon();
	}

	public interface NextAnimationTrigger {
		void next();
	}
}
