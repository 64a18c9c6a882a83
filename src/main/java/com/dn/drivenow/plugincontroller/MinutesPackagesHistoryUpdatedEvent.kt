/*
 * Result event for the minutes packages history request, holding either the history or an error.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory

/**
 * Both are nullable, and the controller fills only one of them per event.
 */
data class MinutesPackagesHistoryUpdatedEvent(
        val packages: SxDnPackagesHistory? = null,
        val error: SxDnError? = null)
