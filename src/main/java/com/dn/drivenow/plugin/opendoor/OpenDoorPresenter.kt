/*
 * Runs the open-door screen over the event bus. Start first checks whether the section should
 * still show; if so, it requests the reserved car's door status and schedules the scanning
 * animation for one second later. A successful status closes the section. An error shows its
 * message in the view and posts an error-dialog event. Stop posts a refresh interrupt, and a
 * sticky reservation change updates the skip button and checks again whether to close.
 */
package com.dn.drivenow.plugin.opendoor

import com.dn.drivenow.event.CarDoorStatusDoRequestEvent
import com.dn.drivenow.event.CarDoorStatusRequestReturnedEvent
import com.dn.drivenow.event.InterruptCarDoorStatusRefresh
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.plugincontroller.action.dialog.ShowCarDoorStatusErrorDialogEvent
import com.dn.drivenow.tracking.PinEntryTracking
import com.dn.drivenow.util.ErrorUtils
import com.dn.drivenow.util.ReservationUtils
import com.dn.drivenow.util.closeOpenDoorSection
import com.dn.drivenow.util.hidePinEntryFlow
import com.dn.drivenow.util.shouldShowOpenDoorSection
import com.dn.drivenow.util.wrapper.CarWrapperUtils
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpenDoorPresenter : EventListeningChildPresenter<OpenDoorView>() {

    override fun start(view: OpenDoorView) {
        super.start(view)

        // Returning early skips both polling and the animation once the section has been closed.
        if (checkIfShouldCloseOpenDoorSection()) {
            return
        }

        startDoorStatusPolling()

        view.startScanningAnimationWithDelay(ONE_SECOND_MILLIS)
    }

    override fun stop() {
        super.stop()
        stopDoorStatusPolling()
    }

    fun checkIfShouldCloseOpenDoorSection(): Boolean {
        if (shouldShowOpenDoorSection()) {
            return false
        }
        closeOpenDoorSection()
        return true
    }

    fun skipClicked() {
        hidePinEntryFlow()
        PinEntryTracking.trackOpenDoorSkipClick()
    }

    fun onBackPressed(): Boolean {
        hidePinEntryFlow()
        return true
    }

    fun startDoorStatusPolling() {
        // The car comes from the current reservation; when wrapCar gives null no request is
        // posted, but start still schedules the animation.
        val wrappedCar = CarWrapperUtils.wrapCar(ReservationUtils.reservation.car)
        if (wrappedCar != null) {
            post(CarDoorStatusDoRequestEvent(wrappedCar))
        }
    }

    fun stopDoorStatusPolling() {
        // Posted with false, so even if onEvent here receives it, the section is not closed.
        post(InterruptCarDoorStatusRefresh(isAfterSilentPush = false))
    }

    @Subscribe
    fun onEvent(event: InterruptCarDoorStatusRefresh) {
        // Close the open door section if the refresh was interrupted by a silent push.
        if (event.isAfterSilentPush) {
            closeOpenDoorSection()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CarDoorStatusRequestReturnedEvent) {
        if (event.isStatusSuccess) {
            closeOpenDoorSection()
        } else if (event.isErrorReturned) {
            // Falls back to the default error string when the event has no error or no message.
            val errorString = event.error?.errorMessage ?: ErrorUtils.getDefaultErrorString()
            view?.showErrorMessage(errorString)
            post(ShowCarDoorStatusErrorDialogEvent(errorString))
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservationChangedEvent) {
        // The skip button shows only for a non-null reservation whose isRentalReady is true; a
        // null reservation hides it.
        view.setSkipButtonVisibility(event.reservation?.isRentalReady == true)
        checkIfShouldCloseOpenDoorSection()
    }

    companion object {
        private const val ONE_SECOND_MILLIS = 1000L
    }
}
