/*
 * Drives a reservation bottom sheet through a loading, success or failure display, while
 * subclasses supply the header texts and the main action behaviour. Main-thread event bus
 * subscriptions close the sheet or update the caption under the animated image. The state field
 * records the current phase; setSuccessfulState ignores repeat calls, and onStartView closes a
 * sheet that already reached success. Failure is shown in two steps: headers at once, then after
 * 250 ms either the failed-checks list or a single error row with a retry action. The view field
 * is inherited, and most methods return early when it is null.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation;

import android.os.Handler;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnFailedChecksGroup;
import com.dn.drivenow.appkit.model.SxDnFailedChecksItem;
import com.dn.drivenow.event.PendingActionStatusUpdatedEvent;
import com.dn.drivenow.event.ReservationFlyoutDismissOverlayEvent;
import com.dn.drivenow.plugin.bottomsheetdialog.CustomBottomSheetDialogPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCheck;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ReservationBottomSheetDialogPresenter<V extends ReservationBottomSheetDialogView> extends CustomBottomSheetDialogPresenter<V> {

    /**
     * Null before the first setInitialState and again between restoreInitialState and its delayed
     * callback; SUCCESS turns setSuccessfulState into a no-op.
     */
    public State state;
    /**
     * Taken from the failed-checks group each time checks are shown and kept when a later failure
     * has no group; subclasses read it when retrying.
     */
    public String checkGroupId;

    public abstract void onMainActionClick();
    public abstract void onDialogDismiss();
    public abstract void setInitialStateHeaderViews();
    public abstract void setSuccessStateHeaderViews();
    public abstract void setFailedStateHeaderViews(boolean onlyWarnings);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationFlyoutDismissOverlayEvent event) {
        view.dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PendingActionStatusUpdatedEvent event) {
        // The caption shows only a non-null message whose status is PENDING; any other status or a
        // null message clears it with an empty string.
        String pendingText = event.getMessage() != null && event.getStatus() == SxDnActionStatus.Status.PENDING ? event.getMessage() : "";
        view.setGifImageText(pendingText);
    }

    public void onStartView() {
        // A sheet that comes back to the foreground after success is closed at once instead of
        // showing the success screen again.
        if(state == State.SUCCESS){
            view.forceDismissDialog();
        }
    }

    public void onCloseButtonClick() {
        view.dismissDialog();
    }

    public void restoreInitialState(){
        view.adjustBottomSheetHeight(false);
        // State is cleared now, but INITIAL is set only when the posted callback runs, so state
        // stays null for those 250 ms.
        state = null;
        // Switch back to the loading state once the sheet height change has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setInitialState(false);
            }
        }, 250);
    }

    /**
     * adjustionGif is passed straight to adjustGifPosition; only the end presenter's start passes
     * true, and every other path passes false.
     */
    public final void setInitialState(boolean adjustionGif) {
        // Delayed callbacks may run after the view is gone, so this returns without changing
        // state.
        if(view == null){
            return;
        }
        state = State.INITIAL;
        setInitialStateHeaderViews();
        setDismissControlsVisibility(false);
        view.setMainActionVisibility(false);
        view.setListItemsVisibility(false);
        view.setGifImage(R.drawable.ic_fastlane_overlay_loading);
        view.adjustGifPosition(adjustionGif);
    }

    public final void setSuccessfulState() {
        // Both a returned end result and a reservation change can report success, so this guard
        // shows success and schedules the auto-dismiss only once.
        if (state == State.SUCCESS || view == null) {
            return;
        }
        state = State.SUCCESS;
        setDismissControlsVisibility(true);
        setSuccessStateHeaderViews();
        view.setGifImage(R.drawable.ic_fastlane_overlay_success);
        view.setMainActionVisibility(false);
        // The sheet closes by itself after 10000 ms, that is 10 seconds.
        view.dismissDialogWithDelay(10000L);
        view.adjustGifPosition(false);
        view.setListItemsVisibility(false);
    }

    /**
     * The same flag drives both the dismissible setting and the close button, so they always
     * change together.
     */
    public void setDismissControlsVisibility(boolean visible){
        view.setDismissible(visible);
        view.setCloseButtonVisibility(visible);
    }

    public final void setFailedState(SxDnError error) {
        if(view == null){
            return;
        }
        state = State.FAILED;
        // Warnings-only means at least one warning and no errors, e.g. 2 warnings and 0 errors
        // gives true; a null group gives false, and the && stops before hasFailedCheckErrors is
        // called on it.
        boolean isOnlyWarning = hasFailedCheckWarnings(error.getFailedChecksGroup()) && !hasFailedCheckErrors(error.getFailedChecksGroup());
        setFailedStateHeaderViews(isOnlyWarning);
        // Headers change now; the body is filled 250 ms later through the posted callback.
        adaptFailedOverlayWithDelay(error, 250);
    }

    public final void adaptFailedOverlayWithDelay(final SxDnError error, final int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A present checks group selects the checks list; otherwise the error message
                // itself becomes the only row.
                if (error.getFailedChecksGroup() != null) {
                    adaptFailedOverlayWithChecks(error.getFailedChecksGroup());
                } else {
                    adaptFailedStateWithErrors(error);
                }
            }
        }, delay);
    }

    /**
     * Makes the sheet closable and shows the error image; setFailedCheckItems then fills the list
     * and picks the action wording.
     */
    public final void adaptFailedOverlayWithChecks(SxDnFailedChecksGroup failedChecksGroup) {
        if (view == null) {
            return;
        }
        setDismissControlsVisibility(true);
        view.setMainActionVisibility(true);
        view.setGifImage(R.drawable.ic_fastlane_overlay_error);
        view.adjustGifPosition(false);
        setFailedCheckItems(failedChecksGroup);
    }

    /**
     * Used when a failure has no checks group: one server-error row, a warning image and a retry
     * action.
     */
    public final void adaptFailedStateWithErrors(SxDnError error) {
        if(view == null){
            return;
        }
        setDismissControlsVisibility(true);
        view.setMainActionVisibility(true);
        view.setListItemsVisibility(true);
        view.setListItems(getErrorListItems(error));
        view.setMainActionText(R.string.word_retry);
        view.setGifImage(R.drawable.ic_fastlane_overlay_warning);
        view.adjustGifPosition(false);
    }

    /**
     * Always returns a list with exactly one row built from the error message.
     */
    public final List<GenericListItem> getErrorListItems(SxDnError error) {
        List<GenericListItem> list = new ArrayList<>();
        list.add(getGenericCheckListItem(error.getErrorMessage(), R.drawable.ic_fastlane_server_error, R.color.DriveNow_Design_greyShadow));
        return list;
    }

    public final void setFailedCheckItems(SxDnFailedChecksGroup failedChecksGroup) {
        // A null group hides the list; with both flags false, setMainActionText falls through to
        // the errors wording.
        if (failedChecksGroup == null) {
            setMainActionText(false, false);
            view.setListItemsVisibility(false);
            return;
        }
        checkGroupId = failedChecksGroup.getId();
        final List<GenericListItem> items = new ArrayList<>();
        // Errors are added before warnings, so error rows come first in the list.
        addChecksErrorsIfNeeded(failedChecksGroup, items);
        addChecksWarningsIfNeeded(failedChecksGroup, items);
        view.setListItems(items);
        view.setListItemsVisibility(true);
        // For example 1 error and 2 warnings select the warnings-and-errors text; 0 errors and 2
        // warnings select the warnings text.
        setMainActionText(hasFailedCheckErrors(failedChecksGroup), hasFailedCheckWarnings(failedChecksGroup));
    }

    public final void addChecksWarningsIfNeeded(SxDnFailedChecksGroup failedChecksGroup, List<GenericListItem> items) {
        if (!hasFailedCheckWarnings(failedChecksGroup)) {
            return;
        }
        for (SxDnFailedChecksItem error : failedChecksGroup.getWarnings()) {
            items.add(getGenericCheckListItem(error.getMessage(), R.drawable.ic_fastlane_check_warning, R.color.DriveNow_Design_TextColor_default));
        }
    }

    public final void addChecksErrorsIfNeeded(SxDnFailedChecksGroup failedChecksGroup, List<GenericListItem> items) {
        if (!hasFailedCheckErrors(failedChecksGroup)) {
            return;
        }
        for (SxDnFailedChecksItem error : failedChecksGroup.getErrors()) {
            items.add(getGenericCheckListItem(error.getMessage(), R.drawable.ic_fastlane_check_error, R.color.DriveNow_Design_red));
        }
    }

    public final GenericListItem getGenericCheckListItem(String title, int resImage, int colorResId) {
        return new GenericListItemCheck(title, resImage, colorResId);
    }


    /**
     * Always makes the action visible; the final branch covers both errors-only and the case of
     * neither flag being set.
     */
    public final void setMainActionText(boolean errors, boolean warnings) {
        view.setMainActionVisibility(true);
        if (warnings && errors) {
            view.setMainActionText(R.string.reservation_flyout_rental_action_failure_warnings_and_errors_action);
        } else if (warnings) {
            view.setMainActionText(R.string.reservation_flyout_rental_action_failure_warnings_action);
        } else {
            view.setMainActionText(R.string.reservation_flyout_rental_action_failure_errors_action);
        }
    }

    /**
     * The group must be non-null; only the errors list may be null or empty, and then the result
     * is false.
     */
    public final boolean hasFailedCheckErrors(SxDnFailedChecksGroup checkGroup) {
        return checkGroup.getErrors() != null && !checkGroup.getErrors().isEmpty();
    }

    /**
     * Unlike hasFailedCheckErrors, this accepts a null group and returns false for it.
     */
    public final boolean hasFailedCheckWarnings(SxDnFailedChecksGroup checkGroup) {
        return checkGroup != null && checkGroup.getWarnings() != null && !checkGroup.getWarnings().isEmpty();
    }

    /**
     * The phases the sheet can show; state is null outside them.
     */
    public enum State {
        INITIAL, FAILED, SUCCESS
    }
}
