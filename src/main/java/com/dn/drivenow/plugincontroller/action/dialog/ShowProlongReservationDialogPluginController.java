/*
 * Shows a text dialog of the PROLONG_RESERVATION type while the reservation is not inactive. The
 * dialog's reservation comes from the sticky ReservationChangedEvent held on the bus, not from the
 * triggering event. It extends SxDnSingleFragmentPluginController and opts into being hidden on
 * home click and when the reservation becomes inactive.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowProlongReservationDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowProlongReservationDialogPluginController extends SxDnSingleFragmentPluginController<ShowProlongReservationDialogEvent, TextDialogFragment> {

    public ShowProlongReservationDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * Each posted ShowProlongReservationDialogEvent is forwarded to the base controller unchanged.
     */
    @Subscribe
    public void onEvent(ShowProlongReservationDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowProlongReservationDialogEvent event) {
        // The latest sticky ReservationChangedEvent supplies the reservation, so the dialog
        // reflects the most recent reservation posted to the bus.
        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.PROLONG_RESERVATION, reservationChangedEvent.getReservation());
    }

    @Override
    public boolean shouldDisplayFragment(ShowProlongReservationDialogEvent event) {
        // The dialog is refused while the base class reports the reservation as inactive.
        return !isReservationInactive();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    /**
     * Opts into being hidden by the base class once the reservation turns inactive, which matches
     * the display check above.
     */
    @Override
    public boolean shouldHideOnReservationInactive() {
        return true;
    }
}
