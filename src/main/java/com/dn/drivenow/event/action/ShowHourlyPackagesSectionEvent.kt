/*
 * Data class with one flag, false unless set, that tells whether the request came from the
 * overview.
 */
package com.dn.drivenow.event.action

data class ShowHourlyPackagesSectionEvent(val isFromOverview: Boolean = false)
