/*
 * Drives the car flyout from event bus events and user taps. It reads the current selection from
 * the sticky MapItemSelectedEvent. It keeps currentSelectedCar, which falls back to
 * initialSelectedCar, in step with each new car list. Login changes and login results set the
 * action buttons. Handshake updates redraw the visible car, and reservation changes either dismiss
 * the flyout or toggle the reserve progress indicator. A reserve tap, from the button or from a
 * deep link, is routed to a confirmation dialog, an account chooser or a direct private-account
 * reservation.
 */
package com.dn.drivenow.plugin.flyout.car;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnHandshakeInfo;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.HandshakeInfoChangedEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ReservationFlowFromDeepLinkEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.UserLoginRequestReturnedEvent;
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmCarSpecialOfferDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmHandshakeReservationDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugincontroller.action.dialog.ShowAccountTypeSwitchBeforeReservationEvent;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.SxEventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveNowCarFlyoutPresenter extends BaseCarFlyoutPresenter<DriveNowCarFlyoutView> {

    @Override
    public boolean isSelectedValidCar() {
        // With no sticky selection yet, no car counts as valid.
        final MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        if (event == null) {
            return false;
        }

        return event.isDriveNowCarSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserChangedEvent event) {
        // A null user in the event is treated as logged out.
        final boolean isLoggedIn = event.getUser() != null;

        updateActionButtons(isLoggedIn);
    }

    public void onLoginClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Car", "LoginClick");
        post(new ShowUserLoginSectionEvent());
    }

    /**
     * Does nothing unless the sticky selection holds a car. The checks run in order, so a car that
     * can both handshake and carry a conditional special offer shows only the handshake dialog.
     * Only when none of the three cases applies is a reservation with the PRIVATE account type
     * posted directly.
     */
    public void onReserveCarClicked() {
        final MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        if (event != null && event.isAnyCarSelected()) {
            final Car car = event.getCar();
            trackReserveClicked(car);

            if (car.canDoHandshake()) {
                post(new ShowConfirmHandshakeReservationDialogEvent(car));
            } else if (car.hasSpecialOfferWithCondition()) {
                post(new ShowConfirmCarSpecialOfferDialogEvent(car));
            } else if (ReservationUtils.shouldShowAccountChooser()) {
                post(new ShowAccountTypeSwitchBeforeReservationEvent(car));
            } else {
                SxEventBus.postEvent(new ReservationRequestDoRunEvent(car, SxDnAccountType.PRIVATE));
            }
        }
    }

    /**
     * Posts a tracking event labelled with the car's model name from inside an AnalyticsTemplate's
     * doExecute.
     */
    public final void trackReserveClicked(final Car car) {
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                DriveNowCarFlyoutPresenter.this.post(new AnalyticsEventTrackingEvent("Car", "ReserveButtonClick", car.getModelName()));
            }
        }.execute();
    }

    public final void updateActionButtons(final boolean isUserLoggedIn) {
        view.updateActionButtons(isUserLoggedIn);
    }

    /**
     * Returns without change when no car was ever selected. If the selected car is no longer in
     * the list, the flyout is dismissed. Otherwise the list's own element, which equals the old
     * one but may carry newer data, replaces it. Example: a car found at index 3 is stored,
     * written into the sticky event, and shown with setItem(car, 3).
     */
    public final void updateSelectedCarIfAny(final List<Car> carList) {
        if (initialSelectedCar == null && currentSelectedCar == null) {
            return;
        }

        if (currentSelectedCar == null) {
            currentSelectedCar = initialSelectedCar;
        }

        if (!carList.contains(currentSelectedCar)) {
            dismiss();
        } else {
            final int indexOfCar = carList.indexOf(currentSelectedCar);
            final Car car = carList.get(indexOfCar);
            currentSelectedCar = car;

            updateSelectedCarInEvent(currentSelectedCar);
            view.setItem(currentSelectedCar, indexOfCar);
        }
    }

    /**
     * Swaps in the given instance only when it equals the car already selected, so the sticky
     * selection is refreshed but never switched to another car.
     */
    public final void updateSelectedCarInEvent(final Car car) {
        final MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);

        if (event != null && event.isAnyCarSelected() && event.getCar().equals(car)) {
            event.setCar(car);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserLoginRequestReturnedEvent event) {
        updateActionButtons(event.isSuccess());
    }

    @Override
    public void start(final DriveNowCarFlyoutView view) {
        super.start(view);
        // The login state stored in preferences sets the buttons at start, before any login event
        // arrives.
        updateActionButtons(DnApplication.getInstance().isUserLoggedInPreferences());
    }

    /**
     * Ignored unless the visible car can handshake and its identifier matches the event's car id,
     * compared without case. Null info clears the car's handshake and redraws it. New info is
     * applied only when its identifier matches the car's current handshake info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final HandshakeInfoChangedEvent event) {
        final Car currentVisibleCar = getCurrentVisibleCar();
        final SxDnHandshakeInfo handshakeInfo = event.getHandshakeInfo();

        if (currentVisibleCar != null) {
            if (!currentVisibleCar.canDoHandshake() ||
                    !currentVisibleCar.getIdentifier().equalsIgnoreCase(event.getCarId())) {
                return;
            }

            if (handshakeInfo == null) {
                currentVisibleCar.setHandshakeInfo(null);
                final List<Car> carList = sortCarList();
                // A null sorted list means there is nothing to redraw against.
                if (carList == null) {
                    return;
                }
                final int indexOfCar = carList.indexOf(currentVisibleCar);
                view.setItem(currentVisibleCar, indexOfCar);
                return;
            }

            if (!currentVisibleCar.getHandshakeInfo().getIdentifier().equalsIgnoreCase(handshakeInfo.getIdentifier())) {
                return;
            }

            currentVisibleCar.setHandshakeInfo(handshakeInfo);
            final List<Car> carList = sortCarList();
            if (carList == null) {
                return;
            }
            final int indexOfCar = carList.indexOf(currentVisibleCar);
            view.setItem(currentVisibleCar, indexOfCar);
        }
    }

    /**
     * Unlike the other handlers, this one has no main thread mode set. In basic view mode the
     * flyout is left as it is.
     */
    @Subscribe
    public void onEvent(ReservationRequestDoRunEvent event) {
        if (view.isBasic()) {
            return;
        }

        // Don't dismiss the bottom flyout, but slide it down
        toggleDetails(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ReservationChangedEvent event) {
        // Sticky, so it is also delivered on registration. An active reservation closes the
        // flyout. An inactive one shows progress only while the status is RESERVING.
        if (!event.getReservation().isInactive()) {
            dismiss();
        } else {
            view.setReservationProgressIndicator(event.getActionStatus() == ReservationChangedEvent.ActionStatus.RESERVING);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final DriveNowCarListUpdatedEvent event) {
        // The view gets the new list first, and only then is the selection matched against it.
        final List<Car> carList = sortCarList();
        if (carList == null) {
            return;
        }
        view.setItemList(carList);
        updateSelectedCarIfAny(carList);
    }

    /**
     * This listener is called when a deep link has invoked car reservation.
     * It removes the sticky event so that it won't be triggered more than once.
     *
     * @param event ReservationFlowFromDeepLinkEvent
     */
    @Subscribe(sticky = true)
    public void onEvent(final ReservationFlowFromDeepLinkEvent event) {
        // Acts on whatever car the sticky selection holds when this event is delivered.
        onReserveCarClicked();
        SxEventBus.removeSticky(ReservationFlowFromDeepLinkEvent.class);
    }
}
