/*
 * Drives the reservation bottom flyout's views for a ReservationFlyoutPresenter, which calls back
 * the ReservationFlyoutView setters once onViewCreated has wired the adapters and listeners and
 * passed the fragment to presenter.start. User input (sliding or tapping the action buttons,
 * chronometer ticks, list item taps) goes either to the presenter or out as an event on
 * SxEventBus. An overflow options overlay opens with a circular reveal when
 * SxUIUtils.hasLollipop() is true and with a fade otherwise. When that animation ends,
 * toggleVisibility swaps the overlay with the reservation actions and, on hiding, restores the
 * state that showOverflowOptions changed. The reveal geometry fields start at -1 and are filled in
 * on first use.
 */
package com.dn.drivenow.plugin.flyout.reservation;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.custom.view.LoadingFeatureButton;
import com.dn.drivenow.custom.view.ReadOnlyView;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.ReservationOptionsSpaceItemDecoration;
import com.dn.drivenow.util.FlyoutUtils;
import com.dn.drivenow.util.TextViewExtensionsKt;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.viewkit.LoadingOverlayView;
import com.dn.drivenow.viewkit.SlidingButton;
import com.google.android.flexbox.FlexboxLayout;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.util.SxUIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Views are injected by ButterKnife from the layouts named by the get*LayoutResourceId methods, so
 * each bound field is usable only between view binding and unbinding.
 */
public class ReservationFlyoutFragment extends BottomFlyoutFragment implements ReservationFlyoutView {

    /**
     * Hidden while the overflow overlay is shown and faded back in when it closes;
     * initSlidingButtonPadding also moves padding into it.
     */
    @BindView(R.id.reservation_actions)
    public LinearLayout reservationActions;
    @BindView(R.id.sliding_button)
    public SlidingButton slidingButton;
    @BindView(R.id.non_sliding_action_button)
    public ButtonWithProgress nonSlidingActionButton;
    /**
     * Its current visibility is read by updateSlidingButtonLayout to skip calls that would not
     * change anything.
     */
    @BindView(R.id.collapsed_overflow_options_button)
    public LoadingFeatureButton collapsedOverflowOptionsButton;

    /**
     * Besides counting, it serves as a text display: the expiration date, the remaining time and
     * the time to arrival are all written into it as text.
     */
    @BindView(R.id.chronometer)
    public Chronometer chronometer;
    @BindView(R.id.chronometer_description)
    public TextView chronometerDescriptionText;
    @BindView(R.id.chronometer_progress_bar)
    public ProgressBar chronometerProgressBar;
    /**
     * Mirrors the chronometer's text and colour for the small layout; every text and colour setter
     * updates both.
     */
    @BindView(R.id.chronometer_textview_small)
    public TextView chronometerTextViewSmall;
    @BindView(R.id.chronometer_loading_bar)
    public ProgressBar chronometerLoadingBar;
    @BindView(R.id.countdown_layout)
    public RelativeLayout countdownLayout;
    @BindView(R.id.chronometer_prolong_button)
    public ImageButton chronometerProlongButton;
    /**
     * Shown as a non-scrolling grid; its centre is also the origin of the circular overlay reveal.
     */
    @BindView(R.id.feature_options)
    public RecyclerView featureOptionsRecyclerView;

    @BindView(R.id.loading_overlay_view)
    public LoadingOverlayView loadingOverlayView;

    @BindView(R.id.car_image)
    public ImageView carImage;
    @BindView(R.id.car_bubble_image)
    public ImageView carBubbleImageView;
    @BindView(R.id.car_image_small)
    public ImageView carImageSmall;
    @BindView(R.id.license_plate_and_address)
    public TextView licensePlateAndAddress;
    @BindView(R.id.license_plate_and_address_small)
    public TextView licensePlateAndAddressSmall;
    @BindView(R.id.features_read_only_layout)
    public FlexboxLayout reservationOptionsReadOnlyLayout;

    @BindView(R.id.flyout_greeting_text)
    public TextView greetingText;
    @BindView(R.id.flyout_greeting_text_small)
    public TextView greetingTextSmall;
    @BindView(R.id.expanded_details_explanation_textview)
    public TextView expandedDetailsExplanationTextView;

    @BindView(R.id.flyout_loading_gif)
    public GifImageView gifImageView;
    @BindView(R.id.flyout_loading_description)
    public TextView flyoutLoadingDescription;
    /**
     * A pixel size that onViewCreated uses to enlarge the touch area of the prolong button.
     */
    @BindDimen(R.dimen.Android_Design_rhythmHalve)
    public int titleMarginTopExpandedDelta;

