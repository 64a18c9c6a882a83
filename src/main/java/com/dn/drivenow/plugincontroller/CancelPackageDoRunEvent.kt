/*
 * Request to cancel a package of a given account type.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnAccountType

data class CancelPackageDoRunEvent(val accountType: SxDnAccountType, val packageId: String)
