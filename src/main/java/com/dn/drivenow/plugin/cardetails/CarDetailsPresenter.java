/*
 * Holds the car on display and its parking-space id, renders them through CarDetailsView, and
 * reacts to clicks and event-bus events. start and restoreSaveInstanceState first push the
 * action-button state and then the car. Reserve clicks either continue directly, post an
 * account-chooser or special-offer dialog event, or post a reservation request. Subscribers
 * refresh the view when login, reservation status, handshake info, remote config or the shown car
 * change. When the car is no longer in its parking space, or cannot be restored, a delayed detach
 * event closes the screen.
 */
package com.dn.drivenow.plugin.cardetails;

import android.os.Bundle;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnHandshakeInfo;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent;
import com.dn.drivenow.event.HandshakeInfoChangedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.event.ReservationFlowFromDeepLinkEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.action.ShowCarDetailsEvent;
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmCarSpecialOfferDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugincontroller.action.dialog.ShowAccountTypeSwitchBeforeReservationEvent;
import com.dn.drivenow.util.Car2GoExtensionsKt;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Controls the car details view
 */

public class CarDetailsPresenter extends CollapsibleToolbarPresenter<CarDetailsView> {

  /**
   * Replaced on restore and by ShowCarDetailsEvent, and its handshake info is changed in place by
   * HandshakeInfoChangedEvent.
   */
  public Car selectedCar;
  public String parkingSpaceId;

  public CarDetailsPresenter(Car car, String parkingSpaceId) {
    this.selectedCar = car;
    this.parkingSpaceId = parkingSpaceId;
  }

  public void start(CarDetailsView view) {
    super.start(view);
    // Buttons are set before the car is rendered; both calls need a non-null selectedCar.
    updateActionButtons();
    this.view.updateCar(selectedCar);
  }

  public void restoreSaveInstanceState(Bundle savedInstanceState) {
    // Dismiss flyout if there is no selected car
    if (!getInitialAndSelectedCar(savedInstanceState)) {
      dismissDetails();
      return;
    }

    updateActionButtons();
    this.view.updateCar(selectedCar);
  }

  // Actions

  public void updateCar2GoReserveButtonIfNeeded() {
    // Only car2go cars use this button; a missing car is tolerated here.
    if (selectedCar == null || !selectedCar.isCar2GoCar()) {
      return;
    }

    view.updateCar2GoReserveButton(getCar2GoReserveButtonText());
  }

  public void onReserveDriveNowCarClicked() {
    if (!ReservationUtils.shouldShowAccountChooser()) { // No account choice needed
      doReserveCar(); // We can instantly continue with the reservation
    } else { // The user must choose which account to use
      SxEventBus.postEvent(new ShowAccountTypeSwitchBeforeReservationEvent(selectedCar));
    }
  }

  public void onReserveCar2GoCarClicked() {
    // The click is tracked first, whichever of the two flows is launched.
    trackReserveCar2GoCarClicked(selectedCar);

    if (Car2GoExtensionsKt.isCar2GoAppInstalled()) {
      Car2GoExtensionsKt.launchOpenCar2GoFlow(selectedCar);
    } else {
      Car2GoExtensionsKt.launchDownloadCar2GoFlow(selectedCar);
    }
  }

  public void onLoginClicked() {
    AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("CarDetail", "LoginClick");
    // Show login section
    post(new ShowUserLoginSectionEvent());
  }

  public void onSaveInstanceState(Bundle outState) {
    // The key must match the one read in getInitialAndSelectedCar; the parking-space id is not
    // saved.
    outState.putParcelable("car_flyout_current_car_selected", selectedCar);
  }

  // Helpers

  public final void updateActionButtons() {
    // Login state comes from preferences here, whereas the UserChangedEvent handler derives it
    // from the event's user.
    view.updateActionButtons(DnApplication.getInstance().isUserLoggedInPreferences(),
        selectedCar.isCar2GoCar());
  }

  public final void dismissDetails() {
    // Detach the fragment after a 16ms delay
    postDelayed(new DetachFragmentEvent(CarDetailsFragment.class), 16L);
  }

  public final boolean getInitialAndSelectedCar(Bundle savedInstanceState) {
    // Returns false when the bundle has no car under this key, leaving selectedCar null.
    selectedCar = (Car) savedInstanceState.getParcelable("car_flyout_current_car_selected");
    return selectedCar != null;
  }

