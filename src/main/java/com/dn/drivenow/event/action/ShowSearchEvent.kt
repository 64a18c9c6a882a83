package com.dn.drivenow.event.action

/**
 * Navigates to content related to search functionality.
 *
 * @param address Potential address string that should be pre-filled.
 */
data class ShowSearchEvent(val address: String? = null)
