/*
 * Holds one monetary entry: amounts kept as strings, a start date, and optional remaining values
 * defaulting to null.
 */
package com.dn.drivenow.appkit.model

import java.util.Calendar

data class SxDnMonetaryItem(
        val id: String,
        val name: String,
        val totalAmount: String,
        val remainingAmount: String? = null,
        val remainingDays: Int? = null,
        val startDate: Calendar,
        val endDate: Calendar? = null
)
