/*
 * Data class with one flag, false by default, that marks the overview as the origin.
 */
package com.dn.drivenow.event.action

data class ShowDestinationSectionEvent(val isFromOverview: Boolean = false)
