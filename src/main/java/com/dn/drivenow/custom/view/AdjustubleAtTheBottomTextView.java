/*
 * TextView that shrinks by a styled bottom margin when its laid-out height comes close to the
 * height its parent offers. onMeasure records the offered height and onLayout the actual one. A
 * pre-draw check, which unregisters itself, compares the two; if they differ by less than the
 * margin it sets the flag and requests a new layout, whose measure pass uses the reduced height.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dn.drivenow.R;

public class AdjustubleAtTheBottomTextView extends TextView {

	public int parentHeight = 0;
	public int ownHeight = 0;
	public boolean shouldAdjustHeight = false;
	public int stickyMarginBottom;

	public AdjustubleAtTheBottomTextView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public AdjustubleAtTheBottomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs);
	}

	public final void initAttributes(Context context, AttributeSet attrs) {
		TypedArray themedAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdjustubleAtTheBottomTextView, 0, 0);

		// Index 0 of the styleable is read as a pixel size; without the attribute the margin is 0.
		stickyMarginBottom = themedAttributes.getDimensionPixelSize(0, 0);

		themedAttributes.recycle();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		ownHeight = bottom - top;
		super.onLayout(changed, left, top, right, bottom);
	}

    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	parentHeight = MeasureSpec.getSize(heightMeasureSpec);
    	// subtract the marginBottom from the height
		if (shouldAdjustHeight) {
			// Example: offered height 1000 and margin 48 give a measured height of 952; the width
			// kept is the one from the previous measure pass.
			setMeasuredDimension(getMeasuredWidth(), parentHeight - stickyMarginBottom);
    		return;
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


	@Override
	public boolean onPreDraw() {
		// Removed first so the height check runs only on the first draw.
		getViewTreeObserver().removeOnPreDrawListener(this);

		int difference = Math.abs(parentHeight - ownHeight);

		// Example: offered 1000, own 980, margin 48: the difference of 20 is below 48, so the
		// height is adjusted.
		if (difference >= stickyMarginBottom) {
			shouldAdjustHeight = false;
			return true;
		}

		shouldAdjustHeight = true;

		requestLayout();
		// skip this draw pass, the requested layout leads to a new one
		return false;
	}
}
