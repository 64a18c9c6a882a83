/*
 * Data-class message carrying a single non-null view name string.
 */
package com.dn.drivenow.event

data class AnalyticsViewTrackingEvent(val viewName: String)
