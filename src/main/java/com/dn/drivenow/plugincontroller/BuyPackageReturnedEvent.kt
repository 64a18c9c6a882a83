/*
 * Result of a buy-package request, holding either a server error or a payment token that still
 * needs verification.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnError

data class BuyPackageReturnedEvent(val error: SxDnError? = null, val paymentToken: String? = null) {

    /**
     * True only if there is no error and no pending payment token.
     */
    val isSuccess: Boolean get() = error == null && paymentToken == null

}
