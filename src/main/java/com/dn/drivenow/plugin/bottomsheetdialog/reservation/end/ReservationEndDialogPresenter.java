/*
 * Presents the end-rental sheet. On start it closes itself when no active reservation exists;
 * otherwise it shows the loading state and replays any stored end result. An end result without an
 * error clears the pending end and shows success, and one with an error shows failure. A
 * reservation change that leaves no reservation, or an inactive one, also counts as success. The
 * main action sends the end request again with the last failed-check group id and returns to
 * loading; dismissing clears the pending end and posts a dismissed event.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation.end;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.ReservationDoEndEvent;
import com.dn.drivenow.event.ReservationEndRentalOverlayDismissedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationEndReturnedEvent;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogPresenter;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogView;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationEndDialogPresenter extends ReservationBottomSheetDialogPresenter<ReservationBottomSheetDialogView> {

    @Override
    public void onMainActionClick() {
        // checkGroupId comes from the last failure that had checks and may be null if none was
        // shown.
        post(ReservationDoEndEvent.builder()
                .checkGroupId(checkGroupId)
                .build());
        // The sheet goes back to loading and waits for the next end result event.
        restoreInitialState();
    }

    @Override
    public void onDialogDismiss() {
        // Dismissal clears the pending end before announcing it, whatever state the sheet was in.
        EventUtils.clearReservationEnd();
        post(new ReservationEndRentalOverlayDismissedEvent());
    }

    @Override
    public void setInitialStateHeaderViews() {
        view.setTitle(R.string.reservation_end_overlay_loading_title_text);
        view.setSubtitle(R.string.reservation_end_overlay_loading_subtitle_text);
    }

    @Override
    public void setSuccessStateHeaderViews() {
        view.setTitle(R.string.reservation_end_overlay_success_title_text);
        // The user name is passed as a format argument to the success subtitle.
        view.setSubtitle(R.string.reservation_end_overlay_success_subtitle_text, DnApplication.getUserName());
    }

    @Override
    public void setFailedStateHeaderViews(boolean onlyWarnings) {
        view.setTitle(R.string.reservation_end_overlay_failure_title_text);
        view.setSubtitle(onlyWarnings ? R.string.reservation_end_overlay_failure_warnings_subtitle_text
                : R.string.reservation_end_overlay_failure_subtitle_text);
    }

    @Override
    public void start(ReservationBottomSheetDialogView dialog) {
        super.start(dialog);
        // With no active reservation, the sheet clears the pending end and closes without ever
        // entering the loading state.
        if (!ReservationUtils.activeReservationExists()) {
            EventUtils.clearReservationEnd();
            dialog.dismissDialog();
            return;
        }
        // This is the only call that passes true for the image position.
        setInitialState(true);
        // Pick up a result that may already have arrived before the dialog was shown
        onEvent(getSticky(ReservationEndReturnedEvent.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationEndReturnedEvent event) {
        // Guards the replay from start, where no stored result may exist.
        if (event == null) {
            return;
        }
        if(event.getError() == null){
            // The pending end is cleared only on success; a failure leaves it for a retry or for
            // dismissal to clear.
            EventUtils.clearReservationEnd();
            setSuccessfulState();
        } else {
            setFailedState(event.getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent event) {
        // Only a present, active reservation is ignored; a null or inactive one counts as a
        // finished rental, and setSuccessfulState ignores the call if success is already shown.
        if(event.getReservation() != null && !event.getReservation().isInactive()){
            return;
        }
        setSuccessfulState();
    }
}
