package com.dn.drivenow.event

import com.dn.drivenow.notifications.model.ReservationSilentPayload

/**
 * Indicates when a silent notification with a [ReservationSilentPayload.ClickAction] has arrived.
 */
data class ReservationSilentNotificationReceivedEvent(val clickAction: ReservationSilentPayload.ClickAction,
                                                      val reservationId: String,
                                                      val actionId: String?,
                                                      val message: String?)
