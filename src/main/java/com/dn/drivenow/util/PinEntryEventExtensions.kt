package com.dn.drivenow.util

import com.dn.drivenow.appkit.model.SxDnReservation
import com.dn.drivenow.event.action.ShowOpenDoorEvent
import com.dn.drivenow.event.action.ShowPinEntryEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.Reservation
import com.dn.drivenow.plugin.opendoor.OpenDoorFragment
import com.dn.drivenow.plugin.pinentry.PinEntryFragment
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.DetachFragmentEvent

/**
 * PIN entry flow of the fast lane 2 rental start: once the car is unlocked and the reservation is ready for
 * rental, the customer enters the PIN in the app. While the door has not been opened yet the backend keeps the
 * PIN unavailable, so the open-door hint stands in front of the PIN entry until then.
 */

private fun currentReservation(): Reservation? =
    SxEventBus.getSticky(ReservationChangedEvent::class.java)?.reservation

fun shouldShowPinEntrySection(): Boolean {
    val reservation = currentReservation() ?: return false
    return isFastLane2FeatureEnabled() &&
            reservation.isRentalReady &&
            reservation.pinStatus != SxDnReservation.PinStatus.REVOKED
}

fun shouldShowOpenDoorSection(): Boolean =
    shouldShowPinEntrySection() && currentReservation()?.pinStatus == SxDnReservation.PinStatus.UNAVAILABLE

/**
 * Shows the PIN entry section, and the open-door hint in front of it while the door is still closed.
 * A tap on the PIN entry feature button has asked for the PIN entry section already, so then only the hint is
 * added; otherwise the section is shown once (not again if [pinEntryWasShown]).
 *
 * @return whether the PIN entry section is shown.
 */
fun showPinEntrySectionOrHintIfNecessary(isFeatureButtonClicked: Boolean, pinEntryWasShown: Boolean): Boolean {
    if (!isFeatureButtonClicked && pinEntryWasShown) {
        return false
    }
    if (!shouldShowPinEntrySection()) {
        return false
    }
    if (!isFeatureButtonClicked) {
        SxEventBus.postEvent(ShowPinEntryEvent())
    }
    if (shouldShowOpenDoorSection()) {
        SxEventBus.postEvent(ShowOpenDoorEvent())
    }
    return true
}

fun closePinEntrySection() {
    SxEventBus.postEvent(DetachFragmentEvent(PinEntryFragment::class.java))
}

fun closeOpenDoorSection() {
    SxEventBus.postEvent(DetachFragmentEvent(OpenDoorFragment::class.java))
}

/**
 * Leaves the PIN entry flow altogether (the customer enters the PIN in the car instead).
 */
fun hidePinEntryFlow() {
    closeOpenDoorSection()
    closePinEntrySection()
}
