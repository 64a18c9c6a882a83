/*
 * Event data for showing the buy-package screen. Every field defaults to null, and the controller
 * passes all four to the fragment factory.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackage

data class ShowBuyPackageEvent(val selectedPackage: SxDnPackage? = null,
                               val selectedPackageId: String? = null,
                               val legalInfo: String? = null,
                               val account: SxDnAccountType? = null)
