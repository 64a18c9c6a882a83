/*
 * Data holder for a nullable Reservation; equality compares that reservation.
 */
package com.dn.drivenow.event

import com.dn.drivenow.model.Reservation

data class ExpiredReservationNotificationTapEvent(val reservation: Reservation?)
