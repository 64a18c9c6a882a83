/*
 * Pairs a payment option with its selection event and a pricing-details flag, and matches options
 * by id.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import com.dn.drivenow.appkit.model.SxDnPaymentOption

data class ListItemPaymentOption(
    val paymentOption: SxDnPaymentOption,
    val selectionEvent: Any?,
    val hasPricingDetails: Boolean = false
    ) {

    fun isSamePaymentOption(paymentOptionId: String) = paymentOption.id == paymentOptionId
}
