/*
 * Drives the bottom flyout for the user's current car reservation. It keeps the latest Reservation
 * and its action status and turns them into a ViewStateStrategy that configures the view, and it
 * maps the one sliding button to unlock, lock, park, end or handover depending on the reservation
 * status. Nearly all input arrives as event-bus events, with ReservationChangedEvent as the main
 * entry: it creates the distance checker and time helper on first use, then refreshes the
 * strategy, timers, car info and reservation options in an order later steps depend on. User
 * actions leave as events such as CarUnlockEvent or ReservationDoParkEvent, are recorded in
 * pendingActions, and are cleared again by returned or PendingActionStatusUpdatedEvent events that
 * also stop the sliding button's loading state. Reservation options appear either as editable list
 * items sized to the screen width or, through setReadOnlyReservationOptions, as read-only labels.
 */
package com.dn.drivenow.plugin.flyout.reservation;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnAccount;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.model.SxDnReservationOptionsSelectedPackage;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.CancelReservationEvent;
import com.dn.drivenow.event.CarBlinkSignalEvent;
import com.dn.drivenow.event.CarBlinkSignalReturnedEvent;
import com.dn.drivenow.event.CarLockEvent;
import com.dn.drivenow.event.CarLockFinishedEvent;
import com.dn.drivenow.event.CarLockReturnedEvent;
import com.dn.drivenow.event.CarRefuelDoRunEvent;
import com.dn.drivenow.event.CarUnlockAcceptedEvent;
import com.dn.drivenow.event.CarUnlockDelegateEvent;
import com.dn.drivenow.event.CarUnlockDeniedEvent;
import com.dn.drivenow.event.CarUnlockEvent;
import com.dn.drivenow.event.CarUnlockReturnedEvent;
import com.dn.drivenow.event.DoNavigateToEvent;
import com.dn.drivenow.event.ExpiredReservationNotificationTapEvent;
import com.dn.drivenow.event.Handle3DSReserveACarEvent;
import com.dn.drivenow.event.NavigateToCarEvent;
import com.dn.drivenow.event.PendingActionStatusUpdatedEvent;
import com.dn.drivenow.event.ReservationCancelReturnedEvent;
import com.dn.drivenow.event.ReservationCountdownFinishedEvent;
import com.dn.drivenow.event.ReservationDoEndEvent;
import com.dn.drivenow.event.ReservationDoHandoverEvent;
import com.dn.drivenow.event.ReservationDoParkEvent;
import com.dn.drivenow.event.ReservationFlyoutDismissOverlayEvent;
import com.dn.drivenow.event.ReservationOptionAccountChangedEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateAccountEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.event.ReservationParkReturnedEvent;
import com.dn.drivenow.event.ReservationRefreshDoRunEvent;
import com.dn.drivenow.event.ShowReservationLoadingEvent;
import com.dn.drivenow.event.UpdatePlanTripItemsEvent;
import com.dn.drivenow.event.action.ShowCarFuelingTutorialEvent;
import com.dn.drivenow.event.action.ShowCarTutorialEvent;
import com.dn.drivenow.event.action.ShowCheckDamagesEvent;
import com.dn.drivenow.event.action.ShowPinEntryEvent;
import com.dn.drivenow.event.action.ShowPlanTripOverviewEvent;
import com.dn.drivenow.event.action.ShowReservationOverflowEvent;
import com.dn.drivenow.event.action.ShowSupportSectionEvent;
import com.dn.drivenow.event.action.Start3DSFlowEvent;
import com.dn.drivenow.event.action.dialog.ShowAccountSwitchDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowCancelReservationDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowProlongReservationDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowReservationHandoverDialogEvent;
import com.dn.drivenow.event.permission.PermissionGrantedEvent;
import com.dn.drivenow.event.permission.PermissionType;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.LocationChangedEvent;
import com.dn.drivenow.event.sticky.PinEntryFragmentAttachedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationEndReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationHandoverReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsRequestFailedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.PendingActionType;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.model.ReservationOptions;
import com.dn.drivenow.model.ThreedsOrigin;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter;
import com.dn.drivenow.plugin.flyout.reservation.viewstate.PaymentUnverifiedViewStateStrategy;
import com.dn.drivenow.plugin.flyout.reservation.viewstate.ViewStateStrategy;
import com.dn.drivenow.plugin.flyout.reservation.viewstate.ViewStateStrategyFactory;
import com.dn.drivenow.plugin.plantrip.overview.PlanTripListItemFactory;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFlyoutReservationOption;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.plugincontroller.PostPinReturnedEvent;
import com.dn.drivenow.util.DateTimeUtils;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.PermissionsUtils;
import com.dn.drivenow.util.PinEntryEventExtensionsKt;
import com.dn.drivenow.util.ReservationUtils;
import com.dn.drivenow.util.TrackingExtensionsKt;
import com.dn.drivenow.util.ViewManager;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives timer callbacks through onTimeUpdated and onTimePassed from the ReservationTimeHelper
 * it creates for itself. Many handlers call reservation and view directly, so they expect a view
 * from start() and a reservation from a ReservationChangedEvent or toggleReservationOptions before
 * they run.
 */
public class ReservationFlyoutPresenter extends BottomFlyoutPresenter<ReservationFlyoutView> implements ReservationTimeHelper.ReservationTimeHelperListener
{
    public ReservationFlyoutPresenter()
    {
        super();
    }

