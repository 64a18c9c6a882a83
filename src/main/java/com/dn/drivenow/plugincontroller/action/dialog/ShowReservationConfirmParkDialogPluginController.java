/*
 * Shows a text dialog of the CONFIRM_PARK_RESERVATION type for the current reservation, and only
 * while an active reservation exists. It extends SxDnSingleFragmentPluginController and opts into
 * being hidden on home click and on reservation inactivity.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowReservationConfirmParkDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowReservationConfirmParkDialogPluginController extends SxDnSingleFragmentPluginController<ShowReservationConfirmParkDialogEvent, TextDialogFragment> {

    public ShowReservationConfirmParkDialogPluginController() {
        super(TextDialogFragment.class);
    }

    /**
     * Matching posts from the bus are forwarded to the base controller without change.
     */
    @Subscribe
    public void onEvent(ShowReservationConfirmParkDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public TextDialogFragment createFragment(ShowReservationConfirmParkDialogEvent event) {
        // The reservation passed to the dialog is fetched from ReservationUtils at creation time,
        // and the event supplies nothing.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CONFIRM_PARK_RESERVATION, ReservationUtils.getReservation());
    }

    @Override
    public boolean shouldDisplayFragment(ShowReservationConfirmParkDialogEvent event) {
        // The display check goes through ReservationUtils, so it depends only on whether an active
        // reservation exists, not on the event.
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
     * Returning true lets the base class hide the dialog once the reservation is no longer active.
     */
    @Override
    public boolean shouldHideOnReservationInactive() {
        return true;
    }
}
