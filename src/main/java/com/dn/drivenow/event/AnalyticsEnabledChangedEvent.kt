/*
 * Data-class message holding one boolean flag; the empty body adds no members.
 */
package com.dn.drivenow.event

data class AnalyticsEnabledChangedEvent(val isEnabled: Boolean) {}
