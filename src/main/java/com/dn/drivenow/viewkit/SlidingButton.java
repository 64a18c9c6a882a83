/*
 * A slide-to-confirm control built on FrameLayout that creates all its child views in code: a
 * padded track holding a centred title/subtitle block inside a shimmer container, a draggable
 * image button and a hidden progress spinner. A touch listener arms dragging when a press lands
 * near the dragger and then shifts it within the track's padded range, fading and clipping the
 * title behind it. It calls OnSlideToEndListener once a fraction of the end position is reached.
 * The visual state is derived from the isLoading and isActive flags, and each change swaps texts,
 * icon and enabled state and animates the dragger to the end or the start. initAttributes must run
 * before initComponents, because the view builders read the style ids, texts and icons it loads.
 */
package com.dn.drivenow.viewkit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GestureDetectorCompat;

import com.dn.drivenow.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * SlidingButton is a button that organizes a user sliding interaction between the initial position
 * and a specified threshold. When the slider enters the threshold, a callback is called that enables
 * the client to react on that (e.g. perform a request or hide the SlidingButton).<p>
 *
 * Current SlidingButton supports    <p>
 * • three states - active, complete and loading. <p>
 * • a shimmer effect can be applied on the title view. <p>
 * • intro animation that is played on click. <p>
 * • callback that is called once a slider enters the threshold. <p>
 * • default component styles that can be overridden by custom ones set via styles. <p>
 * • text title and subtitle changes depending on the view's state. <p>
 * • fonts for title and subtitle text views that can be set via styles.
 */
public class SlidingButton extends FrameLayout {

    /**
     * setSlidingButtonState switches on these constants, and SavedState writes a constant by
     * name() and reads it back with valueOf, so each name is part of the parcel format.
     */
    public enum State {
        ACTIVE,    // dragger can be slid, components are enabled
        LOADING,   // dragger is moved to the end, loading bar is shown and touches are ignored
        COMPLETE   // components are shown disabled
    }

    /**
     * Applied at the end of initComponents, so a new view starts with the active texts and icon
     * and the dragger at the start.
     */
    public static final State BUTTON_STATE_DEFAULT = State.ACTIVE;

    /* Components */
    public @StyleRes int backgroundStyle;
    /**
     * These style ids, like backgroundStyle, are read only in initAttributes and used once, in a
     * ContextThemeWrapper when initComponents creates each view; assigning them later does not
     * restyle existing views.
     */
    public @StyleRes int draggerStyle;
    public @StyleRes int titleLayoutStyle;
    public @StyleRes int titleStyle;
    public @StyleRes int subtitleStyle;
    /**
     * The track: the dragger's allowed x range comes from its width and padding, and the dragger,
     * title shimmer and loading bar are all added to it.
     */
    public RelativeLayout background;
    public AppCompatImageButton dragger;
    public LinearLayout titleLayout;
    /**
     * Wraps titleLayout; updateTitleBounds sets clip bounds on this container so the title is cut
     * off at the dragger's right edge.
     */
    public ShimmerFrameLayout titleShimmer;
    public AppCompatTextView title;
    public AppCompatTextView subtitle;
    /**
     * The configured setting only; setComponentsEnabled runs the shimmer just while this is true
     * and the components are enabled.
     */
    public boolean shimmerEffect;
    public ProgressBar loadingBar;
    /**
     * Captured once from the title layout style, so updateTitlePadding can swap them while loading
     * and then restore the originals.
     */
    public int titlePaddingLeft;
    public int titlePaddingRight;
    /**
     * Text per state; null or empty hides the matching view. setTitleText and setSubtitleText also
     * write their argument back into the field of the current state, turning empty strings into
     * null.
     */
    public String activeTitle;
    public String activeSubtitle;
    public String loadingTitle;
    public String loadingSubtitle;
    public String completeTitle;
    public String completeSubtitle;
    /**
     * Drawable ids for the dragger in ACTIVE and COMPLETE; setDraggerIcon treats 0 as "no image".
     */
    public int activeIconResId;
    public int completeIconResId;
    /**
     * Asset-relative paths passed to Typeface.createFromAsset; a null path leaves the text view's
     * typeface unchanged.
     */
    public String titleFontPath;
    public String subtitleFontPath;
    /**
     * The two inputs from which the state is derived: isLoading wins, otherwise isActive picks
     * ACTIVE or COMPLETE.
     */
    public boolean isLoading = false;
    public boolean isActive = true;