    /**
     * The float cast makes the division fractional; getDimension results are stored as int
     * elsewhere in this class, so 100 / 400 would otherwise truncate to 0. With a collapsed height
     * of 100 and an expanded height of 400 the result is 0.25 - 1 = -0.75.
     */
    @Override
    public float collapsedThreshold()
    {
        // Ratio of the collapsed height to the expanded height, shifted to a negative slide offset
        return (float) DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_Flyout_collapsedHeight) / DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_Flyout_Reservation_expandedHeight) - 1;
    }

    @Override
    public boolean shouldAnimateViews()
    {
        return true;
    }

    @Override
    public boolean shouldUpdateMapPositionOnStateChanged()
    {
        return false;
    }

    @Override
    public boolean shouldDisplayMapOverlay()
    {
        // The overlay should be shown only while a view is attached
        return view != null;
    }

    /**
     * toggleReservationOptions runs after super.start and writes to the view; it also loads the
     * current reservation from ReservationUtils into the reservation field.
     */
    @Override
    public void start(ReservationFlyoutView view)
    {
        super.start(view);
        toggleReservationOptions();
    }

    /**
     * Default Android lifecycle event
     */
    public void onResume()
    {
        // Posts a ReservationChangedEvent with RESERVATION_NONE when neither the session nor the
        // preferences show a logged-in user, then refreshes the sliding button layout.
        checkUserLogin();
        view.updateSlidingButtonLayout();
    }


    @Override
    public boolean onBackPressed()
    {
        // True means that the event has been consumed.
        return true;
    }

    /**
     * Sticky, so a tap posted before this presenter registered is still delivered. The event is
     * removed first so it is handled once; the flyout then goes to its basic state and the prolong
     * flow starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ExpiredReservationNotificationTapEvent event)
    {
        SxEventBus.removeSticky(ExpiredReservationNotificationTapEvent.class);
        showBasic();
        onProlongReservation();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent event)
    {
        // Because reservation flag loading on receive event is set to true
        view.setFlyoutLoadingVisibility(false);

        // Reservations without car data are ignored, leaving the previous reservation, status and
        // view state untouched.
        if (event.getReservation() != null &&
            event.getReservation().isCarDataAvailable())
        {
            // if this is an open 3ds flow and we were awaiting activation
            boolean shouldPostHandshakePlanTripEvent = reservation != null &&
                    reservation.getHas3DS() &&
                    event.getReservation().canPlanTrip();

            // we need to make sure this action is performed before assigning new reservation to the field
            if (!event.getReservation().equals(reservation))
            {
                // toggleReservationOptions reloads the reservation field from ReservationUtils
                // itself; the assignment below then replaces it with the event's reservation.
                toggleReservationOptions();
            }

            // Order matters from here: the distance checker and time helper must exist before
            // updateViewStateStrategy, which measures the unlock distance through distanceChecker,
            // and before updateReservationTime, which calls reservationTimeHelper.refreshTimer.
            reservation = event.getReservation();
            actionStatus = event.getActionStatus();
            postHandoverOverlayIfRequired();
            setupDistanceCheckerIfNeeded();
            setupReservationTimeHelperIfNeeded();
            showPinEntryScreenOnReservationRefreshIfNecessary();
            updateViewStateStrategy();
            updateReservationTime();
            updateReservedCar(actionStatus);
            // Runs last, so an unlock requested through a sticky CarUnlockDelegateEvent is judged
            // with the strategy and distance checker just set up.
            unlockCarIfNeeded();

            // True when the replaced reservation had 3DS set and the new one can plan a trip; it
            // was computed before the field changed because afterwards both reads would see the
            // new reservation.
            if (shouldPostHandshakePlanTripEvent)
            {
                SxEventBus.postEvent(new ShowPlanTripOverviewEvent(reservation));
            }
        }
    }

    /**
     * Removes the sticky {@link PendingActionStatusUpdatedEvent} so that a final status is not handled again.
     */
    public final void removeStickyPendingActionStatusUpdatedEvent()
    {
        SxEventBus.removeSticky(PendingActionStatusUpdatedEvent.class);
    }

    @Subscribe
    public void onEvent(ShowCheckDamagesEvent event)
    {
        trackCheckDamages();
    }

    @Subscribe
    public void onEvent(ShowSupportSectionEvent event)
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "CallSupportFeatureClick");
    }

    @Subscribe
    public void onEvent(ShowCarTutorialEvent event)
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "CarTutorialFeatureClick");
    }

    @Subscribe
    public void onEvent(ShowPinEntryEvent event)
    {
        // Only feature-button clicks open the section or hint and are tracked. pinEntryWasShown is
        // passed in but not updated here, unlike in
        // showPinEntrySectionOrHintIfNecessaryAndStoreResult.
        if (event.isFeatureButtonClicked())
        {
            PinEntryEventExtensionsKt.showPinEntrySectionOrHintIfNecessary(true, pinEntryWasShown);
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                       "PinEntryClick");
        }
    }

    @Subscribe
    public void onEvent(ReservationOptionAccountChangedEvent event)
    {
        // Toggle: a business event yields PRIVATE and any other yields BUSINESS, and that new type
        // is also the analytics label.
        SxDnAccountType newAccountType = event.isBusiness() ? SxDnAccountType.PRIVATE : SxDnAccountType.BUSINESS;

        // Track event
        post(new AnalyticsEventTrackingEvent("ConfigureTrip",
                "AccountTypeSelect",
                newAccountType.name()));

        // Switch type
        if (reservationOptions.getSelectedHourlyPackage() == null &&
            reservationOptions.getSelectedPartnerPackage() == null)
        {
            // With neither an hourly nor a partner package selected the account change is posted
            // at once; otherwise the account switch dialog is posted instead of the change.
            post(new ReservationOptionsDoUpdateAccountEvent(newAccountType, false));
        }
        else
        {
            post(new ShowAccountSwitchDialogEvent(newAccountType));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationOptionsReturnedEvent event)
    {
        // Both loading indicators stop whatever the outcome; finishBlockingLoading ends the
        // blocking state begun by the ReservationOptionsDoUpdateAccountEvent handler, and a
        // notification is posted only when an error is present.
        view.setReservationOptionsLoadingVisibility(false);
        view.finishBlockingLoading(event.isSuccess());
        if (event.getError() == null)
        {
            return;
        }
        post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationChangedEvent event)
    {
        // Ignored until a reservation and an action status have arrived. Otherwise the strategy is
        // rebuilt because isCarUnlockPossible depends on the current location.
        if (reservation == null || actionStatus == null)
        {
            return;
        }
        updateViewStateStrategy();
        // Set by unlockCarIfNeeded when a delegated silent unlock was refused; the retry happens
        // once, on the first location change after that, and this time shows errors.
        if (shouldUnlockOnLocationChanged)
        {
            onUnlockCar(true);
            shouldUnlockOnLocationChanged = false;
        }
    }

    @Subscribe
    public void onEvent(ReservationCancelReturnedEvent event)
    {
        // Only the CANCELING marker is removed; pendingActions is read again on the next strategy
        // rebuild.
        pendingActions.remove(ReservationChangedEvent.ActionStatus.CANCELING);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelReservationEvent event)
    {
        onCancelReservation();
    }

    public final void trackCancelClicked()
    {
        // The label records whether the unverified-payment strategy was active when cancel was
        // pressed.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   currentViewStateStrategy instanceof PaymentUnverifiedViewStateStrategy ?
                                                                   "CancelReservationWithPaymentUnverifiedClick" :
                                                                   "CancelReservationClick");
    }

    /**
     * Calls the view directly, so the tracking in showCollapsed and showBasic does not run; true
     * selects the collapsed layout, false the basic one.
     */
    public void onCarImageClicked(boolean isFlyoutCollapsed)
    {
        if (isFlyoutCollapsed)
        {
            view.showCollapsed();
        }
        else
        {
            view.showBasic();
        }
    }

    public void onAppearAnimationEnd()
    {
        // State 5 while the plan-trip overview fragment is attached, otherwise 4; the flyout state
        // is only applied when a view is present.
        int expectedState = ViewManager.isPlanTripOverviewFragmentAttached() ? 5 : 4;
        if (view != null)
        {
            view.setBottomFlyoutState(expectedState);
        }
    }

    public void onCollapsedOverflowButtonClicked()
    {
        trackOverflowOptionsOverlayClicked();
        view.showOverflowOptions(true);
    }

    public void onSaveInstanceState(Bundle outState)
    {
        // Nothing is saved without a view, so a later restore falls back to state 4 and
        // pinEntryWasShown false.
        if (view != null)
        {
            outState.putInt(EXTRA_STATE,
                            view.getBottomFlyoutState());
            outState.putBoolean(PIN_ENTRY_WAS_SHOWN,
                                pinEntryWasShown);
        }
    }

    public void restoreSavedInstanceState(Bundle savedInstanceState, ReservationFlyoutView view)
    {
        // Applies the saved state to the view argument rather than the view field; a missing key
        // gives state 4 and a missing flag false.
        view.setBottomFlyoutState(savedInstanceState.getInt(EXTRA_STATE,
                                                            4));
        pinEntryWasShown = savedInstanceState.getBoolean(PIN_ENTRY_WAS_SHOWN,
                                                         false);
    }

    public void onSlidingActionPerformed()
    {
        // Maps the sliding button to the action for the reservation status; any status not listed
        // does nothing.
        if (reservation == null)
        {
            return;
        }
        switch (reservation.getStatus())
        {
            case RESERVATION_PENDING:
            case RESERVATION_ACTIVE:
            case HANDSHAKE_RESERVED:
            case TAKEOVER_RESERVED:
            case RESERVATION_PENDING_PAID:
            case RESERVATION_ACTIVE_PAID:
            case PARKED:
                // Reserved, handshake, takeover or parked reservations unlock, with errors shown
                // to the user.
                onUnlockCar(true);
                break;
            case RESERVATION_RENTAL_READY:
            case RESERVATION_RENTAL_READY_PAID:
                onLockCar();
                break;
            case PRE_DRIVING:
            case DRIVING:
                // Handshake rentals and rentals without a package can only end; a rental with a
                // package parks and keeps the car instead.
                if (reservation.isHandshake() || !reservation.hasPackage())
                {
                    onEndRental();
                }
                else
                {
                    onParkAndKeep();
                }
                break;
            // Handshake driving hands the car over; no break is needed as nothing follows.
            case HANDSHAKE_DRIVING:
                onHandover();
        }
    }

    public void onNonSlidingActionPerformed()
    {
        // Starts 3DS payment verification with the reservation's payment token, tagged with the
        // CREATERESERVATION origin; a reservation with a null status or without 3DS does nothing.
        if (reservation != null && reservation.getStatus() != null && reservation.getHas3DS())
        {
            AnalyticsHelper.trackSimpleAnalyticsEvent(
                "Reservation",
                "VerifyPaymentButtonClicked",
                ThreedsOrigin.CREATERESERVATION.toString()
            );

            post(new Start3DSFlowEvent(reservation.getThreedsPaymentToken(), ThreedsOrigin.CREATERESERVATION));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationOptionsChangedEvent event)
    {
        // Clears any earlier options error, wraps the event's options in a new ReservationOptions
        // and rebuilds the editable option items from it.
        view.setReservationOptionsErrorVisibility(false);
        reservationOptions = new ReservationOptions(event.getReservationOptions());
        refreshListItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationOptionsRequestFailedEvent event)
    {
        // A failed request keeps showing options that were already loaded; the error appears only
        // when none have been loaded yet.
        if (reservationOptions != null)
        {
            return;
        }
        view.setReservationOptionsErrorVisibility(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationOptionsDoUpdateAccountEvent event)
    {
        // Blocks the flyout while the account change runs; the ReservationOptionsReturnedEvent
        // handler ends it.
        view.startBlockingLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePlanTripItemsEvent event)
    {
        refreshListItems();
    }

    public void onReloadReservationOptions()
    {
        // Switches the options area from error to loading; the method itself posts no request.
        view.setReservationOptionsErrorVisibility(false);
        view.setReservationOptionsLoadingVisibility(true);
    }

    public void onLockCar()
    {
        // Tracked before the null check, so the click is counted even without a car. Loading stays
        // on until CarLockReturnedEvent or CarLockFinishedEvent stops it.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "LockCarClick");
        if (reservation == null || reservation.getCar() == null)
        {
            return;
        }
        view.setSlidingActionLoading(true);
        post(new CarLockEvent(reservation.getCar()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarLockFinishedEvent event)
    {
        finishCarLock();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarLockReturnedEvent lockReturnedEvent)
    {
        // The lock bookkeeping in EventUtils is cleared for both outcomes. Without an error only
        // the loading stops; with one, finishCarLock stops it and the message is posted.
        EventUtils.clearCarLock();

        if (lockReturnedEvent.getError() == null)
        {
            view.setSlidingActionLoading(false);
            return;
        }

        finishCarLock();
        post(new NotificationPluginController.ShowNotificationEvent(lockReturnedEvent.getError().getErrorMessage()));
    }

    public void finishCarLock()
    {
        // Returns without a view, unlike most handlers here, which call the view directly.
        if (view == null)
        {
            return;
        }

        view.setSlidingActionLoading(false);
    }

    public void removePendingActionState(PendingActionType actionType)
    {
        // Only PARK, END and HANDOVER have a matching marker; any other type leaves pendingActions
        // unchanged.
        switch (actionType)
        {
            case PARK:
                pendingActions.remove(ReservationChangedEvent.ActionStatus.PARKING);
                break;
            case END:
                pendingActions.remove(ReservationChangedEvent.ActionStatus.ENDING);
                break;
            case HANDOVER:
                pendingActions.remove(ReservationChangedEvent.ActionStatus.HANDING_OVER);
                break;
            default:
        }
    }

    public final void postPendingActionCompletedEvent(PendingActionType actionType, SxDnError error)
    {
        // A null event means the action type has no returned event, for example PIN, so the
        // overlay is dismissed after a delay of 1000 instead.
        Object event = getReturnedEvent(actionType, error);
        if (event == null)
        {
            postDelayed(new ReservationFlyoutDismissOverlayEvent(),
                        1000);
            return;
        }
        // Posted sticky, so a subscriber that registers after this call still receives the result.
        postSticky(event);
    }


    public final Object getReturnedEvent(PendingActionType actionType, SxDnError error)
    {
        // Each returned event wraps the error, which is null on success; LOCK and UNLOCK pass null
        // as their second argument.
        switch (actionType)
        {
            case PARK:
                return new ReservationParkReturnedEvent(error);
            case END:
                return new ReservationEndReturnedEvent(error);
            case HANDOVER:
                return new ReservationHandoverReturnedEvent(error);
            case LOCK:
                return new CarLockReturnedEvent(error, null);
            case UNLOCK:
                return new CarUnlockReturnedEvent(error, null);
        }
        // Reached for any type without a case above, which also stops the sliding button's loading
        // before null is returned.
        view.setSlidingActionLoading(false);
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarUnlockReturnedEvent unlockReturnedEvent)
    {
        // If there was an error, stop loading, show it and exit method.
        if (unlockReturnedEvent.getError() != null)
        {
            // An error with no view attached is dropped without a notification.
            if (view == null)
            {
                return;
            }
            view.setSlidingActionLoading(false);
            post(new NotificationPluginController.ShowNotificationEvent(unlockReturnedEvent.getError().getErrorMessage()));
            // Cancel the delayed pin entry prompt
            cancelShowPinEntryWithDelay();
            return;
        }

        // leave form loading for a few seconds, unless the car is already rented
        long timeMillis = reservation.isRented() ? 0 : 3000;
        // Loading stays for 3000 ms on a reserved car and ends at once on a rented one. The
        // runnable runs on the main looper and checks view again because it may be null by the
        // time the delay ends.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (view == null)
                                    {
                                        return;
                                    }

                                    view.setSlidingActionLoading(false);
                                    // A flyout still in state 5 when the delay ends is moved to
                                    // state 4.
                                    if (view.getBottomFlyoutState() == 5)
                                    {
                                        view.setBottomFlyoutState(4);
                                    }
                                }
                            },
                            timeMillis);
        // Rebuilt right away, not after the delay, so the strategy reflects the unlock result
        // while the loading indicator is still shown.
        updateViewStateStrategy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarUnlockDelegateEvent event)
    {
        unlockCarIfNeeded();
    }

    public final void unlockCarIfNeeded()
    {
        // Consumes the sticky delegate event so the unlock is attempted once; with nothing pending
        // nothing happens. If the silent attempt is refused, the next LocationChangedEvent retries
        // it.
        CarUnlockDelegateEvent stickyEvent = SxEventBus.removeSticky(CarUnlockDelegateEvent.class);
        if (stickyEvent == null)
        {
            return;
        }

        if (!onUnlockCar(false))
        {
            shouldUnlockOnLocationChanged = true;
        }
    }

    @Subscribe
    public void onEvent(PinEntryFragmentAttachedEvent event)
    {
        // Only a detach of the PIN entry fragment matters; it returns the flyout to state 4.
        if (event.isAttached())
        {
            return;
        }
        view.setBottomFlyoutState(4);
    }

    public boolean onUnlockCar(boolean shouldPostEvent)
    {
        // Tracked before the check, so refused attempts are counted as well.
        trackCarUnlockOrTakeOver();

        // The check runs only when the current strategy asks for it; with no strategy yet the
        // unlock is sent unchecked. shouldPostEvent is passed as showErrors, while the network
        // check and denied-event posting are always on.
        if (currentViewStateStrategy != null && currentViewStateStrategy.shouldCheckIsCarUnlockPossible() &&
            !isCarUnlockPossible(shouldPostEvent, true, true))
        {
            return false;
        }

        view.setSlidingActionLoading(true);
        // Loading stays on until a CarUnlockReturnedEvent stops it.
        post(new CarUnlockEvent(reservation.getCar()));
        return true;
    }

    /**
     * Checks if the car unlock is possible.
     *
     * @param showErrors Defines if any error will be shown (also the location dialog or toast)
     * @param checkNetwork Defines if it should verify the internet connection.
     * @param postEvents Defines if there will be posted the car unlock denied event.
     *
     * @return true when the car unlock is possible
     */
    public boolean isCarUnlockPossible(boolean showErrors, boolean checkNetwork, boolean postEvents)
    {
        // Checks run in a fixed order and the first decisive one wins: no car, then rented (always
        // possible, skipping all location checks), then location permission, then either take-over
        // readiness for handshakes or connectivity and unlock distance for the rest.
        if (reservation == null || reservation.getCar() == null)
        {
            return false;
        }

        if (reservation.isRented())
        {
            return true;
        }

        if (!isLocationPermissionEnabled(showErrors))
        {
            return false;
        }

        // Handshake reservations skip the connectivity and distance checks; only take-over
        // readiness counts.
        if (reservation.isHandshake())
        {
            if (! reservation.isReadyForTakeOver())
            {
                if (showErrors)
                {
                    showHandshakeNotReadyForTakeOverNotification();
                }
                return false;
            }
        }
        else
        {
            if (! LocationUtils.checkGpsOrNetworkStatus(showErrors, checkNetwork))
            {
                if (postEvents)
                {
                    post(new CarUnlockDeniedEvent(CarUnlockDeniedEvent.Cause.LOCATION_CONNECTION));
                }
                return false;
            }

            // Outside the unlock radius or without a location fix. The too-far message and
            // LOCATION_RADIUS event are produced only when the GPS status check passes; the result
            // is false either way.
            if (!isInsideLockUnlockDistance())
            {
                if (LocationUtils.checkGpsStatus(showErrors))
                {
                    if (showErrors)
                    {
                        showUnlockDistanceTooFarNotification();
                    }
                    if (postEvents)
                    {
                        post(new CarUnlockDeniedEvent(CarUnlockDeniedEvent.Cause.LOCATION_RADIUS));
                    }
                }
                return false;
            }
        }

        return true;
    }

    public final boolean isLocationPermissionEnabled(boolean showErrors)
    {
        // showErrors drives both permission flags, and a PermissionGrantedEvent of type LOCATION
        // tagged with this presenter's TAG is handed over.
        return permissionsUtils.checkPermissionLocation(showErrors, showErrors, new PermissionGrantedEvent(PermissionType.LOCATION, TAG), null);
    }

    public final boolean isInsideLockUnlockDistance()
    {
        // No location fix counts as outside. distanceChecker must already exist;
        // setupDistanceCheckerIfNeeded creates it on the first ReservationChangedEvent.
        Location myLocation = LocationUtils.getCurrentLocation();
        return myLocation != null && distanceChecker.isInsideDistance(myLocation, getCurrentPosition(reservation.getCar()));
    }

    public final void showUnlockDistanceTooFarNotification()
    {
        String format = DnApplication.getResourceFactory().getString(R.string.dialog_unlock_distance_too_far_text);
        // The message is formatted with the literal 150, not with the checker's configured
        // distance.
        String message = String.format(format, 150);
        post(new NotificationPluginController.ShowNotificationEvent(message));
    }

    public final void showHandshakeNotReadyForTakeOverNotification()
    {
        String format = DnApplication.getResourceFactory().getString(R.string.dialog_take_over_not_available_text);
        post(new NotificationPluginController.ShowNotificationEvent(format));
    }

    public SxDnLocation getCurrentPosition(SxDnCar car)
    {
        // Wraps the raw car in the Car model to read its current position.
        return new Car(car).getCurrentPosition();
    }

    @Subscribe
    public void onEvent(ShowCarFuelingTutorialEvent event)
    {
        if (reservation != null && reservation.getCar() != null)
        {
            post(new CarRefuelDoRunEvent(reservation.getCar()));
        }
    }

    public void setReadOnlyReservationOptions()
    {
        // Clears the editable items and hands the view an empty list so none stay visible, then
        // rebuilds the read-only labels. The count comes first because shouldLimitWidth reads it
        // for every label and the fallback item depends on it.
        reservationOptionsListItems.clear();
        view.setReservationOptionsListItems(reservationOptionsListItems);
        view.clearReservationOptionsReadOnlyLayout();
        reservationOptionsCount = getReadOnlyReservationOptionsCount();
        addAccountReadOnlySwitchItem();
        addDestinationReadOnlyItem();
        addInsuranceReadOnlyItem();
        addPackagesReadOnlyItem();
        addHandshakeReadOnlyItem();
        addNoActiveOptionsReadOnlyItemIfNeeded();
    }

    /**
     * Counts one per active feature, so 0 to 5. Example: a business trip with a destination and
     * insurance gives 3, which makes shouldLimitWidth true for each label.
     */
    public final int getReadOnlyReservationOptionsCount()
    {
        int count = 0;
        if (reservation.isBusinessTrip())
        {
            count++;
        }
        if (reservation.hasDestination())
        {
            count++;
        }
        if (reservation.hasInsurance())
        {
            count++;
        }
        if (reservation.hasPackage())
        {
            count++;
        }

        if (reservation.isHandshakeDestination())
        {
            count++;
        }

        return count;
    }

    public final void addAccountReadOnlySwitchItem()
    {
        if (!reservation.isBusinessTrip())
        {
            return;
        }
        int accountIconResource = R.drawable.ic_fastlane_plan_trip_booked_business_trip;
        view.addReadOnlyReservationOption(DnApplication.getResourceFactory().getString(R.string.word_business),
                                          accountIconResource,
                                          shouldLimitWidth());
    }

    public final void addDestinationReadOnlyItem()
    {
        if (!reservation.hasDestination())
        {
            return;
        }
        int destinationIconResource = R.drawable.ic_fastlane_plan_trip_booked_destination;
        view.addReadOnlyReservationOption(reservation.getDestinationAddress(),
                                          destinationIconResource,
                                          shouldLimitWidth());
    }

    public final void addHandshakeReadOnlyItem()
    {
        if (!reservation.isHandshakeDestination())
        {
            return;
        }
        int destinationIconResource = R.drawable.ic_fastlane_plan_trip_booked_handshake;
        view.addReadOnlyReservationOption(DnApplication.getResourceFactory().getString(R.string.plantrip_destination_handshake_tip_text),
                                          destinationIconResource,
                                          shouldLimitWidth());
    }

    public final void addInsuranceReadOnlyItem()
    {
        if (!reservation.hasInsurance())
        {
            return;
        }
        int insuranceIconResource = R.drawable.ic_fastlane_plan_trip_booked_cdw;
        view.addReadOnlyReservationOption(DnApplication.getResourceFactory().getString(R.string.plantrip_overview_insurance_text),
                                          insuranceIconResource,
                                          shouldLimitWidth());
    }

    public final void addPackagesReadOnlyItem()
    {
        if (!reservation.hasPackage())
        {
            return;
        }
        // Hourly packages get the hourly icon; every other package type gets the partner icon.
        int packageIconResource = reservation.getPackageType() == SxDnReservationOptionsSelectedPackage.Type.HOURLY ? R.drawable.ic_fastlane_plan_trip_booked_hourly_package : R.drawable.ic_fastlane_plan_trip_booked_partner_package;
        view.addReadOnlyReservationOption(reservation.getPackageName(),
                                          packageIconResource,
                                          shouldLimitWidth());
    }

    public final void addNoActiveOptionsReadOnlyItemIfNeeded()
    {
        if (reservationOptionsCount > 0)
        {
            return;
        }
        // Added only when no option is active, with 0 passed as the icon resource.
        view.addReadOnlyReservationOption(DnApplication.getResourceFactory().getString(R.string.plantrip_reservation_options_fallback_text),
                                          0,
                                          shouldLimitWidth());
    }

    // Show handover dialog while handing over or when the reservation is in handover driving
    public final void postHandoverOverlayIfRequired()
    {
        // Runs on every ReservationChangedEvent, so the dialog event is posted again with each
        // update while in these states.
        if (actionStatus == ReservationChangedEvent.ActionStatus.HANDING_OVER ||
            reservation.getStatus() == SxDnReservation.Status.HANDOVER_DRIVING)
        {
            post(new ShowReservationHandoverDialogEvent());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationParkReturnedEvent parkReservationReturnedEvent)
    {
        // Sticky, so a result posted before registration still stops loading and clears the
        // PARKING marker.
        view.setSlidingActionLoading(false);
        pendingActions.remove(ReservationChangedEvent.ActionStatus.PARKING);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationEndReturnedEvent endReservationReturnedEvent)
    {
        // Sticky like the park result; clears the ENDING marker.
        view.setSlidingActionLoading(false);
        pendingActions.remove(ReservationChangedEvent.ActionStatus.ENDING);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationHandoverReturnedEvent handoverReservationReturnedEvent)
    {
        // Sticky like the park result; clears the HANDING_OVER marker.
        view.setSlidingActionLoading(false);
        pendingActions.remove(ReservationChangedEvent.ActionStatus.HANDING_OVER);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Handle3DSReserveACarEvent handle3DSEvent)
    {
        // Only a successful 3DS result, with a view attached and a 3DS reservation, turns on the
        // non-sliding button's loading.
        if (view == null || !handle3DSEvent.isSuccess())
        {
            return;
        }

        if(reservation != null && reservation.getHas3DS())
        {
            view.setNonSlidingActionLoading(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowReservationOverflowEvent overlayEvent)
    {
        // Only the more-button is tracked; every overflow event then opens the options with false.
        if (overlayEvent.isMoreButtonClicked())
        {
            trackOverflowOptionsOverlayClicked();
        }
        view.showOverflowOptions(false);
    }

    @Override
    public void showBasic()
    {
        // Tracking is called before the view changes; trackShowBasic picks its label from
        // view.isCollapsed().
        stateChangedToBasic();
        view.showBasic();
    }

    @Override
    public void showCollapsed()
    {
        // Overflow options overlay should not be collapsed and keeps the current layout
        if (view.isOverflowOptionsOverlayVisible())
        {
            return;
        }
        stateChangedToCollapsed();
        view.showCollapsed();
    }

    @Override
    public void showExpanded()
    {
        stateChangedToExpanded();
        view.showExpanded();
    }

    @Override
    public void stateChangedToBasic()
    {
        trackShowBasic();
    }

    @Override
    public void stateChangedToCollapsed()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "FlyoutBasicToCollapsed");
    }

    @Override
    public void stateChangedToExpanded()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "FlyoutBasicToExpanded");
    }

    @Override
    public void dismiss()
    {
        view.dismiss();
    }

    @Override
    public void stop()
    {
        // The reservation timer is stopped before the base class teardown.
        stopTimer();
        super.stop();
    }

    public void onProlongReservation()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "ProlongClick");

        // Reads the reservation from ReservationUtils rather than the field, so it works even when
        // no ReservationChangedEvent has been handled yet, as on the expired-notification tap.
        final Reservation currentReservation = ReservationUtils.getReservation();
        if (currentReservation == null)
        {
            return;
        }

        if (!currentReservation.isProlongable())
        {
            return;
        }

        post(new ShowProlongReservationDialogEvent());
    }

    public final void onParkAndKeep()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "ParkClick");
        // Loading stays until the sticky ReservationParkReturnedEvent or a final pending status
        // stops it.
        view.setSlidingActionLoading(true);
        post(new ReservationDoParkEvent());
    }

    public void onEndRental()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "EndRentalClick");
        view.setSlidingActionLoading(true);
        // The first argument is null; the second says whether the reservation carries an
        // additional end-rental fee.
        post(new ReservationDoEndEvent(null,
                                       reservation.hasAdditionalEndRentalFee()));
    }

    public void onHandover()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "HandOverClick");
        view.setSlidingActionLoading(true);
        post(new ReservationDoHandoverEvent());
    }

    public void onCancelReservation()
    {
        // Tracked first, so the click counts even without a reservation; the dialog receives the
        // reservation and false.
        trackCancelClicked();
        if (reservation == null)
        {
            return;
        }
        post(new ShowCancelReservationDialogEvent(reservation,
                                                  false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarUnlockAcceptedEvent event)
    {
        // A fresh unlock resets the flag so the PIN prompt may show again. The future of the
        // prompt, delayed by 3000, is kept so an unlock error or an earlier display on refresh can
        // cancel it.
        pinEntryWasShown = false;
        scheduledFutureEvent = SxEventBus.getInstance().postDelayed(new ShowPinEntrySectionOrHintEvent(), 3000);
    }

    @Subscribe
    public void onEvent(ShowPinEntrySectionOrHintEvent event)
    {
        showPinEntrySectionOrHintIfNecessaryAndStoreResult();
    }

    public final void showPinEntryScreenOnReservationRefreshIfNecessary()
    {
        // Only for rental-ready reservations whose prompt has not been shown. After showing it
        // now, the delayed prompt from CarUnlockAcceptedEvent is cancelled so it does not appear a
        // second time.
        if (!reservation.isRentalReady() || pinEntryWasShown)
        {
            return;
        }
        showPinEntrySectionOrHintIfNecessaryAndStoreResult();
        cancelShowPinEntryWithDelay();
    }

    public final void cancelShowPinEntryWithDelay()
    {
        // Cancels only a future still pending; cancel(true) may interrupt it if it is already
        // running.
        if (scheduledFutureEvent != null && !scheduledFutureEvent.isDone() && !scheduledFutureEvent.isCancelled())
        {
            scheduledFutureEvent.cancel(true);
        }
    }

    public final void showPinEntrySectionOrHintIfNecessaryAndStoreResult()
    {
        // The flag is only ever set to true here, so a false result keeps an earlier true;
        // CarUnlockAcceptedEvent and restoreSavedInstanceState are what set it back.
        if (PinEntryEventExtensionsKt.showPinEntrySectionOrHintIfNecessary(false, pinEntryWasShown))
        {
            pinEntryWasShown = true;
        }
    }

    @Override
    public void onTimeUpdated(String duration,
                              int progress)
    {
        // Called by ReservationTimeHelper with a formatted duration and a progress value; ignored
        // when no view is attached.
        if(view == null)
        {
            return;
        }
        view.updateChronometerTime(duration);
        updateChronometerDescriptionAndProgress(progress);
    }

    @Override
    public void onTimePassed(String duration)
    {
        // Shows the final duration with progress 0, then signals the end of the countdown for
        // reservations still reserved.
        onTimeUpdated(duration,
                      0);
        postReservationCountdownFinishedEventIfNeeded();
    }

    public final void postReservationCountdownFinishedEventIfNeeded()
    {
        // Only reserved or reserved-paid reservations post the finished event; all other statuses
        // post nothing.
        if (reservation.isReserved() || reservation.isReservedPaid())
        {
            SxEventBus.postEvent(new ReservationCountdownFinishedEvent());
        }
    }

    public void onChronometerTick(long chronometerBase)
    {
        if(view == null || reservation == null)
        {
            return;
        }
        // Elapsed time since the base, in milliseconds: base 100000 and now 160000 give 60000,
        // formatted with the package flag.
        long rentedTime = SystemClock.elapsedRealtime() - chronometerBase;
        view.updateChronometerTime(DateTimeUtils.getFormattedTime(rentedTime, true, reservation.hasPackage()));
    }

    public final void updateChronometerDescriptionAndProgress(int progress)
    {
        // Description and progress apply only to rented reservations. Without a package a fixed
        // text is shown and progress is left unchanged; with one, the text names the package
        // duration and switches to the overtime wording once the package has expired.
        if(!reservation.isRented())
        {
            return;
        }

        if (!reservation.hasPackage())
        {
            view.setChronometerDescriptionText(R.string.reservation_flyout_rented_timer_description_text);
            return;
        }

        String descriptionText;
        if (reservation.isPackageExpired())
        {
            descriptionText = String.format(DnApplication.getResourceFactory().getString(R.string.reservation_flyout_rented_timer_package_overtime_description_text), reservation.getPackageDurationInfo());
        }
        else
        {
            descriptionText = String.format(DnApplication.getResourceFactory().getString(R.string.reservation_flyout_rented_timer_package_description_text), reservation.getPackageDurationInfo());
        }
        view.setChronometerDescriptionText(descriptionText);
        view.setChronometerProgress(progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowReservationLoadingEvent event)
    {
        view.setFlyoutLoadingVisibility(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PendingActionStatusUpdatedEvent event)
    {
        // PENDING is not final, so nothing is cleared and the sticky event stays in place.
        if (event.getStatus() == SxDnActionStatus.Status.PENDING)
        {
            return;
        }

        removePendingActionState(event.getActionType());
        // The sticky event is removed so a final status is not delivered again to the next
        // subscriber.
        removeStickyPendingActionStatusUpdatedEvent();
        ReservationUtils.postIdleReservation();

        // An unlock on a car that is not rented keeps loading on; on SUCCESS or FAILED the
        // CarUnlockReturnedEvent posted below stops it, and onActionFailed stops it for TIMEOUT
        // and ERROR.
        if (!isUnlockCarAction(event) || reservation.isRented())
        {
            view.setSlidingActionLoading(false);
        }

        // SUCCESS also requests a reservation refresh before posting the completed event, FAILED
        // only posts it, and TIMEOUT and ERROR go to onActionFailed.
        switch (event.getStatus())
        {
            case SUCCESS:
                post(new ReservationRefreshDoRunEvent());
                // SUCCESS also posts the completed event
            case FAILED:
                postPendingActionCompletedEvent(event.getActionType(),
                                                event.getError());
                break;
            case TIMEOUT:
            case ERROR:
                onActionFailed(event);
        }
    }

    public final boolean isUnlockCarAction(PendingActionStatusUpdatedEvent event)
    {
        return event.getActionType() == PendingActionType.UNLOCK;
    }

    public final boolean isPinAction(PendingActionStatusUpdatedEvent event)
    {
        return event.getActionType() == PendingActionType.PIN;
    }

    public final void onActionFailed(PendingActionStatusUpdatedEvent event)
    {
        // PIN failures go back to the PIN flow as a PostPinReturnedEvent with no result. Others
        // show the error, stop loading, and then either feed an unlock error into the
        // CarUnlockReturnedEvent handler or dismiss the overlay after a delay of 1000.
        if (isPinAction(event))
        {
            post(new PostPinReturnedEvent(null,
                                          event.getError()));
        }
        else
        {
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
            view.setSlidingActionLoading(false);

            if (isUnlockCarAction(event))
            {
                post(new CarUnlockReturnedEvent(event.getError(),
                                                null));
            }
            else
            {
                postDelayed(new ReservationFlyoutDismissOverlayEvent(),
                            1000);
            }
        }
    }

    public final void updateReservedCar(ReservationChangedEvent.ActionStatus currentStatus)
    {
        // The prolong button and the car info both come from the wrapped car; the address is shown
        // only while the reservation is not rented.
        Car reservedCar = CarWrapperUtils.wrapCar(reservation.getCar());
        setProlongReservationVisibility(currentStatus,
                                        reservation,
                                        reservedCar);
        view.updateCarInfo(reservedCar,
                           shouldShowAddress());
    }

    public final void stopTimer()
    {
        // Does nothing before the helper has been created.
        if (reservationTimeHelper == null)
        {
            return;
        }
        reservationTimeHelper.stopTimer();
    }

    public final void updateReservationTime()
    {
        // Syncs the displayed time with the times received in the Reservation object.

        if (view == null)
        {
            return;
        }

        // Both time sources stop first, so a previous reservation's chronometer or timer does not
        // keep running next to the new one.
        view.stopChronometer();
        stopTimer();

        // Start chronometer for rental
        if (!reservation.hasPackage() && reservation.getRentalTime() != null)
        {
            view.setChronometerDescriptionText(R.string.reservation_flyout_rented_timer_description_text);
            // Elapsed time uses the reservation's system time, not the device's wall clock: system
            // time 12:30 and rental time 12:00 give 1,800,000 ms, so the base is set that far back
            // and the chronometer shows 30 minutes at once.
            long rentedTime = reservation.getSystemTime().getTimeInMillis() - reservation.getRentalTime().getTimeInMillis();
            view.startChronometerWithBaseTime(SystemClock.elapsedRealtime() - rentedTime);
        }

        // Start chronometer and set the progress bar for an expired package
        if (reservation.hasPackage() && reservation.isPackageExpired())
        {
            // Same for overtime: a system time 10 minutes past package expiry sets the base
            // 600,000 ms back, and progress is passed as 0.
            long packageOvertime = reservation.getSystemTime().getTimeInMillis() - reservation.getPackageExpirationTime().getTimeInMillis();
            view.startChronometerWithBaseTime(SystemClock.elapsedRealtime() - packageOvertime);
            updateChronometerDescriptionAndProgress(0);
        }

        // Show the time to arrival used for handshake
        Car reservedCar = CarWrapperUtils.wrapCar(reservation.getCar());
        // This chain runs for every reservation, apart from the chronometer blocks above:
        // handshake arrival time first, then the paid expiry date, else the countdown timer.
        if (reservedCar.canDoHandshake())
        {
            String readableTime = DateTimeUtils.timeIntervalHoursMinutesFormatted(reservation.getSystemTime().getTime(), reservedCar.getEstimatedArrivalTime().getTime());
            view.updateTimeToArrival(readableTime);
        }

        // Show the expiration date for paid reservations
        else if (reservation.isReservedPaid() || reservation.isPaidPaymentUnverified())
        {
            String expirationDateFormatted = DateTimeUtils.formattedLocaleTime(reservation.getReservedUntil().getTime());
            view.setReservationExpirationDate(expirationDateFormatted);
        }
        // Otherwise run the reservation timer
        else
        {
            // reservationTimeHelper exists here because the ReservationChangedEvent handler sets
            // it up before calling this.
            reservationTimeHelper.refreshTimer(reservation);
        }
    }

    public final void setupDistanceCheckerIfNeeded()
    {
        // Created once from the first reservation's unlock distance; later reservations keep the
        // same checker.
        if (distanceChecker != null)
        {
            return;
        }
        distanceChecker = new DistanceChecker(reservation.getUnlockDistance());
    }

    public final void setupReservationTimeHelperIfNeeded()
    {
        // Created once, with this presenter as the listener for its time callbacks.
        if (reservationTimeHelper != null)
        {
            return;
        }
        reservationTimeHelper = new ReservationTimeHelper(this);
    }

    public final boolean shouldShowAddress()
    {
        return !reservation.isRented();
    }

    public final void setProlongReservationVisibility(ReservationChangedEvent.ActionStatus actionStatus,
                                                      Reservation reservation,
                                                      Car reservedCar)
    {
        boolean shouldShowProlongBtn;
        // Hidden for handshake-capable cars and while a prolong is in progress; otherwise shown
        // only for a reserved, prolongable reservation in a city that allows prolonging.
        if (reservedCar.canDoHandshake() ||
            actionStatus == ReservationChangedEvent.ActionStatus.PROLONGING)
        {
            shouldShowProlongBtn = false;
        }
        else
        {
            shouldShowProlongBtn = reservation.isReserved() &&
                                   reservation.isProlongable() &&
                                   isProlongAvailableInSelectedCity();
        }
        view.setProlongReservationVisibility(shouldShowProlongBtn);
    }

    public final boolean isProlongAvailableInSelectedCity()
    {
        // Without a sticky selected city, or with a null city, prolonging counts as unavailable.
        CitySelectedEvent citySelectedEvent = SxEventBus.getSticky(CitySelectedEvent.class);
        if (citySelectedEvent != null && citySelectedEvent.getCity() != null)
        {
            return citySelectedEvent.getCity().isProlongAvailable();
        }
        return false;
    }

    public final void trackCheckDamages()
    {
        // Rental-ready reservations get their own label; a null reservation gets the generic one.
        if (reservation != null && reservation.isRentalReady())
        {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                       "DamagesFeatureClickRentalReady");
        }
        else
        {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                       "DamagesFeatureClick");
        }
    }

    public final void trackCarUnlockOrTakeOver()
    {
        new AnalyticsTemplate()
        {
            @Override
            public void doExecute()
            {
                // Label priority: handshake take-over, then parked rental, then reserved unlock
                // with a distance bucket, where cars in a parking space get their own action. The
                // distance is also sent as the value, truncated to whole meters; without a
                // location fix the label is n/a with value 0.
                if (reservation != null && reservation.isHandshake())
                {
                    AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                               "TakeOverCarClick");
                    return;
                }

                if (reservation != null && reservation.isParked())
                {
                    AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                               "UnlockRentedCarClick");
                    return;
                }

                Location myLocation = LocationUtils.getCurrentLocation();
                if (myLocation != null)
                {
                    float distance = distanceChecker.getDistanceInMetersBetweenLocations(LocationUtils
                                                                                                 .getCurrentLocation(), getCurrentPosition(reservation.getCar()));
                    String distanceRange = TrackingExtensionsKt.getUnlockDistanceRange(distance);
                    String action = reservation.getCar().isInParkingSpace() ? "UnlockReservedParkingSpaceCarClick" : "UnlockReservedCarClick";
                    AnalyticsHelper.trackSimpleAnalyticsEvent("Reservation",
                                                              action,
                                                              distanceRange,
                                                              (long) distance);
                }
                else
                {
                    AnalyticsHelper.trackSimpleAnalyticsEvent("Reservation",
                                                              "UnlockReservedCarClick",
                                                              "n/a",
                                                              0L);
                }
            }
        }.execute();
    }

    public final void trackOverflowOptionsOverlayClicked()
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "MoreButtonClick");
    }

    public final void trackShowBasic()
    {
        new AnalyticsTemplate()
        {
            @Override
            public void doExecute()
            {
                // Collapsed gives FlyoutCollapsedToBasic; any other state gives
                // FlyoutExpandedToBasic.
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                           view.isCollapsed() ? "FlyoutCollapsedToBasic" : "FlyoutExpandedToBasic");
            }
        }.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavigateToCarEvent navigateToCarEvent)
    {
        // Tracked before the null check; navigation targets the car's location and uses its name.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   "NavigateFeatureClick");

        if (reservation == null || reservation.getCar() == null)
        {
            return;
        }

        final DoNavigateToEvent doNavigateToEvent = new DoNavigateToEvent(LocationFactory.from(reservation.getCar()),
                                                                          reservation.getCar().getName());
        post(doNavigateToEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarBlinkSignalEvent event)
    {
        // The label depends on whether the reservation is PARKED. BLINKING joins pendingActions
        // before the strategy rebuild; CarBlinkSignalReturnedEvent removes it and shows any error.
        trackSignalToCar(SxDnReservation.Status.PARKED.equals(reservation.getStatus()));

        pendingActions.add(ReservationChangedEvent.ActionStatus.BLINKING);
        updateViewStateStrategy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarBlinkSignalReturnedEvent event)
    {
        if (event.getError() != null)
        {
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
        }
        pendingActions.remove(ReservationChangedEvent.ActionStatus.BLINKING);
    }

    public final void trackSignalToCar(boolean parked)
    {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation",
                                                                   parked ? "SignalFeatureClickParked" : "SignalFeatureClick");
    }

    public final void toggleReservationOptions()
    {
        // Replaces the reservation field with ReservationUtils' current reservation. Options apply
        // only to reservations that can plan a trip; then exactly one of items, error or loading
        // is shown.
        reservation = ReservationUtils.getReservation();
        if (reservation == null)
        {
            return;
        }
        if (!reservation.canPlanTrip())
        {
            return;
        }
        if (ReservationUtils.isReservationOptionsExist())
        {
            reservationOptions = new ReservationOptions(ReservationUtils.getCurrentReservationOptions());
            refreshListItems();
        }
        else if (ReservationUtils.isReservationOptionsError())
        {
            view.setReservationOptionsErrorVisibility(true);
        }
        else
        {
            view.setReservationOptionsLoadingVisibility(true);
        }
    }

    public final void refreshListItems()
    {
        // Width is computed before the items are created because each item receives it; the row
        // order is account, destination, insurance, packages.
        reservationOptionsListItems.clear();
        calculateReservationItemWidth();
        addAccountSwitchItem();
        addDestinationItem();
        addInsuranceItem();
        addPackagesItem();
        view.setReservationOptionsListItems(reservationOptionsListItems);
    }

    public final void calculateReservationItemWidth()
    {
        int availableReservationOptionsCount = getAvailableReservationOptionsCount();
        int dividerSpace = getDividerSpace(availableReservationOptionsCount);
        float items = getReservationOptionsFlyoutItemsCount(availableReservationOptionsCount);
        // Example with assumed sizes, screen 1080 px and divider dimensions 16 and 8. Three
        // options: 2 * 16 + 8 * 2 = 48, and (1080 - 48) / 3 = 344. Four options: 16 + 8 * 2 = 32,
        // and (1080 - 32) / 2.5 = 419.2, truncated to 419.
        reservationOptionsItemWidth = (int) ((float) (ViewUtils.getDisplayMetrics().widthPixels - dividerSpace) / items);
    }

    public final int getAvailableReservationOptionsCount()
    {
        // Destination is counted unconditionally, so the result lies between 1 and 4.
        int count = 1; // destination is always present
        if (reservationOptions.hasAccounts())
        {
            count++;
        }
        if (reservationOptions.hasInsurance())
        {
            count++;
        }
        if (reservationOptions.hasHourlyPackages() || reservationOptions.hasPartnerPackages())
        {
            count++;
        }
        return count;
    }

    public final int getDividerSpace(int availableReservationOptionsCount)
    {
        int itemDividerDimension = DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_Reservation_Options_Edges_Item_Divider);
        int edgeDividerDimension = DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_Reservation_Options_Item_Divider);
        // Above three options the space is one itemDividerDimension plus two edgeDividerDimension;
        // up to three it is two itemDividerDimension plus one edgeDividerDimension per gap between
        // items.
        return availableReservationOptionsCount > 3 ? itemDividerDimension + (edgeDividerDimension * 2) : (itemDividerDimension * 2) + (edgeDividerDimension * (availableReservationOptionsCount - 1));
    }

    public final float getReservationOptionsFlyoutItemsCount(int availableReservationOptionsCount)
    {
        // More than three options divides the width by 2.5; otherwise by the option count.
        return availableReservationOptionsCount > 3 ? 2.5f : availableReservationOptionsCount;
    }

    public final void addAccountSwitchItem()
    {
        if (!reservationOptions.hasAccounts())
        {
            return;
        }
        // isBusiness compares BUSINESS with the selected account's identifier; the item is
        // editable unless the reservation marks the account read-only.
        SxDnAccount currentAccount = reservationOptions.getSelectedAccount();
        boolean isBusiness = SxDnAccountType.BUSINESS.equals(currentAccount.getIdentifier());
        reservationOptionsListItems.add(PlanTripListItemFactory.INSTANCE.newAccountTypeItem(isBusiness,
                                                                                            reservationOptionsItemWidth,
                                                                                            ! reservation.isReadOnlyAccount()));
    }

    public final void addDestinationItem()
    {
        String destination = reservationOptions.getDestinationAddress();
        // The destination item is always added, marked when the options describe a handshake
        // reservation.
        boolean hasHandshakeDestination = reservationOptions.isHandshakeReservation();
        reservationOptionsListItems.add(PlanTripListItemFactory.INSTANCE.newDestinationItem(destination,
                                                                                            hasHandshakeDestination,
                                                                                            reservationOptionsItemWidth));
    }

    public final void addInsuranceItem()
    {
        if (!reservationOptions.hasInsurance())
        {
            return;
        }
        // The price subtitle appears only when insurance is selected; otherwise the subtitle stays
        // null.
        String subtitle = null;
        if (reservationOptions.isInsuranceSelected())
        {
            subtitle = String.format(DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_subtitle_text), reservationOptions.getInsurancePrice());
        }
        com.dn.drivenow.appkit.model.SxDnInsurance insuranceTitle = reservationOptions.getReservationOptionsData().getInsurance();
        reservationOptionsListItems.add(PlanTripListItemFactory.INSTANCE.newInsuranceItem(subtitle,
                                                                                          insuranceTitle,
                                                                                          reservationOptionsItemWidth));
    }

    public final void addPackagesItem()
    {
        if (!reservationOptions.hasHourlyPackages() && !reservationOptions.hasPartnerPackages())
        {
            return;
        }
        reservationOptionsListItems.add(createPackagesItem());
    }

    public final GenericListItemFlyoutReservationOption createPackagesItem()
    {
        // A selected hourly package wins, then a selected partner package, each titled by its
        // package; with none selected a generic item is built, flagged with whether hourly
        // packages exist.
        boolean hasBothPackages = reservationOptions.hasHourlyPackages() && reservationOptions.hasPartnerPackages();
        if (reservationOptions.isHourlyPackageSelected())
        {
            String packageName = reservationOptions.getSelectedHourlyPackage().getTitle();
            return PlanTripListItemFactory.INSTANCE.newGenericPackagesItem(hasBothPackages,
                                                                            true,
                                                                            packageName,
                                                                            reservationOptionsItemWidth);
        }

        if (reservationOptions.isPartnerPackageSelected())
        {
            String packageName = reservationOptions.getSelectedPartnerPackage().getTitle();
            return PlanTripListItemFactory.INSTANCE.newGenericPackagesItem(hasBothPackages,
                                                                            false,
                                                                            packageName,
                                                                            reservationOptionsItemWidth);
        }

        return PlanTripListItemFactory.INSTANCE.newGenericPackagesItem(hasBothPackages,
                                                                        reservationOptions.hasHourlyPackages(),
                                                                        reservationOptionsItemWidth);
    }

    public final boolean shouldLimitWidth()
    {
        // More than two read-only labels makes each one width-limited.
        return reservationOptionsCount > 2;
    }

    public final void updateViewStateStrategy()
    {
        // The current action status joins pendingActions; as a set it keeps a repeated status
        // once. Unlock possibility is evaluated silently, without errors, network check or events.
        pendingActions.add(actionStatus);

        ViewStateStrategy viewStateStrategy = viewStateStrategyFactory.createViewStateStrategy(view,
                                                   reservation,
                                                   pendingActions,
                                                   isCarUnlockPossible(false, false, false));
        // A null strategy leaves the current one and its layout in place.
        if (viewStateStrategy == null)
        {
            return;
        }
        viewStateStrategy.applyStrategy();
        // The default flyout state is applied only with the very first strategy, not on later
        // rebuilds.
        if (currentViewStateStrategy == null)
        {
            viewStateStrategy.applyFlyoutDefaultState();
        }
        currentViewStateStrategy = viewStateStrategy;
    }

    public void checkUserLogin()
    {
        if (!DnApplication.isUserLoggedInSession() &&
            !DnApplication.isUserLoggedInPreferences())
        {
            post(new ReservationChangedEvent(new Reservation(SxDnReservation.Status.RESERVATION_NONE)));
        }
    }

    /**
     * Marker event posted with a delay once an unlock is accepted; its private constructor limits
     * creation to the presenter, and as an inner class each instance holds a reference to the
     * presenter.
     */
    public class ShowPinEntrySectionOrHintEvent
    {
        private ShowPinEntrySectionOrHintEvent() {}
    }

    /**
     * Bundle keys for the saved flyout state and the PIN flag.
     */
    private static final String EXTRA_STATE = "flyout_state";
    private static final String PIN_ENTRY_WAS_SHOWN = "pin_entry_was_shown";
    public static final String TAG = "ReservationFlyoutPresenter";

    /**
     * Latest reservation, set by ReservationChangedEvent and by toggleReservationOptions.
     */
    public Reservation                                          reservation;
    /**
     * Action status from the last ReservationChangedEvent; added to pendingActions on each
     * strategy rebuild.
     */
    public ReservationChangedEvent.ActionStatus actionStatus;
    public ReservationTimeHelper                                reservationTimeHelper;
    public DistanceChecker                                      distanceChecker;
    /**
     * True once the PIN entry section or hint was shown for the current unlock; kept across saved
     * instance state.
     */
    public boolean pinEntryWasShown = false;
    public ReservationOptions reservationOptions;
    public final List<GenericListItem> reservationOptionsListItems = new ArrayList<>();
    /**
     * Number of active read-only options, set by setReadOnlyReservationOptions and read by
     * shouldLimitWidth.
     */
    public int reservationOptionsCount = 0;
    /**
     * Width in pixels for each editable option item, set by calculateReservationItemWidth before
     * items are built.
     */
    public int reservationOptionsItemWidth;

    /**
     * Future of the delayed PIN prompt; null until the first accepted unlock.
     */
    public ScheduledFuture scheduledFutureEvent;

    /**
     * Set when a delegated unlock was refused; cleared once the retry runs on the next location
     * change.
     */
    public boolean shouldUnlockOnLocationChanged = false;

    /**
     * In-flight actions passed to the strategy factory; filled by updateViewStateStrategy and the
     * blink handler, emptied by the returned and pending-status events.
     */
    public final Set<ReservationChangedEvent.ActionStatus> pendingActions = new HashSet<>();
    public ViewStateStrategyFactory viewStateStrategyFactory = new ViewStateStrategyFactory();
    /**
     * Last applied strategy, null until the first one, which also sets the default flyout state;
     * read by onUnlockCar and trackCancelClicked.
     */
    public ViewStateStrategy currentViewStateStrategy;
    public final PermissionsUtils permissionsUtils = new PermissionsUtils();
}
