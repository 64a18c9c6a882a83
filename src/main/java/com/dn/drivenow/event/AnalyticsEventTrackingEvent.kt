/*
 * Data-class message where category and action are required, and label and value default to null.
 */
package com.dn.drivenow.event

data class AnalyticsEventTrackingEvent @JvmOverloads constructor(val category: String, val action: String, val label: String? = null, val value: Long? = null)