    /* Sliding logic */
    public float touchedX = -1;
    /**
     * Fraction of the maximum dragger x that must be reached to fire the callback; attribute
     * default 0.9.
     */
    public float slidingTriggerPositionThreshold;
    /**
     * Scales the maximum dragger x (default 1, the full track). At 0.5 or below, the callback
     * fires during the drag instead of on release.
     */
    public float slidingDraggerPositionThreshold;
    /**
     * Multiplied by the dragger width to get how far from the dragger's left edge a press may land
     * and still start a drag; default 1.
     */
    public float draggerTouchToleranceThreshold;
    public int animationMoveDraggerDurationMs;
    /**
     * Set while a ValueAnimator moves the dragger; the touch listener ignores all events and
     * setSlidingButtonDefinedState does nothing while it is true.
     */
    public boolean movingAnimationPlaying;
    public OnSlideToEndListener slideToEndListener;
    /**
     * Needed before the intro may play, and read by finishMoveDraggerIfNecessary.
     */
    public boolean attachedToWindow;
    public State buttonState;
    /**
     * Recognises a single tap so shouldPlayIntro can tell a tap from a drag.
     */
    public GestureDetectorCompat buttonTapDetector;
    public boolean introPlaysOnClick;

    /* Default values for components styles and icons */
    public static final int BACKGROUND_STYLE_DEFAULT = R.style.DriveNow_SlidingButtonBackground;
    public static final int DRAGGER_STYLE_DEFAULT = R.style.DriveNow_SlidingButtonDragger;
    public static final int TITLE_LAYOUT_STYLE_DEFAULT = R.style.DriveNow_SlidingButtonTitleLayout;
    public static final int TITLE_STYLE_DEFAULT = R.style.DriveNow_SlidingButtonTitle;
    public static final int SUBTITLE_STYLE_DEFAULT = R.style.DriveNow_SlidingButtonSubtitle;
    public static final int ACTIVE_DRAGGER_ICON_DEFAULT = R.drawable.ic_sliding_button_dragger_arrow;
    public static final int COMPLETE_DRAGGER_ICON_DEFAULT = R.drawable.ic_sliding_button_dragger_check;

    /**
     * Called from the touch listener at most once per drag, because moving is disarmed just before
     * the call. setSlidingButtonDefinedState runs right after it, so calling setLoading or
     * setActive inside it chooses the resulting state.
     */
    public interface OnSlideToEndListener {
        void onSlideToEnd(@NonNull SlidingButton slidingButton);
    }

