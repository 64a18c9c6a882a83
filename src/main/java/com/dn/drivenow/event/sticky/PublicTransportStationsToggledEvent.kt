package com.dn.drivenow.event.sticky

/**
 * Sticky event to synchronize toggling public transport stations with requesting party.
 */
data class PublicTransportStationsToggledEvent(
    val isActive: Boolean
)
