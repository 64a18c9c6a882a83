/*
 * Posted when a cancel request for this package has started.
 */
package com.dn.drivenow.plugincontroller

data class CancelPackageRequestedEvent(val packageId: String)
