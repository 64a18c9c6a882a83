package com.dn.drivenow.util

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnReservation
import com.dn.drivenow.appkit.model.SxDnReservationOptions
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent
import com.dn.drivenow.event.sticky.ReservationOptionsRequestFailedEvent
import com.dn.drivenow.model.Reservation
import com.draledor.common.eventbus.SxEventBus

/**
 * Answers questions about the user's current reservation and its options, as the sticky
 * [ReservationChangedEvent], [ReservationOptionsChangedEvent] and [ReservationOptionsRequestFailedEvent] hold them.
 */
object ReservationUtils {

    /**
     * @return the current reservation, `null` before the first reservation status has arrived
     */
    @JvmStatic
    fun getReservation(): Reservation? = SxEventBus.getSticky(ReservationChangedEvent::class.java)?.reservation

    /**
     * The current reservation; a reservation with the status [SxDnReservation.Status.RESERVATION_NONE] (no car, no
     * options) before the first reservation status has arrived.
     */
    val reservation: Reservation
        @JvmName("getReservationOrNone")
        get() = getReservation() ?: Reservation(SxDnReservation.Status.RESERVATION_NONE)

    /**
     * @return `true` if the user has a reservation that is running: reserved, ready for rental, driving or parked
     * (not none, denied, cancelled or finished)
     */
    @JvmStatic
    fun activeReservationExists(): Boolean = getReservation()?.isARunningReservationStatus ?: false

    /**
     * @return the action the app is currently doing with the reservation (reserving, unlocking, cancelling ...)
     */
    @JvmStatic
    fun getActionStatus(): ReservationChangedEvent.ActionStatus =
        SxEventBus.getSticky(ReservationChangedEvent::class.java)?.actionStatus ?: ReservationChangedEvent.ActionStatus.NONE

    /**
     * Marks the current reservation as idle again (no action running) once an action has come to an end.
     */
    @JvmStatic
    fun postIdleReservation() {
        val reservationChangedEvent = SxEventBus.getSticky(ReservationChangedEvent::class.java) ?: return
        reservationChangedEvent.actionStatus = ReservationChangedEvent.ActionStatus.NONE
        SxEventBus.postStickyEvent(reservationChangedEvent)
    }

    /**
     * @return `true` if the car of the current reservation may not be charged at charging stations
     */
    @JvmStatic
    fun isChargingDisabled(): Boolean = getReservation()?.isChargingDisabled() ?: false

    @JvmStatic
    fun isReservationInParkedStatus(): Boolean = getReservation()?.isParked ?: false

    /**
     * @return `true` if the backend asks the user to set the reservation PIN again
     */
    @JvmStatic
    fun isReservationPinReset(): Boolean = getReservation()?.isResetPin ?: false

    /**
     * The user chooses between the private and the business account before reserving, if there is a business account.
     */
    @JvmStatic
    fun shouldShowAccountChooser(): Boolean = DnApplication.isUserHasBusinessBillingProfile()

    /* RESERVATION OPTIONS */

    @JvmStatic
    fun isReservationOptionsExist(): Boolean = SxEventBus.getSticky(ReservationOptionsChangedEvent::class.java) != null

    @JvmStatic
    fun isReservationOptionsError(): Boolean = SxEventBus.getSticky(ReservationOptionsRequestFailedEvent::class.java) != null

    /**
     * @return the options (destination, packages, insurance, account ...) of the current reservation, `null` if they
     * have not arrived
     */
    @JvmStatic
    fun getCurrentReservationOptions(): SxDnReservationOptions? =
        SxEventBus.getSticky(ReservationOptionsChangedEvent::class.java)?.reservationOptions

    /**
     * Forgets the options of a reservation that has ended, and a failed request for them.
     */
    @JvmStatic
    fun clearReservationOptionsEvents() {
        SxEventBus.removeSticky(ReservationOptionsChangedEvent::class.java)
        SxEventBus.removeSticky(ReservationOptionsRequestFailedEvent::class.java)
    }
}
