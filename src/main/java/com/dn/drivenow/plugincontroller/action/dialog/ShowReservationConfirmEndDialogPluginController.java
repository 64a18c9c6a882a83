/*
 * Shows a text dialog of the CONFIRM_END_RESERVATION type, built with the current reservation,
 * only when an active reservation exists. It extends SxDnSingleFragmentPluginController and asks
 * to be hidden on home click and when the reservation becomes inactive.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowReservationConfirmEndDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowReservationConfirmEndDialogPluginController extends SxDnSingleFragmentPluginController<ShowReservationConfirmEndDialogEvent, TextDialogFragment> {

    public ShowReservationConfirmEndDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * EventBus delivers each matching post here, and it goes straight to the base class.
     */
    @Subscribe
    public void onEvent(ShowReservationConfirmEndDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowReservationConfirmEndDialogEvent event) {
        // The reservation is read from ReservationUtils when the fragment is created, not taken
        // from the event.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CONFIRM_END_RESERVATION, ReservationUtils.getReservation());
    }

    @Override
    public boolean shouldDisplayFragment(ShowReservationConfirmEndDialogEvent event) {
        // The dialog is refused whenever ReservationUtils reports no active reservation.
        return ReservationUtils.activeReservationExists();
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
     * Opts into being hidden once the reservation becomes inactive, consistent with requiring an
     * active reservation to show.
     */
    @Override
    public boolean shouldHideOnReservationInactive() {
        return true;
    }
}
