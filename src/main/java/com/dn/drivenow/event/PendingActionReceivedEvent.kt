package com.dn.drivenow.event

import com.dn.drivenow.model.PendingActionType

/**
 * Event used when a new pending action notification is received.
 */
class PendingActionReceivedEvent(val actionId: String, val actionType: PendingActionType)
