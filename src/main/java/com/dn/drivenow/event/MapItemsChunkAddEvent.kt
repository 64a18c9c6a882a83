package com.dn.drivenow.event

import com.dn.drivenow.plugin.map.marker.MapMarkerItemType
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor

/**
 * Event with all data needed to process adding of the new map markers.
 *
 * @param <T> Type of new map item that user wants to process.
 */
data class MapItemsChunkAddEvent<T>(
        // Type of the new map items.
        var mapItemsType: MapMarkerItemType,
        // Map with all new items and assigned [MarkerDescriptor].
        var mapItemsChunk: Map<T, MarkerDescriptor>,
        // Whether previous markers needs to be removed.
        var isShouldRemovePreviousMarkers: Boolean)
