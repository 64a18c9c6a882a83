package com.dn.drivenow.event

import com.dn.drivenow.plugin.map.marker.MapMarkerItemType

/**
 * Event with all data needed to process removing of the map markers.
 *
 * @param <T> Type of the map item that user wants to process.
 */
data class MapItemsChunkRemoveEvent<T>(
        // Type of the map items.
        var mapItemsType: MapMarkerItemType,
        // List with all items to remove.
        var mapItemsChunk: List<T>)