    public SlidingButton(Context context) {
        this(context, null);
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.DriveNow_SlidingButtonDefault);
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are loaded first because the component builders read the style ids, and the
        // closing setSlidingButtonState reads the texts and icons.
        initAttributes(attrs, defStyleAttr, 0);
        initComponents();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlidingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
        initComponents();
    }

    /**
     * The touch listener calls this listener directly once a threshold is passed, so it needs to
     * be set before a user can finish a slide.
     */
    public void setOnSlideToEndListener(@NonNull OnSlideToEndListener slideToEndListener) {
        this.slideToEndListener = slideToEndListener;
    }

    /**
     * Current visual state; it is {@link #BUTTON_STATE_DEFAULT} right after construction.
     * The state itself defines items' behaviour
     */
    public State getSlidingButtonState() {
        return buttonState;
    }

    /**
     * Sets the active and complete titles only; the loading title is kept.
     */
    public void setTitle(@NonNull String title) {
        setActiveTitle(title);
        setCompleteTitle(title);
    }

    public void setSubtitle(@NonNull String subtitle) {
        setActiveSubtitle(subtitle);
        setCompleteSubtitle(subtitle);
    }

    public void setActiveTitle(@NonNull String activeTitle) {
        // Returns early when ViewKitUtils.isStringEquals reports the stored and new text equal;
        // otherwise stores it and refreshes the view only if ACTIVE is the current state.
        if (ViewKitUtils.isStringEquals(this.activeTitle, activeTitle)) return;
        this.activeTitle = activeTitle;
        if (buttonState == State.ACTIVE) { setTitleText(activeTitle); }
    }

    public void setActiveSubtitle(@NonNull String activeSubtitle) {
        if (ViewKitUtils.isStringEquals(this.activeSubtitle, activeSubtitle)) return;
        this.activeSubtitle = activeSubtitle;
        if (buttonState == State.ACTIVE) { setSubtitleText(activeSubtitle); }
    }

    /**
     * @param loadingTitle title text that is displayed when button is in {@link State#LOADING} visual state.
     */
    public void setLoadingTitle(@NonNull String loadingTitle) {
        // Same pattern as the active setters: the view only changes if LOADING is current,
        // otherwise the text waits for the next state switch.
        if (ViewKitUtils.isStringEquals(this.loadingTitle, loadingTitle)) return;
        this.loadingTitle = loadingTitle;
        if (buttonState == State.LOADING) { setTitleText(loadingTitle); }
    }

    /**
     * @param loadingSubtitle subtitle text that is displayed when button is in {@link State#LOADING} visual state.
     */
    public void setLoadingSubtitle(@NonNull String loadingSubtitle) {
        if (ViewKitUtils.isStringEquals(this.loadingSubtitle, loadingSubtitle)) return;
        this.loadingSubtitle = loadingSubtitle;
        if (buttonState == State.LOADING) { setSubtitleText(loadingSubtitle); }
    }

    public void setCompleteTitle(@Nullable String completeTitle) {
        if (ViewKitUtils.isStringEquals(this.completeTitle, completeTitle)) return;
        this.completeTitle = completeTitle;
        if (buttonState == State.COMPLETE) { setTitleText(completeTitle); }
    }

    public void setCompleteSubtitle(@Nullable String completeSubtitle) {
        if (ViewKitUtils.isStringEquals(this.completeSubtitle, completeSubtitle)) return;
        this.completeSubtitle = completeSubtitle;
        if (buttonState == State.COMPLETE) { setSubtitleText(completeSubtitle); }
    }

    /**
     * Icon is only displayed when button is in {@link State#ACTIVE} and {@link State#COMPLETE} visual states.
     */
    public void setActiveIcon(@DrawableRes int activeIconResId) {
        // No equality check here: the id is always stored and the dragger redrawn if ACTIVE is
        // current.
        this.activeIconResId = activeIconResId;
        if (buttonState == State.ACTIVE) { setDraggerIcon(activeIconResId); }
    }

    /**
     * Icon is only displayed when button is in {@link State#COMPLETE} and {@link State#ACTIVE} visual states.
     */
    public void setCompleteIcon(@DrawableRes int completeIconResId) {
        this.completeIconResId = completeIconResId;
        if (buttonState == State.COMPLETE) { setDraggerIcon(completeIconResId); }
    }

    public void setIcon(@DrawableRes int iconResId) {
        setActiveIcon(iconResId);
        setCompleteIcon(iconResId);
    }

    /**
     * Read at the next threshold check; nothing is redrawn when it changes.
     */
    public void setSlidingTriggerPositionThreshold(@FloatRange(from = 0, to = 1) float slidingTriggerPositionThreshold) {
        this.slidingTriggerPositionThreshold = slidingTriggerPositionThreshold;
    }

    public void setSlidingDraggerPositionThreshold(@FloatRange(from = 0, to = 1) float slidingDraggerPositionThreshold) {
        this.slidingDraggerPositionThreshold = slidingDraggerPositionThreshold;
    }

    public void setDraggerTouchToleranceThreshold(@FloatRange(from = 0) float draggerTouchToleranceThreshold) {
        this.draggerTouchToleranceThreshold = draggerTouchToleranceThreshold;
    }

    public void setDraggerIcon(@DrawableRes int iconResId) {
        // 0 clears the image, which the LOADING state uses so the spinner is not covered by an
        // icon.
        if (iconResId == 0) { dragger.setImageDrawable(null); } else { dragger.setImageResource(iconResId); }
    }

    public void setLoading(boolean isLoading) {
        // Returns when unchanged, so repeated calls do not restart the dragger animation.
        if (this.isLoading == isLoading) return;
        this.isLoading = isLoading;
        // For example, setLoading(false) with isActive false lands in COMPLETE.
        if (isLoading) {
            setSlidingButtonState(State.LOADING);
        } else {
            // return defined state between ACTIVE and COMPLETE
            setSlidingButtonState(isActive ? State.ACTIVE : State.COMPLETE);
        }
    }

    public void setActive(boolean isActive) {
        if (this.isActive == isActive) return;
        this.isActive = isActive;
        // While loading, the new value is only recorded; it takes effect when setLoading(false) is
        // called.
        if (isLoading) return;
        setSlidingButtonState(isActive ? State.ACTIVE : State.COMPLETE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Also switches the shimmer, though a later state change sets the components' enabled flag
        // again from the state.
        super.setEnabled(enabled);
        setComponentsEnabled(enabled);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read by shouldPlayIntro and finishMoveDraggerIfNecessary.
        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState. Fields are assigned directly,
        // skipping the setters' early returns, and the state is applied last so its switch picks
        // up the restored texts.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        isLoading = savedState.isLoading;
        isActive = savedState.isActive;
        shimmerEffect = savedState.shimmerEffect;
        activeTitle = savedState.activeTitle;
        activeSubtitle = savedState.activeSubtitle;
        loadingTitle = savedState.loadingTitle;
        loadingSubtitle = savedState.loadingSubtitle;
        completeTitle = savedState.completeTitle;
        completeSubtitle = savedState.completeSubtitle;
        setSlidingButtonState(savedState.buttonState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is wrapped first so onRestoreInstanceState can unwrap it with
        // getSuperState.
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.buttonState = getSlidingButtonState();
        savedState.isLoading = isLoading;
        savedState.isActive = isActive;
        savedState.shimmerEffect = shimmerEffect;
        savedState.activeTitle = activeTitle;
        savedState.activeSubtitle = activeSubtitle;
        savedState.loadingTitle = loadingTitle;
        savedState.loadingSubtitle = loadingSubtitle;
        savedState.completeTitle = completeTitle;
        savedState.completeSubtitle = completeSubtitle;
        return savedState;
    }

    public void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The TypedArray is recycled in the finally block even if reading an attribute throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SlidingButton, defStyleAttr, defStyleRes);
        try {
            backgroundStyle = typedArray.getResourceId(R.styleable.SlidingButton_backgroundStyle, BACKGROUND_STYLE_DEFAULT);
            draggerStyle = typedArray.getResourceId(R.styleable.SlidingButton_draggerStyle, DRAGGER_STYLE_DEFAULT);
            titleLayoutStyle = typedArray.getResourceId(R.styleable.SlidingButton_titleLayoutStyle, TITLE_LAYOUT_STYLE_DEFAULT);
            titleStyle = typedArray.getResourceId(R.styleable.SlidingButton_titleStyle, TITLE_STYLE_DEFAULT);
            subtitleStyle = typedArray.getResourceId(R.styleable.SlidingButton_subtitleStyle, SUBTITLE_STYLE_DEFAULT);
            activeIconResId = typedArray.getResourceId(R.styleable.SlidingButton_activeIcon, ACTIVE_DRAGGER_ICON_DEFAULT);
            completeIconResId = typedArray.getResourceId(R.styleable.SlidingButton_completeIcon, COMPLETE_DRAGGER_ICON_DEFAULT);
            // With base and pbase both 1, getFraction returns the plain fraction, so "90%" or
            // "90%p" both give 0.9.
            slidingTriggerPositionThreshold = typedArray.getFraction(R.styleable.SlidingButton_slidingTriggerPositionThreshold,
                    1, 1, 0.9f);
            slidingDraggerPositionThreshold = typedArray.getFraction(R.styleable.SlidingButton_slidingDraggerPositionThreshold,
                    1, 1, 1f);
            draggerTouchToleranceThreshold = typedArray.getFraction(R.styleable.SlidingButton_draggerTouchToleranceThreshold,
                    1, 1, 1f);
            // Duration of every dragger move animation, whatever the distance; default 200 ms.
            animationMoveDraggerDurationMs = typedArray.getInteger(R.styleable.SlidingButton_animationMoveDraggerDurationMs,
                    200);
            introPlaysOnClick = typedArray.getBoolean(R.styleable.SlidingButton_introPlaysOnClick, true);
            shimmerEffect = typedArray.getBoolean(R.styleable.SlidingButton_shimmerEffect, false);
            // getString gives null for an unset attribute, which later hides the matching text
            // view.
            activeTitle = typedArray.getString(R.styleable.SlidingButton_activeTitle);
            activeSubtitle = typedArray.getString(R.styleable.SlidingButton_activeSubtitle);
            loadingTitle = typedArray.getString(R.styleable.SlidingButton_loadingTitle);
            loadingSubtitle = typedArray.getString(R.styleable.SlidingButton_loadingSubtitle);
            completeTitle = typedArray.getString(R.styleable.SlidingButton_completeTitle);
            completeSubtitle = typedArray.getString(R.styleable.SlidingButton_completeSubtitle);
            titleFontPath = typedArray.getString(R.styleable.SlidingButton_titleFont);
            subtitleFontPath = typedArray.getString(R.styleable.SlidingButton_subtitleFont);
        } finally {
            typedArray.recycle();
        }
    }

    public void initComponents() {
        // The order is needed: background first, as the rest is added to it; titles before the
        // shimmer that wraps them; dragger after the shimmer so it draws above the title; loading
        // bar after the dragger, whose width sizes it; and the state last, as it touches every
        // component.
        initBackground();
        initTitles();
        initShimmerEffect();
        initDragger();
        initLoadingBar();
        initButtonTapDetector();
        setSlidingButtonState(BUTTON_STATE_DEFAULT);
        // Set on the whole FrameLayout, so event x values are in this view's coordinates and are
        // compared with dragger.getX().
        setOnTouchListener(getOnTouchListener());
    }

    public void initBackground() {
        background = new RelativeLayout(new ContextThemeWrapper(getContext(), backgroundStyle), null, 0);
        addView(background, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void initDragger() {
        dragger = new AppCompatImageButton(new ContextThemeWrapper(getContext(), draggerStyle), null, 0);
        background.addView(dragger, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void initLoadingBar() {
        loadingBar = new ProgressBar(getContext());
        loadingBar.setIndeterminate(true);
        loadingBar.setVisibility(INVISIBLE);
        // Example: a dragger minimum width of 96 px gives a 48×48 spinner with a 24 px right
        // margin, aligned right and centred vertically.
        int loadingBarSize = dragger.getMinimumWidth() / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(loadingBarSize, loadingBarSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, loadingBarSize / 2, 0);
        background.addView(loadingBar, layoutParams);
    }

    public void initButtonTapDetector() {
        // Only onSingleTapUp returns true, so buttonTapDetector.onTouchEvent reports true just on
        // the release of a single tap; a press, scroll or fling gets the adapter's default false.
        buttonTapDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        });
    }

    public void initTitles() {
        titleLayout = new LinearLayout(new ContextThemeWrapper(getContext(), titleLayoutStyle), null, 0);
        // Read right after creation, before updateTitlePadding can change them.
        titlePaddingLeft = titleLayout.getPaddingLeft();
        titlePaddingRight = titleLayout.getPaddingRight();
        title = new AppCompatTextView(new ContextThemeWrapper(getContext(), titleStyle), null, 0);
        subtitle = new AppCompatTextView(new ContextThemeWrapper(getContext(), subtitleStyle), null, 0);
        titleLayout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.addView(subtitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void initShimmerEffect() {
        titleShimmer = new ShimmerFrameLayout(getContext());
        // A 3000 ms radial shimmer pass; it only starts when setShimmerEffectEnabled gets true.
        titleShimmer.setDuration(3000);
        titleShimmer.setMaskShape(ShimmerFrameLayout.MaskShape.RADIAL);
        titleShimmer.addView(titleLayout, new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams titleShimmerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred in the track, so the title's position does not depend on where the dragger is.
        titleShimmerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        background.addView(titleShimmer, titleShimmerLayoutParams);
    }

    private void setComponentsEnabled(boolean enabled) {
        background.setEnabled(enabled);
        dragger.setEnabled(enabled);
        titleLayout.setEnabled(enabled);
        title.setEnabled(enabled);
        subtitle.setEnabled(enabled);
        // The shimmer runs only when it is configured and the components are enabled, so ACTIVE
        // can show it while COMPLETE and LOADING cannot.
        setShimmerEffectEnabled(shimmerEffect && enabled);
    }

    private void setShimmerEffectEnabled(boolean shimmerEffect) {
        // Base alpha 0.6 while shimmering and 1 otherwise.
        titleShimmer.setBaseAlpha(shimmerEffect ? 0.6f : 1f);
        if (shimmerEffect) { titleShimmer.startShimmerAnimation(); } else { titleShimmer.stopShimmerAnimation(); }
    }

    private View.OnTouchListener getOnTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false in LOADING or mid-animation leaves the event unconsumed, so no
                // drag can start then.
                if (buttonState == State.LOADING) return false;
                if (movingAnimationPlaying) return false;
                // Checked for every event before the switch; when it plays the intro the event is
                // consumed and no drag step runs.
                if (playIntroIfNeeded(event)) return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A fresh press cancels a running intro so the drag starts from the
                        // dragger's actual position.
                        stopIntroIfPlaying();
                        // Dragging is armed only when the press lands within the touch tolerance;
                        // otherwise later moves are ignored.
                        allowMoving(event);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (canMove()) {
                            moveDraggerTo(event);
                            updateTitleView();
                            // Example: width 600, no padding, dragger 100 and dragger threshold
                            // 0.5 give a max x of 250; with trigger 0.9 the callback fires once x
                            // reaches 225 mid-drag.
                            if (isMovingTriggerThresholdPassed()) {
                                // Disarmed before the callback, so later moves in this gesture are
                                // ignored and the parent may intercept again.
                                disallowMoving();
                                slideToEndListener.onSlideToEnd(SlidingButton.this);
                                // return defined state in case it is not defined after #onSlideToEnd() processing.
                                setSlidingButtonDefinedState();
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // On release the callback fires only if the trigger was passed; either way
                        // the defined state is reapplied, which animates the dragger back unless
                        // the callback switched to loading.
                        if (canMove()) {
                            disallowMoving();
                            // Example: width 600, no padding, dragger 100, thresholds 1 and 0.9:
                            // max x 500, trigger 450; release at 460 fires the callback, release
                            // at 440 just animates back.
                            if (isSlidingTriggerThresholdPassed()) {
                                slideToEndListener.onSlideToEnd(SlidingButton.this);
                            }
                            // return defined state in case it is not defined after #onSlideToEnd() processing.
                            setSlidingButtonDefinedState();
                        }
                        return true;
                }
                // ACTION_CANCEL and other actions end up here unconsumed and leave touchedX as it
                // was.
                return false;
            }
        };
    }

    public final void stopIntroIfPlaying() {
        // Nothing to clear when no view animation is attached.
        if (dragger.getAnimation() == null) return;
        dragger.clearAnimation();
    }

    public final boolean playIntroIfNeeded(MotionEvent event) {
        if (!shouldPlayIntro(event)) return false;
        // Snaps the dragger to the start before the view animation, which only changes how it is
        // drawn.
        dragger.setX(getMinDraggerX());
        createIntroAnimation();
        return true;
    }

    public final boolean shouldPlayIntro(MotionEvent event) {
        // The tap detector is last in the && chain, so it sees an event only when the intro is
        // enabled, the view is attached, no move animation runs and the dragger rests exactly at
        // the start.
        return introPlaysOnClick && attachedToWindow && !movingAnimationPlaying && dragger.getX() == getMinDraggerX() && buttonTapDetector.onTouchEvent(event);
    }

    public final void allowMoving(MotionEvent event) {
        if (isTouchInsideDragger(event.getX())) {
            touchedX = event.getX();
            // While dragging, the parent (for example a scrolling container) must not take over
            // the move events; disallowMoving gives that back.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public final void disallowMoving() {
        touchedX = -1;
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * -1 means "not dragging"; allowMoving sets a real coordinate and disallowMoving resets it.
     */
    public final boolean canMove() { return touchedX != -1; }

    public final void moveDraggerTo(MotionEvent event) {
        // Moves by the finger's change since the last event. Example: dragger at 100, last x 150,
        // now 170 gives 120. touchedX updates before clamping, so dragging past an end builds up
        // no offset.
        float x = dragger.getX() + event.getX() - touchedX;
        touchedX = event.getX();
        if (x < getMinDraggerX()) {
            x = getMinDraggerX();
        } else if (x > getMaxDraggerX()) {
            x = getMaxDraggerX();
        }
        dragger.setX(x);
    }

    public final boolean isTouchInsideDragger(float xCoord) {
        // The accepted range is centred on the dragger's left edge. Example: width 100, tolerance
        // 1, dragger at 20 accepts x strictly between -80 and 120.
        float draggerTolerance = dragger.getWidth() * draggerTouchToleranceThreshold;
        return xCoord > dragger.getX() - draggerTolerance && xCoord < dragger.getX() + draggerTolerance;
    }

    /**
     * The start position is the track's left padding.
     */
    private float getMinDraggerX() { return background.getPaddingLeft(); }

    private float getMaxDraggerX() {
        // The threshold scales the whole coordinate. Example: width 600, right padding 20, dragger
        // 100, threshold 1 gives 480. Before layout the widths are 0, the result is negative and
        // the start position is used, so start and end coincide.
        float maxDraggerX = (background.getWidth() - background.getPaddingRight() - dragger.getWidth()) * slidingDraggerPositionThreshold;
        return maxDraggerX < 0 ? background.getPaddingLeft() : maxDraggerX;
    }

    /**
     * Only with a dragger threshold of 0.5 or less can the move handler fire the callback.
     */
    public final boolean isMovingTriggerThresholdPassed() { return slidingDraggerPositionThreshold <= 0.5f && isSlidingTriggerThresholdPassed(); }

    public final boolean isSlidingTriggerThresholdPassed() {
        // Example: max x 500 and trigger 0.9 give 450; the test passes once dragger x is 450 or
        // more.
        float slidingTriggerThreshold = getMaxDraggerX() * slidingTriggerPositionThreshold;
        return dragger.getX() >= slidingTriggerThreshold;
    }

    public void setSlidingButtonState(State buttonState) {
        // Stored before any work, so the LOADING end listener can detect that a newer state
        // replaced it while the dragger was moving.
        this.buttonState = buttonState;
        switch (buttonState) {
            case LOADING:
                // Loading visuals are applied only after the dragger reaches the end, and skipped
                // if the state changed in the meantime.
                animateMoveDraggerForward(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (SlidingButton.this.buttonState != State.LOADING) return;
                        setComponentsEnabled(false);
                        setDraggerIcon(0);
                        loadingBar.setVisibility(VISIBLE);
                        setTitleText(loadingTitle);
                        setSubtitleText(loadingSubtitle);
                        updateTitlePadding(true);
                        resetTitleView();
                    }
                });
                break;
            case ACTIVE:
            case COMPLETE:
                // ACTIVE and COMPLETE apply their texts, icon and enabled state at once, then
                // animate the dragger back to the start.
                setComponentsEnabled(buttonState == State.ACTIVE);
                loadingBar.setVisibility(INVISIBLE);
                setDraggerIcon(buttonState == State.ACTIVE ? activeIconResId : completeIconResId);
                setTitleText(buttonState == State.ACTIVE ? activeTitle : completeTitle);
                setSubtitleText(buttonState == State.ACTIVE ? activeSubtitle : completeSubtitle);
                updateTitlePadding(false);
                animateMoveDraggerBack();
                break;
        }
    }

    /**
     * Applies the state derived from {@link #setLoading(boolean)} and {@link #setActive(boolean)},
     * unless the dragger is currently animating.
     */
    public final void setSlidingButtonDefinedState() {
        if (movingAnimationPlaying) return;
        // Loading has priority, then isActive chooses between ACTIVE and COMPLETE.
        setSlidingButtonState(isLoading ? State.LOADING : isActive ? State.ACTIVE : State.COMPLETE);
    }

    public final void setButtonStateText(String text, boolean title) {
        // Empty text becomes null. Calls from setSlidingButtonState pass the current state's own
        // field, so for them this only normalises empty to null.
        if (text == null || text.length() <= 0) text = null;
        switch (buttonState) {
            case COMPLETE:
                if (title) { completeTitle = text; } else { completeSubtitle = text; }
                break;
            case ACTIVE:
                if (title) { activeTitle = text; } else { activeSubtitle = text; }
                break;
            case LOADING:
                if (title) { loadingTitle = text; } else { loadingSubtitle = text; }
                break;
        }
    }

    public void setTitleText(@Nullable String text) {
        setButtonStateText(text, true);
        updateTextView(title, text);
        setTextViewTypeface(title, titleFontPath);
    }

    public void setSubtitleText(@Nullable String text) {
        setButtonStateText(text, false);
        updateTextView(subtitle, text);
        setTextViewTypeface(subtitle, subtitleFontPath);
    }

    public final void setTextViewTypeface(@NonNull AppCompatTextView textView, @Nullable String fontPath) {
        if (textView == null || fontPath == null) return;
        // A Typeface is loaded from the assets each time a text is set; fontPath is relative to
        // the assets folder.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        textView.setTypeface(typeface);
    }

    public final void updateTextView(@NonNull AppCompatTextView textView, @Nullable String text) {
        textView.setText(text);
        // GONE instead of INVISIBLE, so an empty title or subtitle takes no space in the title
        // layout.
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public final void animateMoveDraggerForward(@Nullable Animator.AnimatorListener endListener) {
        animateMoveDraggerTo(getMaxDraggerX(), endListener);
    }

    public final void animateMoveDraggerBack() {
        animateMoveDraggerTo(getMinDraggerX(), null);
    }

    public final void animateMoveDraggerTo(float targetX, @Nullable Animator.AnimatorListener endListener) {
        // finishMoveDraggerIfNecessary can complete the move without an animator; then nothing
        // below runs.
        if (finishMoveDraggerIfNecessary(targetX, endListener)) return;
        // Starts from the current x, so an interrupted drag animates from wherever the dragger was
        // released.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(dragger.getX(), targetX);
        valueAnimator.setDuration(animationMoveDraggerDurationMs);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                dragger.setX(animatedValue);
                // The title's alpha and clip follow the dragger on every frame.
                updateTitleView();
            }
        });
        // The caller's listener is added before the flag listener, so its onAnimationEnd runs
        // while movingAnimationPlaying is still true.
        if (endListener != null) {
            valueAnimator.addListener(endListener);
        }
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                movingAnimationPlaying = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                movingAnimationPlaying = false;
            }
        });
        valueAnimator.start();
    }

    public final void updateTitleView() {
        // Skipped until the title layout has a width, since alpha and clip are derived from
        // laid-out sizes.
        if (titleLayout.getWidth() <= 0) return;
        updateTitleAlpha();
        updateTitleBounds();
    }

    /** On loading state nested layout must be reset to its initial state */
    public final void resetTitleView() {
        // Restores full opacity and clears the clip so the loading texts are fully shown even
        // though the dragger is at the end.
        titleLayout.setAlpha(1);
        // setClipBounds is only used on SDK 19 and higher.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        titleShimmer.setClipBounds(null);
    }

    public final void updateTitleAlpha() {
        // Example: width 600, no padding, dragger 100 give halfTrack 250; a dragger at 125 gives
        // alpha 0.5 and at 250 or beyond alpha 0. The int division truncates, so an odd span of
        // 501 gives 250.
        float dragShift = dragger.getX() - background.getPaddingLeft();
        float halfTrack = (background.getWidth() - dragger.getWidth() - background.getPaddingRight() - background.getPaddingLeft()) / 2;
        float alpha = 1;
        // title fades out while the dragger covers the first half of the track
        if (halfTrack != 0) {
            alpha = 1 - dragShift / halfTrack;
        }
        // Negative values are clamped to 0 so the title stays fully hidden over the second half.
        titleLayout.setAlpha(alpha < 0 ? 0 : alpha);
    }

    @SuppressLint("NewApi")
    public final void updateTitleBounds() {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // Reads the shimmer container's own alpha, which updateTitleAlpha does not set.
        if (titleShimmer.getAlpha() == 0) {
            return;
        }
        // The dragger's right edge in the shimmer's coordinates. Example: dragger x 150, width
        // 100, shimmer x 200 gives 50; at dragger x 250 it gives 150.
        int clipLeftBound = (int) (dragger.getX() + dragger.getWidth() - titleShimmer.getX());
        // At or below the dragger width, the dragger's left edge has not passed the title's left
        // edge, so no clip is needed.
        if (clipLeftBound <= dragger.getWidth()) {
            if (titleShimmer.getClipBounds() != null) {
                titleShimmer.setClipBounds(null); // clear clipBounds
            }
            return;
        }
        Rect bounds = new Rect();
        // The shimmer's own drawing rect; only its left edge moves, hiding the title part the
        // dragger has passed.
        titleShimmer.getDrawingRect(bounds);
        bounds.left = clipLeftBound;
        titleShimmer.setClipBounds(bounds);
    }

    /**
     * Swaps the left and right title padding while loading and restores them otherwise.
     * @param isLoading indicates if we must process loading behaviour
     */
    public final void updateTitlePadding(boolean isLoading) {
        // Loading swaps left and right padding. Example: left 16, right 64 becomes left 64, right
        // 16; false restores the captured values.
        int[] padding = {
                isLoading ? titlePaddingRight : titlePaddingLeft,
                titleLayout.getPaddingTop(),
                isLoading ? titlePaddingLeft : titlePaddingRight,
                titleLayout.getPaddingBottom()};
        titleLayout.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public final boolean finishMoveDraggerIfNecessary(float targetX, @Nullable Animator.AnimatorListener endListener) {
        // The shortcut applies only when detached, a move animation is flagged as playing and the
        // dragger is already at the target. The end listener is then called directly with a null
        // animator, which the LOADING listener does not read.
        if (attachedToWindow || !movingAnimationPlaying || dragger.getX() != targetX) return false;
        if (endListener != null) {
            endListener.onAnimationStart(null);
            endListener.onAnimationEnd(null);
        }
        if (dragger.getX() != targetX) {
            dragger.setX(targetX);
            updateTitleView();
        }
        return true;
    }

    public final void createIntroAnimation() {
        // A view Animation changes only the drawing, not getX, so the dragger still counts as
        // resting at the start and later taps can replay the intro.
        Animation introAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sliding_button_intro);
        introAnimation.setInterpolator(new BounceInterpolator());
        dragger.startAnimation(introAnimation);
    }

    /**
     * Carries the texts, flags and state across recreation; the field order in writeToParcel and
     * the Parcel constructor must match exactly.
     */
    public static class SavedState extends BaseSavedState {
        public State buttonState;
        public boolean isLoading;
        public boolean isActive;
        public boolean shimmerEffect;
        public String activeTitle;
        public String activeSubtitle;
        public String loadingTitle;
        public String loadingSubtitle;
        public String completeTitle;
        public String completeSubtitle;

        private SavedState(Parcel in) {
            super(in);
            // The state is stored by name, so a null buttonState cannot be written.
            buttonState = State.valueOf(in.readString());
            // Booleans travel as ints: 1 for true, 0 for false.
            isLoading = in.readInt() != 0;
            isActive = in.readInt() != 0;
            shimmerEffect = in.readInt() != 0;
            // Texts are read in the same order writeToParcel writes them; null titles round-trip
            // as null.
            activeTitle = in.readString();
            activeSubtitle = in.readString();
            loadingTitle = in.readString();
            loadingSubtitle = in.readString();
            completeTitle = in.readString();
            completeSubtitle = in.readString();
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(buttonState.name());
            out.writeInt(isLoading ? 1 : 0);
            out.writeInt(isActive ? 1 : 0);
            out.writeInt(shimmerEffect ? 1 : 0);
            out.writeString(activeTitle);
            out.writeString(activeSubtitle);
            out.writeString(loadingTitle);
            out.writeString(loadingSubtitle);
            out.writeString(completeTitle);
            out.writeString(completeSubtitle);
        }

        /**
         * Parcelable requires a static CREATOR so the framework can rebuild SavedState from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    /**
     * A one-shot listener: at the next global layout, if the button is loading with no animation
     * and no drag, the loading state is applied again so the dragger animates to the end using the
     * laid-out widths.
     */
    public void registerLayoutChanges() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isLoading && !movingAnimationPlaying && !canMove()) {
                    setSlidingButtonDefinedState();
                }
                // The observer is checked first because removing a listener from one that is no
                // longer alive throws IllegalStateException.
                if (getViewTreeObserver().isAlive()) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

}
