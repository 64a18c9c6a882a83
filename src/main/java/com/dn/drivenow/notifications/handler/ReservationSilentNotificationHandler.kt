/*
 * Consumes silent reservation pushes without showing anything to the user. The push data is parsed
 * into a ReservationSilentPayload; when it carries both a reservation id and a click action, those
 * two together with the action id and message are posted as one
 * ReservationSilentNotificationReceivedEvent. Intents are never handled here.
 */
package com.dn.drivenow.notifications.handler

import android.content.Context
import android.content.Intent
import com.dn.drivenow.event.ReservationSilentNotificationReceivedEvent
import com.dn.drivenow.notifications.model.ReservationSilentPayload
import com.dn.drivenow.util.toBundle
import com.google.firebase.messaging.RemoteMessage
import com.draledor.common.eventbus.SxEventBus

class ReservationSilentNotificationHandler : BaseNotificationHandler<ReservationSilentPayload>() {
    override fun handlePushIntent(context: Context, intent: Intent?): Boolean = false

    override fun handlePushMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        val messageBundle = toBundle(remoteMessage.data)
        // The payload is stored before the check because isPayloadConsumable reads this field
        // rather than taking an argument.
        payload = ReservationSilentPayload(messageBundle)

        // A payload missing either field returns false before context is assigned and before
        // anything is posted.
        if (!isPayloadConsumable()) return false

        this.context = context
        val clickAction = payload.clickAction!!
        val reservationId = payload.reservationId!!
        val actionId = payload.actionId
        val message = payload.message

        SxEventBus.postEvent(ReservationSilentNotificationReceivedEvent(clickAction, reservationId, actionId, message))
        return true
    }

    /**
     * Both reservationId and clickAction must be non-null; actionId and message are not checked.
     */
    fun isPayloadConsumable(): Boolean =
            payload.reservationId != null && payload.clickAction != null

}
