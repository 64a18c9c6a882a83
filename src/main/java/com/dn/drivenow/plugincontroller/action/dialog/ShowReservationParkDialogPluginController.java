/*
 * Shows the reservation bottom sheet in its RESERVATION_PARK variant when an active reservation
 * exists that is not yet parked. It is managed by the plain single-fragment base controller.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowReservationParkDialogEvent;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogFragment;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationDialogPresenterFactory;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowReservationParkDialogPluginController extends SxSingleFragmentPluginController<ShowReservationParkDialogEvent, ReservationBottomSheetDialogFragment> {

    public ShowReservationParkDialogPluginController() {
        super(ReservationBottomSheetDialogFragment.class);
    }

    /**
     * Matching posts from the event bus are passed on to the base class unchanged.
     */
    @Subscribe
    public void onEvent(ShowReservationParkDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public ReservationBottomSheetDialogFragment createFragment(ShowReservationParkDialogEvent event) {
        // Only the presenter type goes to the factory, and nothing from the event or the
        // reservation.
        return ReservationBottomSheetDialogFragment.newInstance(ReservationDialogPresenterFactory.Type.RESERVATION_PARK);
    }

    @Override
    public boolean shouldDisplayFragment(ShowReservationParkDialogEvent event) {
        // getReservation().isParked() is evaluated only after activeReservationExists() returns
        // true, because && short-circuits. For example, an active but parked reservation gives
        // false, while an active, unparked one gives true.
        return ReservationUtils.activeReservationExists() && !ReservationUtils.getReservation().isParked();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }
}
