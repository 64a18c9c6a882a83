/*
 * Drives the handover bottom sheet through loading, failure, waiting and success states in
 * response to reservation and handover events on the bus. start checks the current reservation,
 * picks the waiting or loading state, then replays the sticky handover result. Later handover
 * results, reservation changes and cancel-handshake events move the sheet between states or close
 * it. Three fields are shared across handlers: error decides what the main action does,
 * isHandshakeCanceled suppresses the "handover not possible" dialog after a user cancel, and
 * isWaitingForTakeOver lets reservation changes close the sheet.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation.handover;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.ReservationCancelHandshakeReturnedEvent;
import com.dn.drivenow.event.ReservationDoCancelHandshakeEvent;
import com.dn.drivenow.event.ReservationDoHandoverEvent;
import com.dn.drivenow.event.ReservationEndRentalOverlayDismissedEvent;
import com.dn.drivenow.event.action.dialog.ShowHandoverNotPossibleDialog;
import com.dn.drivenow.event.action.dialog.ShowReservationCancelHandshakeDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationHandoverReturnedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogPresenter;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogView;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.SxEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationHandoverDialogPresenter extends ReservationBottomSheetDialogPresenter<ReservationBottomSheetDialogView> {

    /**
     * Last handover error, or null after a successful result; onMainActionClick reads it to choose
     * between retrying the handover and asking to cancel the handshake.
     */
    public SxDnError error;
    /**
     * Set when a cancel request goes out and reset when that request fails, so a return to DRIVING
     * caused by the user's own cancel does not also show the not-possible dialog.
     */
    public boolean isHandshakeCanceled;
    /**
     * Set only by setWaitingState and never cleared in this class.
     */
    public boolean isWaitingForTakeOver;

    public final boolean isReservationStatusHandoverDriving() {
        Reservation reservation = ReservationUtils.getReservation();
        // A missing reservation gives false.
        return reservation != null && reservation.getStatus() == SxDnReservation.Status.HANDOVER_DRIVING;
    }

    @Override
    public void onDialogDismiss() {
        // Uses the same clear call that start makes when there is nothing to hand over, then tells
        // listeners the overlay closed.
        EventUtils.clearReservationHandover();
        post(new ReservationEndRentalOverlayDismissedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent event) {
        // A null reservation is ignored here, whereas the park presenter treats it as success.
        if (event.getReservation() == null) {
            return;
        }

        // Running statuses may close the sheet; any non-running status is treated as a finished
        // handover and shows success.
        if (event.getReservation().isARunningReservationStatus()) {
            switch (event.getReservation().getStatus()) {
                case DRIVING:
                    // A return to DRIVING means the handover did not take place, so the dialog is
                    // shown unless the user cancelled it.
                    if (!isHandshakeCanceled) {
                        post(new ShowHandoverNotPossibleDialog());
                    }
                    view.dismissDialog();
                    // falls through
                case HANDSHAKE_DRIVING:
                    // HANDSHAKE_DRIVING closes the sheet only once waiting has started; reached
                    // from DRIVING as well, so dismissDialog can run twice.
                    if (isWaitingForTakeOver) {
                        view.dismissDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            setSuccessfulState();
        }
    }

    @Override
    public void onMainActionClick() {
        // With an error the button retries: the sheet goes back to loading and the handover
        // request is reposted with checkGroupId. Without an error the sheet is waiting and the
        // button reads cancel handshake, so it opens the confirmation dialog.
        if (error != null) {
            restoreInitialState();
            post(new ReservationDoHandoverEvent(checkGroupId));
        } else {
            post(new ShowReservationCancelHandshakeDialogEvent());
        }
    }

    @Override
    public void setFailedStateHeaderViews(boolean hasWarnings) {
        view.setTitle(R.string.reservation_handover_overlay_failure_title_text);
        view.setSubtitle(hasWarnings
                ? R.string.reservation_handover_overlay_failure_warnings_subtitle_text
                : R.string.reservation_handover_overlay_failure_subtitle_text);
    }

    public final void setInitialHandOverState() {
        // An already HANDOVER_DRIVING reservation goes straight to waiting; otherwise the loading
        // state is shown.
        if (isReservationStatusHandoverDriving()) {
            setWaitingState();
        } else {
            setInitialState(true);
        }
    }

    @Override
    public void setInitialStateHeaderViews() {
        view.setTitle(R.string.reservation_handover_overlay_loading_title_text);
        view.setSubtitle(R.string.reservation_handover_overlay_loading_subtitle_text);
    }

    @Override
    public void setSuccessStateHeaderViews() {
        view.setTitle(R.string.reservation_handover_overlay_success_title_text);
        view.setSubtitle(R.string.reservation_handover_overlay_success_subtitle_text);
    }

    public final void setWaitingState() {
        // The flag is set first so that a later HANDSHAKE_DRIVING change closes the sheet.
        isWaitingForTakeOver = true;
        // Dismiss controls and list items are hidden, leaving cancel handshake as the only action.
        setDismissControlsVisibility(false);
        view.setListItemsVisibility(false);
        view.setMainActionVisibility(true);
        view.setMainActionText(R.string.reservation_flyout_cancel_handshake_action);
        view.setTitle(R.string.reservation_handover_overlay_waiting_title_text);
        view.setSubtitle(R.string.reservation_handover_overlay_waiting_subtitle_text);
        view.setGifImage(R.drawable.ic_fastlane_overlay_waiting_for_handover);
        view.adjustBottomSheetHeight(true);
    }

    @Override
    public void start(ReservationBottomSheetDialogView view) {
        super.start(view);

        // activeReservationExists is checked first, so getReservation is only dereferenced when a
        // reservation exists; otherwise the stored result is cleared and the sheet closes.
        if (ReservationUtils.activeReservationExists() && ReservationUtils.getReservation().isReadyForHandOver()) {
            setInitialHandOverState();
            // getSticky yields null when no result is stored yet, and onEvent then returns,
            // leaving the state chosen above.
            onEvent(getSticky(ReservationHandoverReturnedEvent.class));
        } else {
            EventUtils.clearReservationHandover();
            view.dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationHandoverReturnedEvent event) {
        if (event == null)
            return;

        // Stored before branching so the main action follows the latest result.
        error = event.getError();
        if (error == null) {
            // On success the stored result is cleared and the sheet waits; it stays open until a
            // reservation change closes it.
            EventUtils.clearReservationHandover();
            setWaitingState();
        } else {
            setFailedState(event.getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationDoCancelHandshakeEvent event) {
        // The main action shows a spinner until the cancel result arrives.
        isHandshakeCanceled = true;
        view.setMainActionLoading(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationCancelHandshakeReturnedEvent event) {
        view.setMainActionLoading(false);

        // On failure the flag is reset, so a later DRIVING shows the dialog again, and the cancel
        // dialog reopens with the error; on success the sheet closes.
        if (event.getError() != null) {
            isHandshakeCanceled = false;
            SxEventBus.postEvent(new ShowReservationCancelHandshakeDialogEvent(event.getError()));
        } else {
            view.dismissDialog();
        }
    }
}
