/*
 * Runs a four-digit reservation PIN entry screen: keypad digits collect in pinCodes and, once four
 * are held, a PIN string is posted as PostPinDoRunEvent while the view shows a blocking loader.
 * Later bus events (the PIN reply, pending-action status, reservation changes, car unlock errors)
 * end the loader or close the section. pendingSuccessArrived records that a success reached the
 * loader, so closeSectionIfNoPendingSuccess does not close the section underneath the success
 * animation. After success the loader's listener may offer fingerprint use or enrollment. A
 * biometric run with the retrieve request id can fetch a stored customer PIN, which then feeds the
 * same submit path.
 */
package com.dn.drivenow.plugin.pinentry

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.appkit.model.SxDnReservation
import com.dn.drivenow.event.CarUnlockReturnedEvent
import com.dn.drivenow.event.PendingActionStatusUpdatedEvent
import com.dn.drivenow.event.action.dialog.ShowCallCustomerServiceDialogEvent
import com.dn.drivenow.event.action.dialog.ShowDisableFingerprintForReservationPinDialogEvent
import com.dn.drivenow.event.action.dialog.ShowEnrollFingerprintForReservationPinDialogEvent
import com.dn.drivenow.event.action.dialog.ShowHowToUseFingerprintForReservationPinDialogEvent
import com.dn.drivenow.event.action.dialog.ShowUseFingerprintForReservationPinDialogEvent
import com.dn.drivenow.event.sticky.OpenDoorFragmentAttachedEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.PendingActionType
import com.dn.drivenow.model.Reservation
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.dn.drivenow.plugincontroller.BiometricAuthenticationDoRunEvent
import com.dn.drivenow.plugincontroller.BiometricAuthenticationReturnedEvent
import com.dn.drivenow.plugincontroller.CustomerPinDoClearEvent
import com.dn.drivenow.plugincontroller.CustomerPinDoRetrieveEvent
import com.dn.drivenow.plugincontroller.CustomerPinDoStoreEvent
import com.dn.drivenow.plugincontroller.CustomerPinRetrievedEvent
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.PostPinDoRunEvent
import com.dn.drivenow.plugincontroller.PostPinReturnedEvent
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationPinResponseDialogEvent
import com.dn.drivenow.tracking.PinEntryTracking
import com.dn.drivenow.util.hasEnrolledFingerprints
import com.dn.drivenow.util.isFingerprintSupported
import com.dn.drivenow.util.toMd5
import com.dn.drivenow.util.closePinEntrySection
import com.dn.drivenow.util.hidePinEntryFlow
import com.dn.drivenow.util.ReservationUtils
import com.dn.drivenow.util.ResourceFactory
import com.dn.drivenow.viewkit.PinKeyboardView
import com.dn.drivenow.viewkit.listener.OnFinishLoadingListener
import com.draledor.common.eventbus.SxEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PinEntryPresenter : CollapsibleToolbarPresenter<PinEntryView>() {

    /**
     * Set only by finishLoading(true) and never reset here, so once set,
     * closeSectionIfNoPendingSuccess becomes a no-op for the rest of this presenter's life.
     */
    private var pendingSuccessArrived: Boolean = false

    /**
     * Digits entered so far, at most four; cleared after a failed submit and refilled when a
     * stored PIN is retrieved.
     */
    val pinCodes = arrayListOf<Int>()

    /**
     * Runs when the success loader finishes: the use-fingerprint dialog wins over the enroll
     * dialog, and the section closes only if neither applies.
     */
    private val onFinishedLoadingListener = object : OnFinishLoadingListener {
        override fun onSuccess() {
            when {
                shouldShowUseFingerprintDialog() -> {
                    post(ShowUseFingerprintForReservationPinDialogEvent())
                }
                shouldShowEnrollFingerprintDialog() -> {
                    post(ShowEnrollFingerprintForReservationPinDialogEvent(false))
                }
                else -> {
                    closePinEntrySection()
                }
            }
        }
    }

    fun setResourceFactory(resourceFactory: ResourceFactory) {
    }

    /**
     * Marks success before handing over to the view, so close requests that arrive while the
     * success animation plays are ignored; the view may be null, in which case only the flag
     * changes.
     */
    fun finishLoading(success: Boolean) {
        with(view) {
            if (success)
                pendingSuccessArrived = true
            this?.finishBlockingLoading(success, R.string.pin_entry_loading_success_text, onFinishedLoadingListener)
        }
    }

    /**
     * Closes the section unless finishLoading(true) has already run and left closing to the
     * success path.
     */
    fun closeSectionIfNoPendingSuccess() {
        if (pendingSuccessArrived)
            return
        closePinEntrySection()
    }

    /**
     * Counterpart to closeSectionIfNoPendingSuccess: closes only after a success has been
     * recorded.
     */
    fun closeSectionIfPendingSuccess() {
        if (!pendingSuccessArrived)
            return
        closePinEntrySection()
    }

    fun forgotPinClicked() {
        PinEntryTracking.trackForgotPinClick()
        post(ShowCallCustomerServiceDialogEvent("PinEntry"))
    }

    /**
     * Without enrolled fingerprints the enroll dialog opens; otherwise a biometric run is
     * attempted, and the how-to dialog shows only if no run could start.
     */
    fun useFingerprintClicked() {
        PinEntryTracking.trackUseBiometricAuthenticationClick()
        when {
            !hasEnrolledFingerprints() -> {
                post(ShowEnrollFingerprintForReservationPinDialogEvent(true))
            }
            showFingerprintAvailableIfPossible() -> {
                return
            }
            else -> {
                post(ShowHowToUseFingerprintForReservationPinDialogEvent())
            }
        }
    }

    /**
     * Returns true only when a biometric run was posted. Losing all enrolled fingerprints also
     * clears any stored customer PIN, so a later enrollment starts fresh.
     */
    fun showFingerprintAvailableIfPossible(): Boolean {
        return when {
            !isFingerprintSupported() -> {
                false
            }
            !hasEnrolledFingerprints() -> {
                post(CustomerPinDoClearEvent())
                false
            }
            DnApplication.hasCustomerPin() && !ReservationUtils.isReservationPinReset() -> {
                // The success reply for this request id leads to CustomerPinDoRetrieveEvent in the
                // BiometricAuthenticationReturnedEvent handler.
                SxEventBus.postEvent(BiometricAuthenticationDoRunEvent(PLUGIN_REQ_ID_RETREIVE_REFRESH_TOKEN, false))
                true
            }
            else -> {
                false
            }
        }
    }

    fun disableFingerprintClicked() {
        post(ShowDisableFingerprintForReservationPinDialogEvent())
    }

    /**
     * With a pin argument (a retrieved PIN) that string is posted as is; otherwise the hash of the
     * entered digits is posted. The keyboard stays disabled until the reply arrives.
     */
    fun finishPinEnterIfNeeded(pin: String? = null) {
        if (pinCodes.size != 4)
            return
        post(PostPinDoRunEvent(pin ?: getMd5PinHash()))
        view?.setKeyboardEnabled(false)
        view?.startBlockingLoading()
    }

    /**
     * Digits are joined without separators before hashing, e.g. [1, 2, 3, 4] becomes "1234" and
     * then goes through toMd5.
     */
    fun getMd5PinHash(): String {
        val sb = StringBuilder()
        pinCodes.forEach({ sb.append(it) })
        return sb.toString().toMd5()
    }

    fun onKeyEntered(key: PinKeyboardView.Key) {
        if (key == PinKeyboardView.Key.DELETE && pinCodes.isEmpty())
            return
        // Once four digits are held, every key, DELETE included, is ignored until pinCodes is
        // cleared elsewhere.
        if (pinCodes.size >= 4) {
            return
        }
        when (key) {
            PinKeyboardView.Key.DELETE -> {
                pinCodes.removeAt(pinCodes.size - 1)
            }
            else -> {
                // Keys without a number add nothing, but the dots are still redrawn below.
                key.number?.let { pinCodes.add(it) }
            }
        }
        view?.setPinDotsLength(pinCodes.size)
        finishPinEnterIfNeeded()
    }

    @Subscribe
    fun onEvent(ev: OpenDoorFragmentAttachedEvent) {
        // Only a detach, and never an attach, triggers the offer of a biometric run.
        if(ev.isAttached) {
            return
        }
        showFingerprintAvailableIfPossible()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: CustomerPinRetrievedEvent) {
        if (ev.pin == null) {
            return
        }
        pinCodes.clear()
        // Placeholder digits so the dots show a full pin; the retrieved pin is posted instead
        pinCodes.addAll(listOf(0, 0, 0, 0))
        view?.setPinDotsLength(pinCodes.size)
        // Passing ev.pin makes the retrieved PIN, not a hash of the placeholder zeros, the value
        // that gets posted.
        finishPinEnterIfNeeded(ev.pin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(postPinReturnedEvent: PostPinReturnedEvent) {
        // Any non-null error counts as failure; then the keyboard re-enables, the dots and digits
        // reset, and the error is shown.
        val success = postPinReturnedEvent.error == null
        finishLoading(success)
        if (success)
            return
        view?.setKeyboardEnabled(true)
        view?.resetPinDotsLength()
        pinCodes.clear()
        showErrorNotificationOrDialog(postPinReturnedEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pendingActionStatusUpdatedEvent: PendingActionStatusUpdatedEvent) {
        if (!isPinActionStatusSucceeded(pendingActionStatusUpdatedEvent))
            return
        // If the loader is still up, the success path ends it; otherwise the section closes unless
        // a success is already in progress.
        view.run {
            if (isBlockingLoading()) {
                finishLoading(true)
                return@onEvent
            }
            closeSectionIfNoPendingSuccess()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(carUnlockReturnedEvent: CarUnlockReturnedEvent) {
        if (carUnlockReturnedEvent.error != null) {
            hidePinEntryFlow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(reservationChangedEvent: ReservationChangedEvent) {
        // Continues only for a rented reservation or one whose PIN is revoked; with a null
        // reservation both checks fail and the handler returns, so the later !! is reached only
        // with a non-null reservation.
        if (reservationChangedEvent.reservation?.isRented != true
                && reservationChangedEvent.reservation?.pinStatus != SxDnReservation.PinStatus.REVOKED) return
        // A revocation seen while our own submit is still loading is ignored here; the PIN reply
        // handles that case.
        if (isPinRevokedFromTheApp(reservationChangedEvent.reservation!!)) return
        view.run {
            // Success is assumed only when the reservation is already driving; with a loader up
            // but no driving state, the section just closes.
            if (isBlockingLoading() && reservationChangedEvent.reservation?.isDriving() == true) {
                finishLoading(true)
                return@onEvent
            }
            closeSectionIfNoPendingSuccess()
        }
    }

    @Subscribe
    fun onEvent(rc: BiometricAuthenticationReturnedEvent) {
        when (rc.requestId) {
            // Whatever the outcome, the section closes; only on success is the hash of the current
            // digits stored as the customer PIN.
            PLUGIN_REQ_ID_STORE_REFRESH_TOKEN -> {
                if (!rc.isSuccess) {
                    closePinEntrySection()
                    return
                }
                post(CustomerPinDoStoreEvent(getMd5PinHash()))
                closePinEntrySection()
            }
            // A failed retrieve run leaves the screen open so the user can type the PIN.
            PLUGIN_REQ_ID_RETREIVE_REFRESH_TOKEN -> {
                if (!rc.isSuccess) {
                    return
                }
                post(CustomerPinDoRetrieveEvent())
            }
        }
    }

    fun isPinActionStatusSucceeded(pinActionStatusUpdatedEvent: PendingActionStatusUpdatedEvent): Boolean {
        return pinActionStatusUpdatedEvent.actionType == PendingActionType.PIN
                && pinActionStatusUpdatedEvent.status == SxDnActionStatus.Status.SUCCESS
    }

    /**
     * A revoked PIN counts as revoked from the app only while a blocking load is running, meaning
     * our own submit is in progress.
     */
    fun isPinRevokedFromTheApp(currentReservation: Reservation?): Boolean {
        return view.isBlockingLoading() && currentReservation != null && currentReservation.pinStatus == SxDnReservation.PinStatus.REVOKED
    }

    /**
     * Offered only when the device supports fingerprints, none are enrolled and the user has not
     * opted out.
     */
    fun shouldShowEnrollFingerprintDialog(): Boolean {
        return isFingerprintSupported() && !isDontAskAgainFingerprintReservationPin() && !hasEnrolledFingerprints()
    }

    /**
     * Offered when fingerprints are usable, no customer PIN is stored yet and the user has not
     * opted out.
     */
    fun shouldShowUseFingerprintDialog(): Boolean {
        return isFingerprintSupported() && hasEnrolledFingerprints() && !isDontAskAgainFingerprintReservationPin() && !DnApplication.hasCustomerPin()
    }

    /**
     * Expects a non-null error; it is only called from the failure branch of the
     * PostPinReturnedEvent handler. The two detail codes get specific dialogs, and every other
     * error becomes a notification, with a null message shown as an empty string.
     */
    fun showErrorNotificationOrDialog(postPinReturnedEvent: PostPinReturnedEvent) {
        val error = postPinReturnedEvent.error!!
        val errorMessage = error.errorMessage ?: ""
        when (error.errorCodeDetail) {
            "pstack.reservation_pin_rejected" -> {
                post(ShowReservationPinResponseDialogEvent(errorMessage, TextDialogPresenterFactory.Type.RESERVATION_PIN_REJECTED))
            }
            "pstack.reservation_pin_revoked" -> {
                post(ShowReservationPinResponseDialogEvent(errorMessage, TextDialogPresenterFactory.Type.RESERVATION_PIN_REVOKED))
            }
            else -> {
                post(NotificationPluginController.ShowNotificationEvent(errorMessage, 0))
            }
        }
    }

    fun isFingerprintSupported(): Boolean {
        return isFingerprintSupported(DnApplication.getInstance())
    }

    fun hasEnrolledFingerprints(): Boolean {
        return hasEnrolledFingerprints(DnApplication.getInstance())
    }

    fun isDontAskAgainFingerprintReservationPin(): Boolean {
        return DnDevicePreferences.getInstance(DnApplication.getInstance())
                .isDontAskAgainFingerprintReservationPin()
    }

    /**
     * Request ids passed to biometric runs and matched against
     * BiometricAuthenticationReturnedEvent.requestId.
     */
    companion object {
        private const val PLUGIN_REQ_ID_STORE_REFRESH_TOKEN = "store_finger_print"
        private const val PLUGIN_REQ_ID_RETREIVE_REFRESH_TOKEN = "retrieve_finger_print"
    }

}
