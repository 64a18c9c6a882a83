/*
 * Shows public transport stations as map markers, keeping its own station list fed by filter
 * events rather than reading a global one. Icons and analytics labels both come from the distinct
 * transport types of a station's lines. The base zoom threshold is overridden with 15, and toggle
 * events show or clear the markers.
 */
package com.dn.drivenow.plugin.map.markerpresenter

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.appkit.model.SxDnPublicTransportLine.PublicTransportType
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.PublicTransportStationsFilteredEvent
import com.dn.drivenow.event.sticky.PublicTransportStationsToggledEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType
import com.dn.drivenow.util.LanguageUtils
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapPublicTransportStationMarkerPresenter : MapStationMarkerPresenter<SxDnPublicTransportStation>() {

    /**
     * Holds the last list received from a filter event and is null until one arrives. Toggling on
     * before then finds no stations and removes all markers.
     */
    @JvmField
    var stations: List<SxDnPublicTransportStation>? = null

    override val allStations: List<SxDnPublicTransportStation>?
        get() = stations

    override fun getMapMarkerItemType(): MapMarkerItemType = MapMarkerItemType.PUBLIC_TRANSPORT_STATION

    override fun shouldSelectMarker(event: MapItemSelectedEvent): Boolean = event.isPublicTransportStationSelected

    override fun createSelectedEvent(item: SxDnPublicTransportStation): MapItemSelectedEvent = MapItemSelectedEvent(item)

    override fun getIconResource(item: SxDnPublicTransportStation): Int {
        // Example: line types BUS, BUS, TRAM give [BUS, TRAM], size 2, so the combined icon; BUS,
        // BUS give [BUS] and the bus icon. A station with no lines, or an unmatched type, yields
        // resource id 0.
        val types: List<PublicTransportType> = item.lines.map { it.type }.distinct()

        return if (types.size > 1) {
            R.drawable.ic_map_marker_public_transport_combined
        } else {
            types.firstOrNull()?.let {
                when (it) {
                    PublicTransportType.TRAM -> R.drawable.ic_map_marker_public_transport_tram
                    PublicTransportType.SUBWAY -> R.drawable.ic_map_marker_public_transport_metro
                    PublicTransportType.RAIL -> R.drawable.ic_map_marker_public_transport_train
                    PublicTransportType.BUS -> R.drawable.ic_map_marker_public_transport_bus
                    else -> 0
                }
            } ?: 0
        }
    }

    override fun getMarkerZoomThreshold(): Float = 15.0f

    override fun getObjectId(item: SxDnPublicTransportStation): String = item.id

    override fun getStation(event: MapItemSelectedEvent): SxDnPublicTransportStation? = event.publicTransportStation

    override fun latLngFrom(station: SxDnPublicTransportStation): LatLng = LocationFactory.latLngFrom(station)

    override fun trackStationSelected(item: SxDnPublicTransportStation) {
        object : AnalyticsTemplate(){
            override fun doExecute() {
                post(AnalyticsEventTrackingEvent("Map", "TransportStationSelect", getStationTypeString(item)))
            }
        }.execute()
    }

    /**
     * Uses the same distinct-type rule as getIconResource. More than one type gives "combined",
     * one type gives its enum name lower-cased in the default locale (TRAM gives "tram"), and no
     * lines gives "unknown".
     */
    fun getStationTypeString(item: SxDnPublicTransportStation): String {
        val types = item.lines.map { it.type }.distinct()
        val type = types.firstOrNull()

        return when {
            types.size > 1 -> "combined"
            type is PublicTransportType -> type.toString().toLowerCase(LanguageUtils.LOCALE_DEFAULT)
            else -> "unknown"
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    fun onEvent(event: PublicTransportStationsToggledEvent) {
        onToggledEvent(event.isActive)
    }

    /**
     * Not sticky and runs on a background thread. An equal non-null list is ignored so markers are
     * not rebuilt, while a null list still goes through to updateMapItems.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PublicTransportStationsFilteredEvent) {
        val newStations = event.stations
        if (newStations != null && newStations == stations) {
            return
        }
        stations = event.stations
        updateMapItems(stations)
    }
}