    /**
     * Its width and height give the radius of the circular reveal.
     */
    @BindView(R.id.activity_car_details_layout)
    public View reservationFlyoutLayout;

    // Overflow options
    @BindView(R.id.overflow_options_overlay)
    public RelativeLayout overflowOptionsOverlay;
    /**
     * Gets one of the two overflow adapters each time showOverflowOptions runs.
     */
    @BindView(R.id.overflow_options)
    public RecyclerView overflowOptionsRecyclerView;

    @BindView(R.id.reservation_options_recycler_view)
    public RecyclerView reservationOptionsRecyclerView;
    @BindView(R.id.reservation_options_error_state)
    public LinearLayout reservationOptionsErrorState;
    @BindView(R.id.reservation_options_progress_bar)
    public ProgressBar reservationOptionsProgressBar;


    /**
     * Reads the presenter field when the slide completes, so it always reaches the current
     * presenter; installed in initCallToActionButtonListeners.
     */
    public SlidingButton.OnSlideToEndListener slidingButtonListener =
            slidingButton -> this.presenter.onSlidingActionPerformed();

    public View.OnClickListener nonSlidingButtonListener = v -> this.presenter.onNonSlidingActionPerformed();

    /**
     * The collapsed and regular overflow adapters both feed overflowOptionsRecyclerView; the
     * collapsedButtonVisible flag decides which one is filled and which one is shown.
     */
    public GenericListItemAdapter reservationOptionsAdapter = new GenericListItemAdapter();
    public GenericListItemAdapter featureOptionsAdapter = new GenericListItemAdapter();
    public GenericListItemAdapter overflowOptionsAdapter = new GenericListItemAdapter();
    public GenericListItemAdapter collapsedOverflowOptionsAdapter = new GenericListItemAdapter();

    /**
     * -1 means not yet computed; setupRevealVariablesIfNeeded recomputes all three if any of them
     * is still -1.
     */
    public int revealFromY = -1;
    public int revealFromX = -1;
    public int revealHypotenuse = -1;

    // View M.V.P. pattern
    public ReservationFlyoutPresenter presenter = new ReservationFlyoutPresenter();

    /**
     * Shared by both overflow adapters. Items that have selection disabled or no event are
     * ignored; any other item posts its event and then closes the overlay.
     */
    public GenericListItemAdapter.OnItemSelectedListener itemSelectListener = (holder, item, position) -> {
        if (!item.isSelectionEnabled() || item.getSelectionEvent() == null) return;
        SxEventBus.postEvent(item.getSelectionEvent());
        dismissOverflowOverlay();
    };

    /**
     * Takes no arguments; presenter state comes back through savedInstanceState in onViewCreated
     * instead.
     */
    public static ReservationFlyoutFragment newInstance() {
        return new ReservationFlyoutFragment();
    }

    /*
        Adds a read only reservation option. Add those options by clearing the layout and then adding views to it for
        each option.

        See clearReservationOptionsReadOnlyLayout().
     */
    @Override
    public void addReadOnlyReservationOption(String title, int imageId, boolean isAvailable) {
        // Only appends and never checks for an existing view, so calling it twice with the same
        // title shows that option twice.
        reservationOptionsReadOnlyLayout.addView(new ReadOnlyView(getActivity(), title, imageId, isAvailable));
    }

    public final void adjustBottomFlyoutExpandedHeight(int basicHeight, int coordinatorHeight) {
        // Shrinks the car image to 72% and the bubble to 65% before the flyout height is reduced.
        ViewUtils.scaleView(carImage, 0.72f);
        ViewUtils.scaleView(carBubbleImageView, 0.65f);

        // Leaves a 10% gap above the flyout; for example, a coordinator height of 2000 gives 1800
        // as the new basic height.
        int availableHeightWithGap = (int) (coordinatorHeight - (coordinatorHeight * 0.10f));

        bottomFlyoutBehavior.setBasicHeight(availableHeightWithGap);
        setBottomFlyoutCoordinatorHeight(availableHeightWithGap);
        setBottomFlyoutCoordinatorScreenScaleFactor(0.28f);

        // Lays the flyout out again right away so the new height takes effect without waiting for
        // another layout pass.
        bottomFlyoutBehavior.onLayoutChild(coordinatorLayout, layoutBottomFlyout, 0);
    }

