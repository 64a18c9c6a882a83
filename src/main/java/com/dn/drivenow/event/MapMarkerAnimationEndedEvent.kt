package com.dn.drivenow.event

import com.dn.drivenow.plugin.map.marker.MapMarker

/**
 * Event that is emitted when particular map marker animation was ended.
 */
class MapMarkerAnimationEndedEvent(
        val marker: MapMarker)
