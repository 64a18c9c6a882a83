/*
 * Connects a ReservationFlyoutFragment's view fields to views looked up by id in the inflated
 * layout. It also sends clicks on six of those views to fragment methods through debounced
 * listeners. The constructor calls the base binding first and then fills the fragment's own
 * fields. unbind undoes this in reverse: it nulls the fragment fields, detaches the six listeners,
 * and finally lets the base class clear its part. The binding is single use, because a second
 * unbind throws.
 */
package com.dn.drivenow.plugin.flyout.reservation;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.custom.view.LoadingFeatureButton;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment_ViewBinding;
import com.dn.drivenow.viewkit.LoadingOverlayView;
import com.dn.drivenow.viewkit.SlidingButton;
import com.google.android.flexbox.FlexboxLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Builds on the base flyout binding, so the fields declared there are bound by super before
 * anything here and released by super.unbind after everything here.
 */
public class ReservationFlyoutFragment_ViewBinding extends BottomFlyoutFragment_ViewBinding {
    /**
     * The fragment being bound. It becomes null on unbind, and that null is how a repeated unbind
     * is detected.
     */
    public ReservationFlyoutFragment target;

    /**
     * Each required lookup throws if its id is missing from source, and each cast throws if the
     * view has another type. The message names the field, so the layout must contain every id used
     * here.
     */
    public ReservationFlyoutFragment_ViewBinding(final ReservationFlyoutFragment target, View source) {
        super(target, source);
        this.target = target;
        // This view is kept as a plain View, so no type check is made.
        target.reservationFlyoutLayout = Utils.findRequiredView(source, R.id.activity_car_details_layout, "field 'reservationFlyoutLayout'");
        // The description names both the field and its click method, so a missing id reports both
        // in the error.
        View carImageView = Utils.findRequiredView(source, R.id.car_details_car_image, "field 'carImage' and method 'onCarImageClick'");
        target.carImage = Utils.castView(carImageView, R.id.car_details_car_image, "field 'carImage'", ImageView.class);
        // The view is kept in this binding's own field so that unbind can remove the listener from
        // exactly this view.
        carImageClickView = carImageView;
        // The debouncing listener ignores a click that arrives right after one it has just
        // handled, so a quick double tap reaches the fragment once.
        carImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCarImageClick();
            }
        });
        // A single combined find-and-cast call is used wherever no click listener needs the raw
        // view.
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.reservation_flyout_chronometer, "field 'chronometer'", Chronometer.class);
        target.carImageSmall = Utils.findRequiredViewAsType(source, R.id.flyout_details_header_car_image, "field 'carImageSmall'", ImageView.class);
        target.carBubbleImageView = Utils.findRequiredViewAsType(source, R.id.rental_car_bubble_image_view, "field 'carBubbleImageView'", ImageView.class);
        target.countdownLayout = Utils.findRequiredViewAsType(source, R.id.flyout_details_countdown_layout, "field 'countdownLayout'", RelativeLayout.class);
        target.greetingText = Utils.findRequiredViewAsType(source, R.id.car_details_searching_text, "field 'greetingText'", TextView.class);
        target.greetingTextSmall = Utils.findRequiredViewAsType(source, R.id.car_details_fragment_title_small, "field 'greetingTextSmall'", TextView.class);
        target.licensePlateAndAddress = Utils.findRequiredViewAsType(source, R.id.car_details_car_license_and_address, "field 'licensePlateAndAddress'", TextView.class);
        target.licensePlateAndAddressSmall = Utils.findRequiredViewAsType(source, R.id.flyout_details_header_description, "field 'licensePlateAndAddressSmall'", TextView.class);
        View collapsedOverflowOptionsButtonView = Utils.findRequiredView(source, R.id.reservation_options_header_button, "field 'collapsedOverflowOptionsButton' and method 'onOverflowOptionsCollapsedButtonClicked'");
        // The cast fixes the field to the custom loading button type. A plain view under this id
        // fails at bind time rather than later.
        target.collapsedOverflowOptionsButton = Utils.castView(collapsedOverflowOptionsButtonView, R.id.reservation_options_header_button, "field 'collapsedOverflowOptionsButton'", LoadingFeatureButton.class);
        collapsedOverflowOptionsButtonClickView = collapsedOverflowOptionsButtonView;
        collapsedOverflowOptionsButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOverflowOptionsCollapsedButtonClicked();
            }
        });
        // This handler receives the clicked view, unlike the handlers that take no arguments.
        View overflowOptionsOverlayView = Utils.findRequiredView(source, R.id.reservation_option_overflow_overlay, "field 'overflowOptionsOverlay' and method 'setOverflowOptionsOverlayClicked'");
        target.overflowOptionsOverlay = Utils.castView(overflowOptionsOverlayView, R.id.reservation_option_overflow_overlay, "field 'overflowOptionsOverlay'", RelativeLayout.class);
        overflowOptionsOverlayClickView = overflowOptionsOverlayView;
        overflowOptionsOverlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOverflowOptionsOverlayClicked(clickedView);
            }
        });
        // The prolong button follows the same pattern of find, cast, remember and attach a
        // listener.
        View chronometerProlongButtonView = Utils.findRequiredView(source, R.id.reservation_flyout_chronometer_prolong_reservation_button, "field 'chronometerProlongButton' and method 'onProlongButtonClicked'");
        target.chronometerProlongButton = Utils.castView(chronometerProlongButtonView, R.id.reservation_flyout_chronometer_prolong_reservation_button, "field 'chronometerProlongButton'", ImageButton.class);
        chronometerProlongButtonClickView = chronometerProlongButtonView;
        chronometerProlongButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onProlongButtonClicked();
            }
        });
        target.chronometerLoadingBar = Utils.findRequiredViewAsType(source, R.id.reservation_flyout_chronometer_loading_bar, "field 'chronometerLoadingBar'", ProgressBar.class);
        target.chronometerProgressBar = Utils.findRequiredViewAsType(source, R.id.reservation_flyout_chronometer_progress_bar, "field 'chronometerProgressBar'", ProgressBar.class);
        target.chronometerTextViewSmall = Utils.findRequiredViewAsType(source, R.id.reservation_chronometer_subheader, "field 'chronometerTextViewSmall'", TextView.class);
        target.chronometerDescriptionText = Utils.findRequiredViewAsType(source, R.id.reservation_flyout_chronometer_description, "field 'chronometerDescriptionText'", TextView.class);
        target.reservationActions = Utils.findRequiredViewAsType(source, R.id.reservation_flyout_actions, "field 'reservationActions'", LinearLayout.class);
        target.nonSlidingActionButton = Utils.findRequiredViewAsType(source, R.id.non_sliding_action_button, "field 'nonSlidingActionButton'", ButtonWithProgress.class);
        target.slidingButton = Utils.findRequiredViewAsType(source, R.id.sliding_button, "field 'slidingButton'", SlidingButton.class);
        target.reservationOptionsProgressBar = Utils.findRequiredViewAsType(source, R.id.reservation_options_progress_bar, "field 'reservationOptionsProgressBar'", ProgressBar.class);
        target.expandedDetailsExplanationTextView = Utils.findRequiredViewAsType(source, R.id.expanded_details_explanation_text_view, "field 'expandedDetailsExplanationTextView'", TextView.class);
        target.reservationOptionsReadOnlyLayout = Utils.findRequiredViewAsType(source, R.id.reservation_options_flexbox_layout, "field 'reservationOptionsReadOnlyLayout'", FlexboxLayout.class);
        // Tapping the error state calls the reload handler, so the whole error layout acts as a
        // retry target.
        View reservationOptionsErrorStateView = Utils.findRequiredView(source, R.id.reservation_options_error_state, "field 'reservationOptionsErrorState' and method 'onReloadReservationOptionsClicked'");
        target.reservationOptionsErrorState = Utils.castView(reservationOptionsErrorStateView, R.id.reservation_options_error_state, "field 'reservationOptionsErrorState'", LinearLayout.class);
        reservationOptionsErrorClickView = reservationOptionsErrorStateView;
        reservationOptionsErrorStateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReloadReservationOptionsClicked();
            }
        });
        target.reservationOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.reservation_flyout_options, "field 'reservationOptionsRecyclerView'", RecyclerView.class);
        target.featureOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.flyout_details_options_feature_rental_recycler, "field 'featureOptionsRecyclerView'", RecyclerView.class);
        target.overflowOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.reservation_options_overflow_list, "field 'overflowOptionsRecyclerView'", RecyclerView.class);
        target.loadingOverlayView = Utils.findRequiredViewAsType(source, R.id.reservation_options_loading_overlay, "field 'loadingOverlayView'", LoadingOverlayView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.flyout_loading_gif, "field 'gifImageView'", GifImageView.class);
        target.flyoutLoadingDescription = Utils.findRequiredViewAsType(source, R.id.flyout_loading_desc, "field 'flyoutLoadingDescription'", TextView.class);
        // The fragment has no field for this view. Only its listener is bound, so this binding
        // holds the only reference needed to detach it.
        View view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismissOverflowOverlay'");
        overflowOverlayDismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDismissOverflowOverlay(clickedView);
            }
        });
        // This is a dimension resource converted to whole pixels for the current display density,
        // not a view. It is read once when the binding is made.
        target.titleMarginTopExpandedDelta = source.getContext().getResources().getDimensionPixelSize(R.dimen.Android_Design_rhythmHalve);
    }

    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable for clearing after this.target is set to null.
        ReservationFlyoutFragment target = this.target;
        // A binding cleared once cannot be cleared again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked as cleared before the fields are touched.
        this.target = null;
        // After this, the fragment holds no references into the view hierarchy, so stale views
        // cannot be used through it.
        target.reservationFlyoutLayout = null;
        target.carImage = null;
        target.chronometer = null;
        target.carImageSmall = null;
        target.carBubbleImageView = null;
        target.countdownLayout = null;
        target.greetingText = null;
        target.greetingTextSmall = null;
        target.licensePlateAndAddress = null;
        target.licensePlateAndAddressSmall = null;
        target.collapsedOverflowOptionsButton = null;
        target.overflowOptionsOverlay = null;
        target.chronometerProlongButton = null;
        target.chronometerLoadingBar = null;
        target.chronometerProgressBar = null;
        target.chronometerTextViewSmall = null;
        target.chronometerDescriptionText = null;
        target.reservationActions = null;
        target.nonSlidingActionButton = null;
        target.slidingButton = null;
        target.reservationOptionsProgressBar = null;
        target.expandedDetailsExplanationTextView = null;
        target.reservationOptionsReadOnlyLayout = null;
        target.reservationOptionsErrorState = null;
        target.reservationOptionsRecyclerView = null;
        target.featureOptionsRecyclerView = null;
        target.overflowOptionsRecyclerView = null;
        target.loadingOverlayView = null;
        target.gifImageView = null;
        target.flyoutLoadingDescription = null;

        // The listeners capture the fragment, so each one is removed before the view reference is
        // dropped. Otherwise the views could still call into the fragment after unbind.
        carImageClickView.setOnClickListener(null);
        carImageClickView = null;
        collapsedOverflowOptionsButtonClickView.setOnClickListener(null);
        collapsedOverflowOptionsButtonClickView = null;
        overflowOptionsOverlayClickView.setOnClickListener(null);
        overflowOptionsOverlayClickView = null;
        chronometerProlongButtonClickView.setOnClickListener(null);
        chronometerProlongButtonClickView = null;
        reservationOptionsErrorClickView.setOnClickListener(null);
        reservationOptionsErrorClickView = null;
        overflowOverlayDismissView.setOnClickListener(null);
        overflowOverlayDismissView = null;

        // The base class is released last, mirroring the constructor, which bound the base first.
        super.unbind();
    }

    /**
     * Views whose listeners were set in the constructor are kept here only so that unbind can
     * detach them. They are null after unbind.
     */
    public View carImageClickView;

    public View collapsedOverflowOptionsButtonClickView;

    public View overflowOptionsOverlayClickView;

    public View chronometerProlongButtonClickView;

    public View reservationOptionsErrorClickView;

    /**
     * This is the dismiss control, which has no matching fragment field.
     */
    public View overflowOverlayDismissView;
}