  public final void doReserveCar() {
    trackReserveDriveNowCarClicked(selectedCar);
    // Cars with a conditional special offer go through a confirmation dialog first without the
    // loading state; otherwise the button shows loading before the request is posted, and
    // ReservationChangedEvent clears it later.
    if (selectedCar.hasSpecialOfferWithCondition()) {
      post(new ShowConfirmCarSpecialOfferDialogEvent(selectedCar));
    } else {
      view.setReserveButtonLoading(true);
      post(new ReservationRequestDoRunEvent(selectedCar));
    }
  }

  public final String getCar2GoReserveButtonText() {
    if (Car2GoExtensionsKt.isCar2GoAppInstalled()) {
      return DnApplication.getResourceFactory().getString(R.string.open_sharenow_text);
    } else {
      return DnApplication.getResourceFactory().getString(R.string.download_sharenow_text);
    }
  }

  /* Event Handlers */

  @Subscribe(sticky = true)
  public void onEvent(ReservationFlowFromDeepLinkEvent event) {
    onReserveDriveNowCarClicked();
    // The sticky event is removed after handling, so it does not start the reservation again the
    // next time a subscriber registers.
    SxEventBus.removeSticky(ReservationFlowFromDeepLinkEvent.class);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(UserChangedEvent event) {
    // A null event or an event without a user counts as logged out.
    boolean userLoggedIn = event != null && event.getUser() != null;
    view.updateActionButtons(userLoggedIn, selectedCar.isCar2GoCar());
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(ReservationChangedEvent event) {
    // For an inactive reservation, the button shows loading only while the status is RESERVING;
    // any active reservation turns loading off.
    if (event.getReservation().isInactive()) {
      view.setReserveButtonLoading(
          event.getActionStatus() == ReservationChangedEvent.ActionStatus.RESERVING);
    } else {
      view.setReserveButtonLoading(false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(HandshakeInfoChangedEvent event) {
    SxDnHandshakeInfo handshakeInfo = event.getHandshakeInfo();

    // Events for a different car (case-insensitive id match), or for a car that cannot do a
    // handshake, are ignored.
    if (selectedCar == null || !selectedCar.canDoHandshake() || !selectedCar
        .getIdentifier().equalsIgnoreCase(event.getCarId())) {
      return;
    }

    // Null info clears the car's handshake; non-null info is applied only when its identifier
    // matches the current handshake's, and other events change nothing.
    if (handshakeInfo == null) { // No more handshake
      selectedCar.setHandshakeInfo(null);
      view.updateCar(selectedCar);
    } else if (handshakeInfo == null || selectedCar.getHandshakeInfo().getIdentifier()
        .equalsIgnoreCase(handshakeInfo.getIdentifier())) {
      // Same handshake with updated info
      selectedCar.setHandshakeInfo(handshakeInfo);
      view.updateCar(selectedCar);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ShowCarDetailsEvent event) {
    // Events with a blank parking-space id are ignored; otherwise the car and id are replaced and
    // the buttons and car re-rendered.
    if (!StringUtils.isBlank(event.getParkingSpaceIdentifier())) {
      this.parkingSpaceId = event.getParkingSpaceIdentifier();
      this.selectedCar = event.getCar();
      updateActionButtons();
      this.view.updateCar(selectedCar);
    }
  }

  /* Called when the parking space list is updated */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(ParkingSpaceListUpdatedEvent event) {
    // Re-renders only if a space with parkingSpaceId still has selectedCar; if no space matches,
    // the car has left it, or the list is empty, the screen is dismissed. A null event or null
    // list does nothing.
    if (event != null && event.getParkingSpaceList() != null) {
      for (ParkingSpace parkingSpace : event.getParkingSpaceList()) {
        if (parkingSpaceId != null && parkingSpaceId.equals(parkingSpace.getIdentifier())) {
          if (parkingSpace.hasCar(selectedCar)) {
            this.view.updateCar(selectedCar);
            return;
          }
        }
      }

      dismissDetails();
    }
  }

  @SuppressWarnings("unused")
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(FirebaseRemoteConfigChangedEvent event) {
    // Re-evaluates the action buttons whenever remote config changes.
    updateActionButtons();
  }

  public final void trackReserveCar2GoCarClicked(final Car car) {
    new AnalyticsTemplate() {
      @Override
      public void doExecute() {
        // The car's model name is sent as the tracking label, with the car captured when the
        // method is called.
        CarDetailsPresenter.this.post(new AnalyticsEventTrackingEvent("CarDetail",
            "ReserveC2GClick", car.getModelName()));
      }
    }.execute();
  }

  public final void trackReserveDriveNowCarClicked(final Car car) {
    new AnalyticsTemplate() {
      @Override
      public void doExecute() {
        CarDetailsPresenter.this.post(new AnalyticsEventTrackingEvent("CarDetail",
            "ReserveButtonClick", car.getModelName()));
      }
    }.execute();
  }
}
