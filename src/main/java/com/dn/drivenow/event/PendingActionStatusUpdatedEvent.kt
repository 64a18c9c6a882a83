/*
 * Reports a new status for the pending action with the given id, with an optional action type,
 * error and message.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.model.PendingActionType

/**
 * Event used to report a status update of a pending action.
 */
class PendingActionStatusUpdatedEvent(val actionId: String,
                                      val status: SxDnActionStatus.Status,
                                      val actionType: PendingActionType?,
                                      val error: SxDnError? = null,
                                      val message: String? = null) {

    /**
     * A call with exactly four arguments resolves here, because Kotlin prefers the overload that
     * uses no default values; it leaves message null.
     */
    constructor(actionId: String,
                status: SxDnActionStatus.Status,
                actionType: PendingActionType?,
                error: SxDnError?) : this(actionId, status, actionType, error, null)
}
