package com.dn.drivenow.custom.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dn.drivenow.R;

/**
 * A vertical row of dots that separates two steps: the dots appear one after the other, top to bottom, within
 * {@link #getAnimationDuration()}.
 */
public class MovingDotsView extends LinearLayout {

    private static final int DOTS_COUNT = 3;
    private static final long DOT_APPEAR_DURATION_MS = 150;

    public MovingDotsView(Context context) {
        this(context, null);
    }

    public MovingDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        addDots(context);
    }

    /** The time the dots take to appear. */
    public long getAnimationDuration() {
        return DOTS_COUNT * DOT_APPEAR_DURATION_MS;
    }

    /** Lets the dots appear one after the other. */
    public void animateAppearing() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setVisibility(VISIBLE);
            Animation appear = new AlphaAnimation(0f, 1f);
            appear.setDuration(DOT_APPEAR_DURATION_MS);
            appear.setStartOffset(i * DOT_APPEAR_DURATION_MS);
            appear.setFillBefore(true);
            dot.startAnimation(appear);
        }
    }

    private void addDots(Context context) {
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(4 * density);
        int margin = Math.round(4 * density);
        for (int i = 0; i < DOTS_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(context, R.color.DriveNow_Design_greyDark));

            View dot = new View(context);
            dot.setBackground(circle);
            dot.setVisibility(INVISIBLE);
            LayoutParams params = new LayoutParams(size, size);
            params.topMargin = margin;
            params.bottomMargin = margin;
            addView(dot, params);
        }
    }
}
