package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.appkit.model.SxDnError

/**
 * Event used to transport the result of a pending action status request.
 */
class PendingActionStatusReturnedEvent(val actionId: String,
                                       override var result: SxDnActionStatus? = null,
                                       override var error: SxDnError? = null
) : AbstractDataResponseEvent<SxDnActionStatus>()
