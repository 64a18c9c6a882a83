/*
 * Shows the reservation bottom sheet in its RESERVATION_END variant when a
 * ShowReservationEndDialogEvent arrives, and only while an active reservation exists. It extends
 * the plain single-fragment controller, so it has no home-click or reservation-inactive hooks.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowReservationEndDialogEvent;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogFragment;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationDialogPresenterFactory;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowReservationEndDialogPluginController extends SxSingleFragmentPluginController<ShowReservationEndDialogEvent, ReservationBottomSheetDialogFragment> {

    public ShowReservationEndDialogPluginController() {
        super(ReservationBottomSheetDialogFragment.class);
    }

    /**
     * Each matching post is passed unchanged to the base class.
     */
    @Subscribe
    public void onEvent(ShowReservationEndDialogEvent event) {
        super.onCapturedEvent(event);
    }

    @Override
    public ReservationBottomSheetDialogFragment createFragment(ShowReservationEndDialogEvent event) {
        // Only the presenter type is given, so no reservation object is handed over from this
        // controller.
        return ReservationBottomSheetDialogFragment.newInstance(ReservationDialogPresenterFactory.Type.RESERVATION_END);
    }

    @Override
    public boolean shouldDisplayFragment(ShowReservationEndDialogEvent event) {
        // The dialog is refused unless ReservationUtils reports an active reservation at the time
        // of the check.
        return ReservationUtils.activeReservationExists();
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }
}
