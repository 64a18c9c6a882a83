/*
 * Handles a reservation request from the event bus through to the resulting reservation state. A
 * ReservationRequestDoRunEvent arrives on a separate thread and is dropped if a request is running
 * or no auth token exists. Otherwise makeReservation checks that the car is still selected or
 * listed in a parking space, stores the event in lastRequestEvent, posts a sticky RESERVING state
 * and sends a handshake or plain reservation through the manager. The shared responseListener ends
 * the request and routes the result: success goes to onReservationReceived, and failure posts idle
 * state and then handleServerSideError, which maps server error codes to dialogs or notifications.
 * lastRequestEvent is shared by the error handler, the parking-list closer and the confirmation
 * update handler, which merges new confirmations into it and reposts it so the run path repeats.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnClientInfo;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.model.SxDnSpecialOfferTypeValue;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.event.RemoveUnavailableCarEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.ReservationRequestDoUpdateEvent;
import com.dn.drivenow.event.TrackAdjustEvent;
import com.dn.drivenow.event.action.ShowPlanTripOverviewEvent;
import com.dn.drivenow.event.action.dialog.ShowCardExpiredDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmRoamingGTCDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmValidDrivingLicenseDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowPaidReservationDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowVerifyPaymentDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ScheduleProlongNotificationEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ConfirmGtcDialogPayload;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.model.ThreedsOrigin;
import com.dn.drivenow.model.VerifyPaymentDialogPayload;
import com.dn.drivenow.plugin.cardetails.CarDetailsFragment;
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmHighDemandDialogEvent;
import com.dn.drivenow.plugincontroller.action.dialog.ShowDrinkAndDriveDialogEvent;
import com.dn.drivenow.util.DeviceUtils;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.ReservationExtensionsKt;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationRequestPluginController extends AbstractServerRequestPluginController {

    public final SxDnReservationManager reservationManager;
    /**
     * Set only by makeReservation after the availability check passes. The error handler, the
     * parking-list closer and the update handler read it later, so it always describes the most
     * recently sent request.
     */
    public ReservationRequestDoRunEvent lastRequestEvent;

    /**
     * One listener instance serves both handshake and plain requests. Success and failure call
     * endRequest first, so isRequestRunning stops rejecting new run events.
     */
    public SxDnReservationManager.OnReservationReceivedListener responseListener = new SxDnReservationManager.OnReservationReceivedListener() {
        @Override
        public void onSuccess(SxDnReservation sxReservation) {
            endRequest();

            // A success without a body posts nothing further; the request has already been ended
            // above.
            if (sxReservation == null) return;

            Reservation reservation = new Reservation(sxReservation);
            onReservationReceived(reservation);
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            // Idle is posted before error handling, so the RESERVING state is replaced even when a
            // dialog follows.
            postIdleReservationState();
            handleServerSideError(throwable);
        }
    };

    public ReservationRequestPluginController(SxDnReservationManager reservationManager) {
        this.reservationManager = reservationManager;
    }

    public final void closeCarInParkingSpaceSectionsIfNeeded() {
        if (!isParkingListCar(lastRequestEvent.getCar())) return;

        // Clearing the map selection and detaching the car details fragment only happens for a car
        // taken from a parking space list.
        postSticky(new MapItemSelectedEvent());
        post(new DetachFragmentEvent(CarDetailsFragment.class));
    }

    public final void handleServerSideError(Throwable error) {
        // Both values come from the last request. If either is missing, or the error is not a
        // server-side exception, the error message is shown as a plain notification.
        Car car = lastRequestEvent == null ? null : lastRequestEvent.getCar();
        SxDnAccountType accountType = lastRequestEvent == null ? null : lastRequestEvent.getAccountType();
        if (error == null || !isServerSideException(error) || car == null || accountType == null) {
            post(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(error)));
            return;
        }

        SxDnServerSideException serverSideException = (SxDnServerSideException) error;
        // The server's detail code picks the reaction. For example,
        // "reservation.car_already_reserved" removes the car and also shows the message, while
        // "reservation.confirm_gtc" puts the exception message into the dialog payload. Unlisted
        // codes fall to the default notification.
        String errorCode = serverSideException.getServerError().getErrorCodeDetail();
        switch (errorCode) {
            case "reservation.car_free_reservation_maximum":
            case "legacy.ERR_RESERVATIONS_FREQUENCY":
                post(new ShowPaidReservationDialogEvent(car, accountType));
                break;
            case "reservation.confirm_gtc":
                ConfirmGtcDialogPayload confirmGtcDialogPayload = new ConfirmGtcDialogPayload(car, lastRequestEvent.getAccountType(), error.getMessage());
                post(new ShowConfirmRoamingGTCDialogEvent(confirmGtcDialogPayload));
                break;
            case "reservation.confirm_valid_driving_license":
                post(new ShowConfirmValidDrivingLicenseDialogEvent(car, accountType));
                break;
            case "reservation.car_already_reserved":
                post(new RemoveUnavailableCarEvent(car));
                post(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(error)));
                break;
            case "reservation.alcohol_free_not_confirmed":
                post(new ShowDrinkAndDriveDialogEvent(car, accountType, serverSideException.getServerError()));
                break;
            case "pstack.reservation_high_demand_not_accepted":
                // The car is marked high demand before the dialog is posted, so the car handed to
                // the dialog already carries that offer type.
                car.setSpecialOfferType(SxDnSpecialOfferTypeValue.HIGH_DEMAND);
                post(new ShowConfirmHighDemandDialogEvent(car, accountType, serverSideException.getServerError()));
                break;
            case "legacy.ERR_ACCOUNT_BLOCKED_BY_EXPIRED_CARD":
                post(new ShowCardExpiredDialogEvent(ErrorUtils.getServerErrorMessage(error)));
                break;
            default:
                post(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(error)));
        }
    }

    public final boolean isCarAvailableForReservation(Car car) {
        // Checks if the car is still the selected map car or part of a parking space list.
        MapItemSelectedEvent mapItemSelectedEvent = getStickyEvent(MapItemSelectedEvent.class);
        // Both conditions read sticky events, so the result reflects the latest map selection and
        // parking list that were posted, not state kept in this class.
        return (mapItemSelectedEvent != null && mapItemSelectedEvent.isDriveNowCarSelected()
                && mapItemSelectedEvent.getCar().hasSameIdentifier(car))
                || isParkingListCar(car);
    }

    public final boolean isParkingListCar(Car car) {
        ParkingSpaceListUpdatedEvent parkingSpaceListUpdatedEvent =
                getStickyEvent(ParkingSpaceListUpdatedEvent.class);
        // With no sticky parking list, or a null list, no car can match.
        if (parkingSpaceListUpdatedEvent == null || parkingSpaceListUpdatedEvent.getParkingSpaceList() == null) return false;
        for ( ParkingSpace parkingSpace : parkingSpaceListUpdatedEvent.getParkingSpaceList() ) {
            if (parkingSpace.getCars() != null && parkingSpace.hasCar(car)) {
                return true;
            }
        }
        return false;
    }

    public final void makeReservation(ReservationRequestDoRunEvent event, String userAuthToken) {
        // If the car was deselected in the meantime, idle is posted and lastRequestEvent keeps its
        // previous value.
        if (!isCarAvailableForReservation(event.getCar())) {
            postIdleReservationState();
            return;
        }

        // Stored before sending, so a failure callback sees this request's car and account type.
        lastRequestEvent = event;
        postReservingReservationState();
        sendAppropriateReservationRequest(event.getCar(), event.getConfirmations(), userAuthToken, event.getAccountType());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationRequestDoUpdateEvent reservationRequestDoUpdateEvent) {
        // An update that arrives before any request has been made is ignored.
        if (lastRequestEvent == null) return;
        ReservationRequestConfirmations mergedConfirmations = lastRequestEvent.getConfirmations();
        // The update's confirmations are merged by the helper and set back on the stored event.
        // Reposting that event runs the ReservationRequestDoRunEvent handler again with the merged
        // set, provided no request is running.
        ReservationExtensionsKt.updateReservationConfirmations(mergedConfirmations, reservationRequestDoUpdateEvent.getConfirmations());

        lastRequestEvent.setConfirmations(mergedConfirmations);
        post(lastRequestEvent);
    }

    public final void onReservationReceived(Reservation reservation) {
        // Intermediate states are skipped entirely: no idle state and no success is posted.
        if (reservation.isIntermediateReservationState()) return;

        if (reservation.isNoReservation()) {
            postIdleReservationState();
            return;
        }

        post(new TrackAdjustEvent(TrackAdjustEvent.RESERVATION_EVENT_TOKEN));
        closeCarInParkingSpaceSectionsIfNeeded();
        postSuccessfullyMadeReservation(reservation);
        // With 3DS, the payment verification dialog is posted on the global bus instead of showing
        // the trip overview.
        if (reservation.getHas3DS()) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("SCA", "FlowStarted", ThreedsOrigin.CREATERESERVATION.toString());
            SxEventBus.postEvent(new ShowVerifyPaymentDialogEvent(new VerifyPaymentDialogPayload(reservation.getThreedsPaymentToken(), ThreedsOrigin.CREATERESERVATION)));
        } else {
            post(new ShowPlanTripOverviewEvent(reservation));
        }
    }

    public final void postIdleReservationState() {
        // Idle and reserving both carry a RESERVATION_NONE reservation. Only the RESERVING action
        // status tells them apart.
        postSticky(new ReservationChangedEvent(new Reservation(SxDnReservation.Status.RESERVATION_NONE)));
    }

    public final void postReservingReservationState() {
        Reservation reservation = new Reservation(SxDnReservation.Status.RESERVATION_NONE);
        postSticky(new ReservationChangedEvent(reservation).actionStatus(ReservationChangedEvent.ActionStatus.RESERVING));
    }

    public final void postSuccessfullyMadeReservation(Reservation reservation) {
        ReservationChangedEvent reservationChangedEvent = new ReservationChangedEvent(reservation);
        // The flag marks this sticky change as the direct result of a new reservation rather than
        // a later refresh.
        reservationChangedEvent.setAfterMakingReservation(true);
        postSticky(reservationChangedEvent);
        post(new ScheduleProlongNotificationEvent(reservationChangedEvent.getReservation()));
    }

    public final void sendAppropriateReservationRequest(Car car, ReservationRequestConfirmations confirmations, String token, SxDnAccountType lastKnownAccountType) {
        beginRequest();
        SxDnClientInfo sxDnClientInfo = DeviceUtils.INSTANCE.getDeviceClientInfo(DnApplication.getResourceFactory());
        // Handshake-capable cars also send the handshake identifier. Both branches pass the same
        // language code, client info and listener.
        if (car.canDoHandshake()) {
            reservationManager.postHandshakeReservation(token, car.getIdentifier(), car.getHandshakeInfo().getIdentifier(), confirmations, LanguageUtils.getUserLanguageCode(), lastKnownAccountType, sxDnClientInfo, responseListener);
        } else {
            reservationManager.postReservation(token, car.getIdentifier(), confirmations, LanguageUtils.getUserLanguageCode(), lastKnownAccountType, sxDnClientInfo,responseListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationRequestDoRunEvent event) {
        String userAuthToken = DnApplication.getUserAuthToken();
        // A run event that arrives while a request is in flight, or without a user token, is
        // dropped silently rather than queued.
        if (isRequestRunning() || userAuthToken == null) return;

        makeReservation(event, userAuthToken);
    }
}
