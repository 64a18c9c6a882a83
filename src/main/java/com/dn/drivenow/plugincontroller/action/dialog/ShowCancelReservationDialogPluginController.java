/*
 * Chooses and shows one of three cancel-reservation dialogs. Events go to the base class through
 * onCapturedEvent. The overrides allow the dialog only for an active reservation, keep it off the
 * back stack, ask for it to be hidden when the reservation becomes inactive, and pick the dialog
 * type from the event's flag and the reservation status.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.action.dialog.ShowCancelReservationDialogEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowCancelReservationDialogPluginController
        extends SxDnSingleFragmentPluginController<ShowCancelReservationDialogEvent, TextDialogFragment> {

  public ShowCancelReservationDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowCancelReservationDialogEvent event) {
    super.onCapturedEvent(event);
  }

  @Override
  public boolean shouldDisplayFragment(ShowCancelReservationDialogEvent event) {
    // The check uses the base class's isActiveReservationExists with the event's reservation.
    return isActiveReservationExists(event.getReservation());
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  @Override
  public TextDialogFragment createFragment(ShowCancelReservationDialogEvent event) {
    Reservation reservation = event.getReservation();
    // The payment-types flag takes priority, and the reservation status is not looked at in that
    // case.
    if (event.isShowPaymentTypes()) {
      return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CANCEL_PAID_RESERVATION_WITH_PAYMENT_TYPE,
              reservation);
    }

    SxDnReservation.Status status = reservation.getStatus();
    // Three paid statuses lead to the paid variant. For example, RESERVATION_ACTIVE_PAID gives
    // CANCEL_PAID_RESERVATION with the reservation as payload.
    if (status == SxDnReservation.Status.RESERVATION_PENDING_PAID || status == SxDnReservation.Status.RESERVATION_ACTIVE_PAID
            || status == SxDnReservation.Status.PAID_PAYMENT_UNVERIFIED) {
      return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CANCEL_PAID_RESERVATION, reservation);
    }

    // Every other status gets the plain cancel dialog, which receives no reservation.
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CANCEL_RESERVATION);
  }

  /**
   * Returning true asks the base class to hide this dialog once the reservation is no longer
   * active.
   */
  @Override
  public boolean shouldHideOnReservationInactive() {
    return true;
  }
}
