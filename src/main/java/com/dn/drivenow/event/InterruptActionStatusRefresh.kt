/*
 * Carries a PendingActionType and an action id, plus an optional SxDnError that defaults to null.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.model.PendingActionType

class InterruptActionStatusRefresh(
        val actionType: PendingActionType,
        val actionId: String,
        val error: SxDnError? = null)
