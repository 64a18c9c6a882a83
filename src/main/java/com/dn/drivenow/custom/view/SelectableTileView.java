/*
 * Defines a tile that toggles its selected state with a circular reveal of its background view,
 * starting at the point where the finger lifts. Touches first move the ripple hotspot and set the
 * pressed state, then start a reveal that opens or closes. A running-animation flag, set and
 * cleared by the animator listener, blocks new toggles until the current reveal ends. Images load
 * through Picasso, with an optional placeholder resource read from XML attributes at construction.
 */
package com.dn.drivenow.custom.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dn.drivenow.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SelectableTileView extends FrameLayout {

    /**
     * Sentinel meaning no placeholder attribute was given; it matches the default passed to
     * getResourceId in init.
     */
    private static final int DEFAULT_RESOURCE_ID = -1;

    @BindView(R.id.backgroundView)
    public View backgroundView;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.titleTextView)
    public TextView titleTextView;

    public int placeholderResourceId = DEFAULT_RESOURCE_ID;

    /**
     * True from animation start to animation end, so selectTileView ignores taps while either
     * reveal is playing.
     */
    public boolean circularRevealAnimationRunning;
    public OnTileSelectedListener onTileSelectedListener;
    public OnDisabledTileClickListener onDisabledTileClickListener;

    public SelectableTileView(Context context) {
        this(context, null);
    }

    public SelectableTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The tile-selected listener must be set before the first selection change, because it is
     * invoked directly here.
     */
    private void setTileViewSelected(boolean selected) {
        setSelected(selected);
        onTileSelectedListener.onTileSelected(selected);
    }

    /**
     * Select passes false and deselect passes true, so the selected state is dropped only after
     * the closing reveal has shrunk to zero.
     */
    public final Animator.AnimatorListener createAnimatorListener(final boolean deselectTileViewOnAnimationEnd) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                circularRevealAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (deselectTileViewOnAnimationEnd) {
                    setTileViewSelected(false);
                }
                circularRevealAnimationRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    /**
     * Shrinks the background from the full radius down to 0 around the touch point, then clears
     * the selected state when the animation ends.
     */
    public final void deselectCircularRevealAnimation(int xCenter, int yCenter, int radius) {
        Animator closeRevealAnimation =
                ViewAnimationUtils.createCircularReveal(backgroundView, xCenter, yCenter, radius, 0);
        closeRevealAnimation.addListener(createAnimatorListener(true));
        closeRevealAnimation.start();
    }

    public final void init(Context context, AttributeSet attrs) {
        // The layout is inflated into this view before ButterKnife binds, because the bound views
        // exist only after inflation.
        FrameLayout.inflate(getContext(), R.layout.selectable_tile_layout, this);
        ButterKnife.bind(this, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectableTileView, 0, 0);
        try {
            // Reads the first attribute of the SelectableTileView styleable, and gets -1 when it
            // is absent; recycle in finally frees the TypedArray even if the read throws.
            placeholderResourceId = typedArray.getResourceId(0, -1);
        } finally {
            typedArray.recycle();
        }
    }

    public final void loadImageView(RequestCreator requestCreator) {
        // The same resource is shown while loading and on failure; with no placeholder set,
        // Picasso's defaults apply.
        if (placeholderResourceId != DEFAULT_RESOURCE_ID) {
            requestCreator.placeholder(placeholderResourceId);
            requestCreator.error(placeholderResourceId);
        }
        requestCreator.into(imageView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // A disabled tile reports the touch to the optional listener and returns false, which
        // declines the gesture, so later events of that gesture normally do not reach this view.
        if(!isEnabled()) {
            if(onDisabledTileClickListener != null) {
                onDisabledTileClickListener.onDisabledTileClick();
            }
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressTileView(x, y, true);
                break;
            case MotionEvent.ACTION_CANCEL:
                pressTileView(x, y, false);
                break;
            // On lift, the pressed state is cleared first, then the toggle starts at the lift
            // point; the float coordinates are truncated, so 12.9 becomes 12.
            case MotionEvent.ACTION_UP:
                pressTileView(x, y, false);
                selectTileView((int) x, (int) y);
                break;
        }
        // Returning true for every event while enabled keeps the rest of the gesture coming to
        // this view; moves fall through the switch unhandled.
        return true;
    }

    public final void pressTileView(float x, float y, boolean pressed) {
        // Moving the hotspot before changing the pressed state makes a ripple start at the touch
        // point.
        drawableHotspotChanged(x, y);
        setPressed(pressed);
    }

    public final void selectCircularRevealAnimation(int xCenter, int yCenter, int radius) {
        // Selected is set before the reveal starts, so the listener hears of the change at once,
        // unlike deselect.
        setTileViewSelected(true);
        Animator openRevealAnimation =
                ViewAnimationUtils.createCircularReveal(backgroundView, xCenter, yCenter, 0, radius);
        openRevealAnimation.addListener(createAnimatorListener(false));
        openRevealAnimation.start();
    }

    public final void selectTileView(int xCenter, int yCenter) {
        if (circularRevealAnimationRunning) {
            return;
        }
        // The diagonal of the background always reaches every corner from any point inside it; for
        // a 300 by 400 background the radius is 500.
        int radius = (int) Math.hypot(backgroundView.getWidth(), backgroundView.getHeight());
        if (isSelected()) {
            deselectCircularRevealAnimation(xCenter, yCenter, radius);
        } else {
            selectCircularRevealAnimation(xCenter, yCenter, radius);
        }
    }

    public void setImageView(String url) {
        loadImageView(Picasso
                .with(getContext())
                .load(url));
    }

    public void setImageView(int imageResource) {
        loadImageView(Picasso
                .with(getContext())
                .load(imageResource));
    }

    public void setOnDisabledTileClickListener(OnDisabledTileClickListener listener) {
        this.onDisabledTileClickListener = listener;
    }

    public void setOnTileSelectedListener(OnTileSelectedListener listener) {
        this.onTileSelectedListener = listener;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public interface OnTileSelectedListener {
        void onTileSelected(boolean selected);
    }

    public interface OnDisabledTileClickListener {
        void onDisabledTileClick();
    }
}
