/*
 * Requests a package purchase; paymentToken is optional and can be set later.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnAccountType

data class BuyPackageDoRunEvent(val accountType: SxDnAccountType, val packageId: String, var paymentToken: String? = null)
