/*
 * Groups monetary items into current and expired lists, with the current total kept as a string.
 */
package com.dn.drivenow.appkit.model

data class SxDnMonetaryItems(
        val current: List<SxDnMonetaryItem>,
        val expired: List<SxDnMonetaryItem>,
        val detailsText: String? = null,
        val currentTotalAmount: String
)
