/*
 * Drives the park bottom sheet: start shows the loading state and replays the sticky park result,
 * then park results and reservation changes move it to success or failure. Retry posts a new park
 * request with checkGroupId and returns to loading, and closing the sheet clears the stored park
 * result.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation.park;

import com.dn.drivenow.R;
import com.dn.drivenow.event.ReservationDoParkEvent;
import com.dn.drivenow.event.ReservationParkReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogPresenter;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogView;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationParkDialogPresenter extends ReservationBottomSheetDialogPresenter<ReservationBottomSheetDialogView> {

    @Override
    public void onDialogDismiss() {
        EventUtils.clearReservationPark();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent event) {
        // A null, inactive or parked reservation all count as success, since the car is parked or
        // the reservation is gone.
        if (event.getReservation() == null || event.getReservation().isInactive() || event.getReservation().isParked()) {
            setSuccessfulState();
        }
    }

    @Override
    public void onMainActionClick() {
        // The request is posted before the loading state is restored; its answer arrives later as
        // ReservationParkReturnedEvent.
        post(new ReservationDoParkEvent(checkGroupId));
        restoreInitialState();
    }

    @Override
    public void setFailedStateHeaderViews(boolean hasWarnings) {
        view.setTitle(R.string.reservation_park_overlay_failure_title_text);
        view.setSubtitle(hasWarnings
                ? R.string.reservation_park_overlay_failure_warnings_subtitle_text
                : R.string.reservation_park_overlay_failure_subtitle_text);
    }

    @Override
    public void setInitialStateHeaderViews() {
        view.setTitle(R.string.reservation_park_overlay_loading_title_text);
        view.setSubtitle(R.string.reservation_park_overlay_loading_subtitle_text);
    }

    @Override
    public void setSuccessStateHeaderViews() {
        view.setTitle(R.string.reservation_park_overlay_success_title_text);
        view.setSubtitle(R.string.reservation_park_overlay_success_subtitle_text);
    }

    @Override
    public void start(ReservationBottomSheetDialogView view) {
        super.start(view);

        // The sheet stays open only for an active reservation that is not yet parked; otherwise it
        // clears the stored result and closes.
        if (ReservationUtils.activeReservationExists() && !ReservationUtils.getReservation().isParked()) {
            setInitialState(true);
            // getSticky yields null when no result is stored yet, which onEvent ignores.
            onEvent(getSticky(ReservationParkReturnedEvent.class));
        } else {
            EventUtils.clearReservationPark();
            view.dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationParkReturnedEvent event) {
        if (event == null)
            return;

        if (event.getError() == null) {
            // Success clears the stored result before showing success; an error goes to the failed
            // state, whose header comes from setFailedStateHeaderViews.
            EventUtils.clearReservationPark();
            setSuccessfulState();
        } else {
            setFailedState(event.getError());
        }
    }
}
