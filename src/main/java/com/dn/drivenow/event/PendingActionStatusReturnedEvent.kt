package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.appkit.model.SxDnError

/**
 * Event used to transport the result of a pending action status request.
 */
class PendingActionStatusReturnedEvent(val actionId: String,
                                       status: SxDnActionStatus? = null,
                                       throwable: SxDnError? = null
) : AbstractDataResponseEvent<SxDnActionStatus>() {

    // AbstractDataResponseEvent is a Java class: its accessors are overridden as functions
    private var actionStatus: SxDnActionStatus? = status
    /**
     * These are vars so the inherited setters can replace the constructor values.
     */
    private var actionError: SxDnError? = throwable

    override fun getResult(): SxDnActionStatus? = actionStatus

    /**
     * Result and error can change after construction, so read them through the getters when
     * handling the event.
     */
    override fun setResult(result: SxDnActionStatus?) {
        actionStatus = result
    }

    override fun getError(): SxDnError? = actionError

    override fun setError(error: SxDnError?) {
        actionError = error
    }
}