    public final void adjustCarImageBubble(Car car) {
        FlyoutUtils.adjustCarImageBubble(car,
                carBubbleImageView,
                R.drawable.ic_parkingflyout_details_handshake,
                R.drawable.ic_parkingflyout_details_special_offer);
    }

    /**
     * Leaves margins untouched on Lollipop and later; on older versions it clears all four margins
     * of the chronometer.
     */
    public final void adjustChronometerMarginsIfNeeded() {
        if (SxUIUtils.hasLollipop()) {
            return;
        }
        // The cast requires the chronometer's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chronometer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        chronometer.setLayoutParams(layoutParams);
    }

    // Adjust the basic height only if it's height is very close to the coordinator's
    @Override
    public void adjustExpandedHeightIfNeeded() {
        // Heights are read in a global layout callback because before layout the coordinator
        // reports a height of 0.
        coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (coordinatorLayout == null)
                    return;

                int basicHeight = bottomFlyoutBehavior.getBasicHeight();
                int coordinatorHeight = coordinatorLayout.getHeight();

                // Example: with a coordinator of 2000 the threshold is 1900, so a basic height of
                // 1950 is reduced to 1800, while 1900 or 2000 is left as is.
                if (hasExpandedHeightThresholdPassed(basicHeight, coordinatorHeight)) {
                    adjustBottomFlyoutExpandedHeight(basicHeight, coordinatorHeight);
                }

                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException. Removing it after the first pass makes the check run once
                // per call.
                if (!coordinatorLayout.getViewTreeObserver().isAlive())
                    return;

                coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void adjustLicensePlateAndAddress(Car car, boolean showAddress) {
        // The expanded label and the small label always get the same text.
        licensePlateAndAddress.setText(buildLicencePlateWithAddressText(car, showAddress));
        licensePlateAndAddressSmall.setText(buildLicencePlateWithAddressText(car, showAddress));
    }

    public final String buildLicencePlateWithAddressText(Car car, boolean showAddress) {
        // Example: plate "AB-123" gives "AB-123" without the address, or "AB-123, " followed by
        // the formatted address when showAddress is true.
        return car.getLicensePlate() + (showAddress ? ", " + car.getFormattedAddress() : "");
    }

    /*
        Clears the read only reservation options.
     */
    @Override
    public void clearReservationOptionsReadOnlyLayout() {
        reservationOptionsReadOnlyLayout.removeAllViews();
    }

    /**
     * Used by the fade path. Only the end callback acts: it calls toggleVisibility with the flag
     * captured when the listener was created.
     */
    public final Animation.AnimationListener createRevealAnimationListener(boolean showOverflowOverlay) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toggleVisibility(showOverflowOverlay);
            }
        };
    }

    /**
     * Used by the circular path; it mirrors the fade listener, and cancellation has no handling of
     * its own.
     */
    public final Animator.AnimatorListener createRevealAnimatorListener(boolean showOverflowOverlay) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                toggleVisibility(showOverflowOverlay);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void disallowTouchOnFlyoutActionsPadding() {
        // Consumes every touch that reaches the flyoutActions container itself, so touches on its
        // padding do not pass through to views behind it.
        flyoutActions.setOnTouchListener((view, event) -> {
            return true;
        });
    }

    /**
     * Picks the same kind of animation that showOverflowOptions used to open the overlay.
     */
    public final void dismissOverflowOverlay() {
        if (!SxUIUtils.hasLollipop()) {
            hideWithFadeOutAnimation();
            return;
        }
        hideWithCircularAnimation();
    }

    @Override
    public void finishBlockingLoading(boolean isSuccess) {
        loadingOverlayView.finishLoading(isSuccess);
    }

    @Override
    public BottomFlyoutPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void handleBottomFlyoutState(int state) {
        // After the base class has handled the state, the collapsed overflow button is shown only
        // when the state equals 5.
        super.handleBottomFlyoutState(state);
        updateSlidingButtonLayout(state == 5);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void hideWithCircularAnimation() {
        // Shrinks the circle from revealHypotenuse to 0 around the centre stored by
        // setupRevealVariablesIfNeeded, which showOverflowOptions runs before revealing.
        Animator anim = ViewAnimationUtils.createCircularReveal(overflowOptionsOverlay,
                revealFromX,
                revealFromY,
                revealHypotenuse,
                0);

        anim.setDuration(300);
        // The overlay stays visible while the animation runs; toggleVisibility(false) hides it
        // when the animation ends.
        anim.addListener(createRevealAnimatorListener(false));
        anim.start();
    }

    public final void hideWithFadeOutAnimation() {
        // The overlay is hidden only by the listener when the fade ends, not when the fade starts.
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(createRevealAnimationListener(false));

        overflowOptionsOverlay.startAnimation(fadeOutAnimation);
    }

    public final void initCallToActionButtonListeners() {
        slidingButton.setOnSlideToEndListener(slidingButtonListener);
        nonSlidingActionButton.setOnClickListener(nonSlidingButtonListener);
    }

    public final void initChronometerListener() {
        // The lambda parameter shadows the field; on every tick the presenter receives the
        // chronometer's base time, not the elapsed time.
        chronometer.setOnChronometerTickListener(chronometer -> presenter.onChronometerTick(chronometer.getBase()));
    }

    public final void initFeatureOptionsAdapter() {
        // Starts with three columns per row; the presenter can change this later through
        // modifyFeatureOptionsCount.
        modifyFeatureOptionsCount(3);
        // Turning off nested scrolling keeps the grid from taking scroll gestures away from the
        // flyout.
        featureOptionsRecyclerView.setNestedScrollingEnabled(false);
        featureOptionsRecyclerView.setAdapter(featureOptionsAdapter);
    }

    public final void initFlyoutLoadingView() {
        ViewUtils.crossFadeGifImage(gifImageView, 150, R.drawable.ic_fastlane_loading_blue, 1.2f);
        flyoutLoadingDescription.setText(R.string.reservation_flyout_loading_description_text);
    }

    public final void initOverflowOptionsAdapter() {
        // Both overflow adapters share one listener, so accepting an item from either of them
        // posts its event and closes the overlay.
        overflowOptionsAdapter.setOnItemSelectedListener(itemSelectListener);
        collapsedOverflowOptionsAdapter.setOnItemSelectedListener(itemSelectListener);

        // A vertical list with a default divider between items.
        overflowOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        overflowOptionsRecyclerView.addItemDecoration(new DividerItemDecoration(DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), false));
        overflowOptionsRecyclerView.setAdapter(overflowOptionsAdapter);
    }

    public final void initReservationOptionsAdapter() {
        // Uses the same filtering as itemSelectListener but does not close the overlay, because
        // these items sit in the flyout itself.
        reservationOptionsAdapter.setOnItemSelectedListener((holder, item, position) -> {

            if (!item.isSelectionEnabled())
                return;

            Object selectionEvent = item.getSelectionEvent();

            if (selectionEvent == null)
                return;

            SxEventBus.postEvent(selectionEvent);
        });

        reservationOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing comes from two rhythm dimensions converted to pixels.
        reservationOptionsRecyclerView.addItemDecoration(
                new ReservationOptionsSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.Android_Design_rhythmThird), getResources().getDimensionPixelSize(R.dimen.Android_Design_rhythmSixth)));
        reservationOptionsRecyclerView.setAdapter(reservationOptionsAdapter);
    }

    public final void initSlidingButtonPadding() {
        // Moves the container's horizontal padding into the inner views. Example: container left
        // padding 16 and button left padding 8 give the sliding button a left padding of 24, and
        // the container gets 0.
        int horizontalPadding = flyoutActions.getPaddingLeft() + slidingButton.getPaddingLeft();
        int endPadding = flyoutActions.getPaddingRight() + reservationActions.getPaddingRight();
        flyoutActions.setPadding(0, flyoutActions.getPaddingTop(), 0, flyoutActions.getPaddingBottom());
        slidingButton.setPadding(horizontalPadding, slidingButton.getPaddingTop(),
                slidingButton.getPaddingRight(), slidingButton.getPaddingBottom());
        ((LinearLayout.LayoutParams) nonSlidingActionButton.getLayoutParams()).leftMargin = horizontalPadding - DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_Button_AppCompat_InnerPadding);
        // The right padding of reservationActions becomes the container's right padding plus its
        // own right padding.
        reservationActions.setPadding(reservationActions.getLeft(), reservationActions.getPaddingTop(),
                endPadding, reservationActions.getPaddingBottom());

        // With the container's padding now zero, its touch listener keeps touches from falling
        // through the flyout.
        disallowTouchOnFlyoutActionsPadding();
    }

    @Override
    public boolean isOverflowOptionsOverlayVisible() {
        // The overlay's visibility is the only state onBackPressed checks.
        return ViewUtils.isViewVisible(overflowOptionsOverlay);
    }

    /*
        Call this method to modify how may feature options are in each row. For example, pass 3 if you want to show
        three options for each row.
     */
    // Options per row
    @Override
    public void modifyFeatureOptionsCount(int itemCount) {
        // We define the grid layout manager with the count of each row, with scrolling disabled in both directions
        featureOptionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), itemCount){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the overlay is visible; returning false lets the
        // caller handle it.
        if (isOverflowOptionsOverlayVisible()) {
            dismissOverflowOverlay();
            return true;
        }
        return false;
    }

    @OnClick(R.id.car_image)
    public void onCarImageClick() {
        // Tells the presenter whether the flyout is currently in its basic state.
        presenter.onCarImageClicked(isBasic());
    }

    @Override
    public void onDestroy() {
        // The presenter finishes the car lock before the base class tears the fragment down.
        presenter.finishCarLock();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the tick listener so no ticks reach the presenter after its views are gone; the
        // null check covers views that were already unbound.
        if (chronometer != null) {
            chronometer.setOnChronometerTickListener(null);
        }

        presenter.stop();
        super.onDestroyView();
    }

    @OnClick(R.id.dismiss)
    public void onDismissOverflowOverlay(View v) {
        dismissOverflowOverlay();
    }

    @Override
    public void onFragmentAppearAnimationEnd() {
        presenter.onAppearAnimationEnd();
    }

    @OnClick(R.id.collapsed_overflow_options_button)
    public void onOverflowOptionsCollapsedButtonClicked() {
        presenter.onCollapsedOverflowButtonClicked();
    }

    @OnClick(R.id.chronometer_prolong_button)
    public void onProlongButtonClicked() {
        presenter.onProlongReservation();
    }

    @OnClick(R.id.reservation_options_error_state)
    public void onReloadReservationOptionsClicked() {
        presenter.onReloadReservationOptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state into the same bundle that restoreSavedInstanceState reads
        // back in onViewCreated.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters, listeners and padding are set up before the presenter is restored and started,
        // so they exist as soon as it starts calling back.
        initReservationOptionsAdapter();
        initFeatureOptionsAdapter();
        initOverflowOptionsAdapter();
        initSlidingButtonPadding();
        initCallToActionButtonListeners();
        initChronometerListener();
        initFlyoutLoadingView();

        if (savedInstanceState != null) {
            // Restoring before start means start runs with the restored state.
            presenter.restoreSavedInstanceState(savedInstanceState, this);
        }

        presenter.start(this);

        // These adjustments come after start and do not depend on presenter state.
        adjustChronometerMarginsIfNeeded();
        ViewUtils.increaseTouchableAreaOfView(chronometerProlongButton, titleMarginTopExpandedDelta);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void revealWithCircularAnimation() {
        // Grows the circle from 0 to the diagonal of the layout. For 1080 by 1920 the radius is
        // about 2202, which covers the whole layout from any centre inside it.
        Animator anim = ViewAnimationUtils.createCircularReveal(overflowOptionsOverlay,
                revealFromX,
                revealFromY,
                0,
                revealHypotenuse);

        anim.setDuration(300);
        anim.addListener(createRevealAnimatorListener(true));

        // make the view visible and start the animation
        overflowOptionsOverlay.setVisibility(View.VISIBLE);
        anim.start();
    }

    public final void revealWithFadeInAnimation() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.short_fade_in);
        fadeInAnimation.setAnimationListener(createRevealAnimationListener(true));
        // Made visible before the fade begins; toggleVisibility(true) at the end also hides the
        // reservation actions.
        overflowOptionsOverlay.setVisibility(View.VISIBLE);
        overflowOptionsOverlay.startAnimation(fadeInAnimation);
    }

    public final void setCarImage(ImageView carImageView, Car car) {
        // The placeholder drawable is shown while loading and again if loading fails.
        Picasso.with(getActivity()).load(car.getAdjustedCarImageUrl())
                .placeholder(R.drawable.ic_placeholder_img_car)
                .error(R.drawable.ic_placeholder_img_car)
                .into(carImageView);
    }

    // Setters
    @Override
    public void setChronometerDescriptionText(int chronometerDescription) {
        // A resource id of 0 clears the text instead of looking it up; the String overload further
        // down sets text directly.
        if (chronometerDescription == 0) {
            chronometerDescriptionText.setText("");
            return;
        }
        chronometerDescriptionText.setText(DnApplication.getResourceFactory().getString(chronometerDescription));
    }

    @Override
    public void setChronometerIcon(int resId) {
        // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables. The originals are
        // saved first and the top, right and bottom ones restored, so only the left icon changes.
        Drawable[] originalDrawables = chronometer.getCompoundDrawables();
        chronometer.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        chronometer.setCompoundDrawables(chronometer.getCompoundDrawables()[0],
                originalDrawables[1],
                originalDrawables[2],
                originalDrawables[3]);
    }

    @Override
    public void setChronometerProgress(int progress) {
        chronometerProgressBar.setProgress(progress);
    }

    @Override
    public void setChronometerProgressVisibility(boolean visible) {
        ViewUtils.setViewInvisibility(chronometerProgressBar, visible);
    }

    @Override
    public void setChronometerTimeEnabled(boolean enabled) {
        // Black when enabled and grey otherwise, applied to both chronometer views.
        int textColor = enabled ? DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_black) :
                DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_greyShadow);

        chronometer.setTextColor(textColor);
        chronometerTextViewSmall.setTextColor(textColor);
    }

    @Override
    public void setCollapsedOverflowOptionsButtonLoading(boolean isLoading) {
        collapsedOverflowOptionsButton.setLoading(isLoading);
    }

    @Override
    public void setCountDownVisibility(boolean visible) {
        ViewUtils.setViewVisibility(countdownLayout, visible);
        // The small time text is shown and hidden together with the countdown layout.
        ViewUtils.setViewVisibility(this.chronometerTextViewSmall, visible);
    }

    /*
        Sets the explanation text with a link part. Clicking the text posts the given selection event.
     */
    @Override
    public void setExpandedDetailsExplanationText(Object selectionEvent, String completeTextWithNoLink, String linkText) {
        TextViewExtensionsKt.setLinkText(expandedDetailsExplanationTextView, selectionEvent, completeTextWithNoLink, linkText, R.color.DriveNow_Design_blue);
        // The click listener covers the whole text view, not only the link part.
        expandedDetailsExplanationTextView.setOnClickListener(v -> SxEventBus.postEvent(selectionEvent));
    }

    @Override
    public void setExpandedDetailsExplanationTextVisibility(boolean visible) {
        ViewUtils.setViewVisibility(expandedDetailsExplanationTextView, visible);
    }

    @Override
    public void setFeatureOptionsListItems(List<GenericListItem> featureOptions) {
        featureOptionsAdapter.setItems(featureOptions);
    }

    @Override
    public void setFlyoutLoadingVisibility(boolean isVisible) {
        // Hiding fades out over 300 ms. Showing is immediate and then fits the loading layout's
        // height to the current flyout state.
        if (!isVisible) {
            ViewUtils.fadeOutView(flyoutLoadingContainer, 300);
            return;
        }

        ViewUtils.setViewVisibility(flyoutLoadingContainer, isVisible);
        adjustFlyoutLoadingLayoutHeight(getBottomFlyoutState());
    }

    @Override
    public void setGreetingText(String greetingText) {
        // Sets both labels; setGreetingTextSmall changes only the small one, so it must be called
        // afterwards to make the two differ.
        this.greetingText.setText(greetingText);
        this.greetingTextSmall.setText(greetingText);
    }

    @Override
    public void setGreetingTextSmall(String greetingTextSmall) {
        this.greetingTextSmall.setText(greetingTextSmall);
    }

    @Override
    public void setNonSlidingActionLoading(boolean isLoading) {
        nonSlidingActionButton.setLoading(isLoading);
    }

    @Override
    public void setNonSlidingButtonVisibility(boolean visible) {
        ViewUtils.setViewVisibility(nonSlidingActionButton, visible);
    }

    @Override
    public void setOverflowOptionsListItems(List<GenericListItem> overflowOptions, boolean collapsedButtonVisible) {
        // Fills only one adapter, and the other keeps its old items; showOverflowOptions must get
        // the same flag to show this list.
        if (collapsedButtonVisible) {
            collapsedOverflowOptionsAdapter.setItems(overflowOptions);
            return;
        }
        overflowOptionsAdapter.setItems(overflowOptions);
    }

    @OnClick(R.id.overflow_options_overlay)
    public void setOverflowOptionsOverlayClicked(View v) {
        dismissOverflowOverlay();
    }

    @Override
    public void setProlongReservationLoading(boolean isLoading) {
        // While prolonging is loading, the chronometer is hidden and the loading bar shown;
        // afterwards the two swap back.
        ViewUtils.setViewInvisibility(chronometer, !isLoading);
        ViewUtils.setViewVisibility(chronometerLoadingBar, isLoading);
    }

    @Override
    public void setProlongReservationVisibility(boolean visible) {
        ViewUtils.setViewVisibility(chronometerProlongButton, visible);
    }

    @Override
    public void setReservationExpirationDate(String expirationDate) {
        // A running Chronometer rewrites its own text on every tick, so text set here lasts only
        // until the next tick.
        chronometer.setText(expirationDate);
        chronometerTextViewSmall.setText(expirationDate);
    }

    @Override
    public void setReservationOptionsErrorVisibility(boolean isVisible) {
        ViewUtils.setViewVisibility(reservationOptionsErrorState, isVisible);
    }

    @Override
    public void setReservationOptionsListItems(List<GenericListItem> overflowOptions) {
        reservationOptionsAdapter.setItems(overflowOptions);
    }

    @Override
    public void setReservationOptionsLoadingVisibility(boolean isVisible) {
        ViewUtils.setViewVisibility(reservationOptionsProgressBar, isVisible);
    }

    /*
        Shows the read only reservation options layout and lets the presenter fill it.
     */
    @Override
    public void setReservationOptionsReadOnlyMode() {
        // The layout is made visible before the presenter fills it through the clear and add
        // methods.
        ViewUtils.setViewVisibility(reservationOptionsReadOnlyLayout, true);
        presenter.setReadOnlyReservationOptions();
    }

    @Override
    public void setReservationOptionsVisibility(boolean visible) {
        ViewUtils.setViewVisibility(reservationOptionsRecyclerView, visible);
    }

    @Override
    public void setSlidingActionActiveDisplay(boolean activeDisplay) {
        slidingButton.setActive(activeDisplay);
    }

    @Override
    public void setSlidingActionIcon(int icon) {
        slidingButton.setIcon(icon);
    }

    @Override
    public void setSlidingActionLoading(boolean isLoading) {
        slidingButton.setLoading(isLoading);
    }

    @Override
    public void setSlidingActionSubtitle(String title) {
        slidingButton.setSubtitle(title);
    }

    @Override
    public void setSlidingActionThresholds(float triggerThreshold, float draggerThreshold) {
        // Both thresholds are passed through unchanged to the sliding button.
        slidingButton.setSlidingTriggerPositionThreshold(triggerThreshold);
        slidingButton.setSlidingDraggerPositionThreshold(draggerThreshold);
    }

    @Override
    public void setSlidingActionTitle(int title) {
        // The title arrives as a string resource id and is resolved before it reaches the button.
        slidingButton.setTitle(DnApplication.getResourceFactory().getString(title));
    }

    @Override
    public void setSlidingButtonVisibility(boolean visible) {
        ViewUtils.setViewVisibility(slidingButton, visible);
    }

    /*
        The reveal values are computed only once, the first time they are needed.
     */
    public final void setupRevealVariablesIfNeeded() {
        // Returns early only when all three values are set. The values reflect the layout at the
        // time of the first call, so later size changes do not update them.
        if (revealFromY != -1 && revealFromX != -1
                && revealHypotenuse != -1)
            return;

        // The centre is x = right - width / 2, for example 1000 - 800 / 2 = 600; y adds half the
        // grid height to the top of flyoutFeatures.
        revealFromY = flyoutFeatures.getTop() + featureOptionsRecyclerView.getHeight() / 2;
        revealFromX = featureOptionsRecyclerView.getRight() - featureOptionsRecyclerView.getWidth() / 2;
        // Example: a layout of 1080 by 1920 gives a radius of about 2202.
        revealHypotenuse = (int) Math.hypot(reservationFlyoutLayout.getWidth(), reservationFlyoutLayout.getHeight());
    }

    @Override
    public void showOverflowOptions(boolean collapsedButtonVisible) {

        // Does nothing while the flyout state equals 2.
        if (getBottomFlyoutState() == 2) {
            return;
        }

        // The flag must match the one used in setOverflowOptionsListItems, otherwise the shown
        // adapter holds stale items.
        overflowOptionsRecyclerView.setAdapter(collapsedButtonVisible ? collapsedOverflowOptionsAdapter : overflowOptionsAdapter);

        // Disables flyout swipe gestures
        setDraggable(false);
        // The actions container is cleared here and refilled by fillActionsContainer when
        // toggleVisibility(false) runs.
        clearActionsContainer();

        if (isBasic()) {
            // In the basic state the expanded details are hidden; closing the overlay always makes
            // them visible again.
            getExpandedDetailsContainer().setVisibility(View.GONE);
        }

        if (!SxUIUtils.hasLollipop()) {
            revealWithFadeInAnimation();
            return;
        }

        setupRevealVariablesIfNeeded();
        revealWithCircularAnimation();
    }

    @Override
    public void startBlockingLoading() {
        loadingOverlayView.startLoading();
    }

    @Override
    public void startChronometerWithBaseTime(long base) {
        // Stops first so the new base applies to a fresh run; Chronometer measures its base
        // against SystemClock.elapsedRealtime().
        chronometer.stop();
        chronometer.setBase(base);
        chronometer.start();
    }

    @Override
    public void stopChronometer() {
        chronometer.stop();
    }

   /*
        Shows or hides the overflow overlay. When it is hidden, the reservation actions fade back in and the
        flyout becomes draggable again.
    */
    public final void toggleVisibility(boolean showOverflowOverlay) {

        // The animation can end after the views have been unbound, in which case nothing is
        // changed.
        if (overflowOptionsOverlay == null || reservationActions == null) {
            return;
        }

        // Example: true makes the overlay VISIBLE and the actions GONE; false does the reverse.
        int showViewVisibility = showOverflowOverlay ? View.VISIBLE : View.GONE;
        int hideViewVisibility = !showOverflowOverlay ? View.VISIBLE : View.GONE;

        overflowOptionsOverlay.setVisibility(showViewVisibility);
        reservationActions.setVisibility(hideViewVisibility);

        // Only hiding undoes what showOverflowOptions did: dragging is allowed again, the actions
        // fade in, the details show and the actions container is refilled.
        if (!showOverflowOverlay) {

            // Enables flyout swipe gestures so it can be scrolled again
            setDraggable(true);

            // Fade in the reservation actions container
            Animation shortFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.short_fade_in);
            reservationActions.startAnimation(shortFadeInAnimation);

            getExpandedDetailsContainer().setVisibility(View.VISIBLE);
            fillActionsContainer();
        }
    }

    @Override
    public void updateCarInfo(Car car, boolean addressIsAvailable) {
        // Both the large and the small car image load from the same URL.
        setCarImage(carImage, car);
        setCarImage(carImageSmall, car);

        adjustCarImageBubble(car);
        adjustLicensePlateAndAddress(car, addressIsAvailable);
    }

    @Override
    public void updateChronometerTime(String hoursRemaining) {
        chronometer.setText(hoursRemaining);
        chronometerTextViewSmall.setText(hoursRemaining);
    }

    @Override
    public void updateSlidingButtonLayout() {
        // Uses the current flyout state with the same rule as handleBottomFlyoutState.
        updateSlidingButtonLayout(getBottomFlyoutState() == 5);
    }

    @Override
    public void updateTimeToArrival(String timeToArrival) {
        chronometer.setText(timeToArrival);
        chronometerTextViewSmall.setText(timeToArrival);
    }

    public final void updateSlidingButtonLayout(boolean collapsedButtonVisible) {

        // Returns early when the button already has the requested visibility, so
        // registerLayoutChanges runs only on a real change.
        if (ViewUtils.isViewVisible(collapsedOverflowOptionsButton) == collapsedButtonVisible) {
            return;
        }

        // registerLayoutChanges is called before the button's visibility changes.
        slidingButton.registerLayoutChanges();
        ViewUtils.setViewVisibility(collapsedOverflowOptionsButton, collapsedButtonVisible);
    }

    @Override
    public void setChronometerDescriptionText(String timeLeft) {
        chronometerDescriptionText.setText(timeLeft);
    }

    public interface OverflowDismissible {
        // Marker interface
    }

    /**
     * The three layout ids tell the base class which layouts to inflate for this flyout.
     */
    @Override
    public int getActionsLayoutResourceId() {
        return R.layout.fragment_reservation_flyout_actions;
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.fragment_reservation_flyout_content;
    }

    @Override
    public int getFeaturesLayoutResourceId() {
        return R.layout.fragment_reservation_flyout_features;
    }

    @Override
    public String getViewTrackingName() {
        return "/reservation_flyout";
    }

    /* *************************  UTILS **************************** */

    public final boolean hasExpandedHeightThresholdPassed(int basicHeight, int coordinatorHeight) {
        // True when the basic height is in the top 5% of the coordinator height but not equal to
        // it. Example: with 2000, a height of 1950 passes, while 1900 and 2000 do not.
        return basicHeight != coordinatorHeight && basicHeight > (coordinatorHeight - (coordinatorHeight * 0.05f));
    }

}
