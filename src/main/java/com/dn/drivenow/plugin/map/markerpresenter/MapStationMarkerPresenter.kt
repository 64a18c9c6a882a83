/*
 * Generic base for map presenters whose items are stations of one type, turning each station into
 * a marker and keeping selection in sync with the shared MapItemSelectedEvent. Subclasses supply
 * the station list, id, position, icon and analytics. This class builds marker descriptors and
 * narrows new items to those not yet shown and inside the visible region. It also applies marker
 * chunks posted for its own item type. A click posts a sticky selection event, which each
 * presenter answers by deselecting and reselecting only when the event targets it.
 */
package com.dn.drivenow.plugin.map.markerpresenter

import android.graphics.Bitmap
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.MapItemsChunkAddEvent
import com.dn.drivenow.event.MapItemsChunkRemoveEvent
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory
import com.dn.drivenow.plugin.map.marker.MapMarker
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor
import com.dn.drivenow.util.canSelectMapMarkerItem
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MapStationMarkerPresenter<Station> : MapMarkerPresenter<Station>() {

    abstract val allStations: List<Station>?

    override fun getIcon(item: Station, isMarkerSelected: Boolean): Bitmap {
        val iconResId = getIconResource(item as Station)
        return getIconBitmap(iconResId, isMarkerSelected)
    }

    override fun getMarkerDescriptor(item: Station): MarkerDescriptor {
        val markerDescriptor = MarkerDescriptor()
        markerDescriptor.position(latLngFrom(item as Station))
        markerDescriptor.icon(getIcon(item, isMarkerSelected(item)))
        // Anchors at the horizontal centre and bottom edge, so the icon's bottom point sits on the
        // station position.
        markerDescriptor.anchor(0.5f, 1.0f)
        markerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOfStation(item))

        return markerDescriptor
    }

    override fun getVisibleMapItems(mapItems: List<Station>): List<Station>? {
        val newMarkerItems = mapItems.toMutableList()

        //Check for duplicates in used Marker List
        newMarkerItems.removeAll(visibleMapItems)

        // After the bulk removal, the loop drops items already added to the map or lying outside
        // the visible region, and records each kept item in visibleMapItems. Because it adds as it
        // goes, a repeat of the same item later in the input is dropped by the contains check.
        val iterator = newMarkerItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if ((visibleMapItems.contains(item) || isMapItemAlreadyAdded(item as Station) || !mapVisibleRegion.contains(latLngFrom(item)))) {
                iterator.remove()
            } else {
                visibleMapItems.add(item)
            }
        }

        return newMarkerItems
    }

    abstract fun createSelectedEvent(item: Station): MapItemSelectedEvent

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MapItemSelectedEvent) {
        // Deselecting first means a selection meant for another item type clears this presenter's
        // marker. getStation is then looked up again for both the marker and the model.
        deselectMarker()
        if (shouldSelectMarker(event) && this.getStation(event) != null) {
            selectMarker(getMarkerFromModel(this.getStation(event)), this.getStation(event))
        }
    }

    abstract fun shouldSelectMarker(event: MapItemSelectedEvent): Boolean

    override fun onMarkerClick(marker: MapMarker, item: Station): Boolean {
        if (canSelectMapMarkerItem()) {
            // Clicking an already selected station posts nothing and is not tracked again; the
            // method returns true in every case.
            if (!this.isMarkerSelected(item as Station)) {
                trackStationSelected(item)
                postSticky(createSelectedEvent(item))
            }
        }
        return true
    }

    fun onToggledEvent(isToggled: Boolean) {
        val stationsToShow: MutableList<Station> = ArrayList()
        allStations?.let {
            for (station in it) {
                stationsToShow.add(station)
            }
        }

        // An empty or null station list is handled like a toggle-off, removing all markers.
        if (isToggled && !stationsToShow.isEmpty()) {
            updateMapItems(stationsToShow)
        } else {
            removeAllMarkersFromMap(false)
        }
    }

    abstract fun trackStationSelected(item: Station)

    abstract fun getStation(event: MapItemSelectedEvent): Station?

    override fun getMarkerZoomThreshold(): Float {
        return 13.0f
    }

    abstract fun getIconResource(item: Station): Int

    override fun keepingSelectedMapItemEnabled(): Boolean {
        return true
    }

    override fun shouldRegroupItems(): Boolean {
        return false
    }

    override fun shouldRefreshVisibleItems(): Boolean {
        return true
    }

    override fun zoomLevelAppropriateToKeepSelectedItem(): Boolean {
        // The comparison is strict, so at exactly zoom 13 the selected item is not kept.
        return currentMapZoomLevel > 13.0f
    }

    abstract override fun getObjectId(item: Station): String

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MapItemsChunkAddEvent<*>) {
        if (event.mapItemsType != mapMarkerItemType) {
            return
        }
        // When the chunk asks to replace markers, an existing marker with the same object id is
        // removed before the new one is added.
        for ((key, value) in event.mapItemsChunk) {
            if (event.isShouldRemovePreviousMarkers && mapItemsHashMap.containsKey(getObjectId(key as Station))) {
                removeMapItem(key)
            }
            addMapItem(key as Station, value)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MapItemsChunkRemoveEvent<*>) {
        if (event.mapItemsType != mapMarkerItemType) {
            return
        }
        for (item in event.mapItemsChunk) {
            removeMapItem(item as Station)
        }
    }

    abstract fun latLngFrom(station: Station): LatLng
}
