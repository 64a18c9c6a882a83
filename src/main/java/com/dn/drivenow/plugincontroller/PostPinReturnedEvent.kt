package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnError

/**
 * Outcome of a PIN post; the controller only ever fills error.
 */
data class PostPinReturnedEvent(val actionId: String? = null, val error: SxDnError? = null)
