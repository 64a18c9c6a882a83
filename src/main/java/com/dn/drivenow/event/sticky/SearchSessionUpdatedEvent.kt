package com.dn.drivenow.event.sticky

/**
 * Sticky event to indicate a changed search session.
 */
data class SearchSessionUpdatedEvent(
    val searchSessionToken: String? = null
)
