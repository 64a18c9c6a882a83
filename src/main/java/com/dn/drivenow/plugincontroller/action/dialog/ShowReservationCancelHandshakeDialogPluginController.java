/*
 * Shows a text dialog of the CANCEL_HANDSHAKE_RESERVATION type, carrying the event's error, but
 * only while the current reservation is in a running status. It extends
 * SxDnSingleFragmentPluginController and opts into being hidden on home click and on an inactive
 * reservation.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowReservationCancelHandshakeDialogEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowReservationCancelHandshakeDialogPluginController extends SxDnSingleFragmentPluginController<ShowReservationCancelHandshakeDialogEvent, TextDialogFragment> {

    public ShowReservationCancelHandshakeDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * Every matching post is handed unchanged to the base controller.
     */
    @Subscribe
    public void onEvent(ShowReservationCancelHandshakeDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowReservationCancelHandshakeDialogEvent event) {
        // The error taken from the event is passed to the factory together with the presenter
        // type, so the dialog can present it.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CANCEL_HANDSHAKE_RESERVATION, event.getError());
    }

    @Override
    public boolean shouldDisplayFragment(ShowReservationCancelHandshakeDialogEvent event) {
        // The current reservation is fetched again on each check rather than kept in a field.
        Reservation reservation = ReservationUtils.getReservation();
        // The null test comes first and && short-circuits, so with no reservation the result is
        // false and isARunningReservationStatus is never called. A present reservation shows the
        // dialog only if that call returns true.
        return reservation != null && reservation.isARunningReservationStatus();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public boolean shouldHideOnReservationInactive() {
        return true;
    }
}
