/*
 * Cancel outcome, where a null error means success.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnError

data class CancelPackageReturnedEvent(val error: SxDnError? = null)
