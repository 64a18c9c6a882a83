package com.dn.drivenow.event

/**
 * Event used to indicate that the nearest map item has been updated.
 *
 * @param mapItemSelectedEvent The map item that was selected, or `null` if nothing is selected.
 * @param isEventSourceAutoSelect `true` if the [mapItemSelectedEvent] originated from an automatic item selection.
 */
data class NearestMapItemUpdatedEvent(val mapItemSelectedEvent: MapItemSelectedEvent?, val isEventSourceAutoSelect: Boolean)
