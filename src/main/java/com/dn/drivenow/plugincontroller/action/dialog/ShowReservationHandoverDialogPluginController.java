/*
 * Shows the reservation bottom sheet in its RESERVATION_HANDOVER variant, but only when a current
 * reservation exists and reports it is ready for handover. It uses the plain single-fragment base
 * controller with ReservationBottomSheetDialogFragment as its fragment class.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowReservationHandoverDialogEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogFragment;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationDialogPresenterFactory;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowReservationHandoverDialogPluginController extends SxSingleFragmentPluginController<ShowReservationHandoverDialogEvent, ReservationBottomSheetDialogFragment> {

    public ShowReservationHandoverDialogPluginController() {
        super(ReservationBottomSheetDialogFragment.class);
    }

    /**
     * EventBus calls this for each ShowReservationHandoverDialogEvent, and the event goes on to
     * the base controller.
     */
    @Subscribe
    public void onEvent(ShowReservationHandoverDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public ReservationBottomSheetDialogFragment createFragment(ShowReservationHandoverDialogEvent event) {
        // The bottom sheet is built from its presenter type alone, without the reservation or the
        // event.
        return ReservationBottomSheetDialogFragment.newInstance(ReservationDialogPresenterFactory.Type.RESERVATION_HANDOVER);
    }

    @Override
    public boolean shouldDisplayFragment(ShowReservationHandoverDialogEvent event) {
        // The reservation is looked up fresh for each display check.
        Reservation reservation = ReservationUtils.getReservation();
        // && short-circuits, so a null reservation yields false without calling
        // isReadyForHandOver. For example, a reservation that is present but not ready also yields
        // false.
        return reservation != null && reservation.isReadyForHandOver();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }
}
