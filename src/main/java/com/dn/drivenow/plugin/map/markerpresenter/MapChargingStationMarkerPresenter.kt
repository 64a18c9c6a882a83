/*
 * Supplies the charging-station specifics for the generic station marker presenter: the global
 * station list, which selection events apply, and how a station becomes an id, position, icon and
 * analytics entry. A sticky toggle event drives showing or clearing the markers through the base
 * class's onToggledEvent.
 */
package com.dn.drivenow.plugin.map.markerpresenter

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.appkit.model.SxDnChargingStation
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.sticky.ChargingStationsToggledEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType
import com.dn.drivenow.util.EventUtils
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapChargingStationMarkerPresenter : MapStationMarkerPresenter<SxDnChargingStation>() {

    override fun getMapMarkerItemType(): MapMarkerItemType = MapMarkerItemType.CHARGING_STATION

    override val allStations: List<SxDnChargingStation>?
        get() = EventUtils.getChargingStations()

    /**
     * Sticky, so a presenter registered after the toggle still gets the last state. ASYNC runs
     * this off the main thread, and the base re-reads allStations on each toggle.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    fun onEvent(event: ChargingStationsToggledEvent){
        onToggledEvent(event.isActive)
    }

    override fun shouldSelectMarker(event: MapItemSelectedEvent): Boolean = event.isChargingStationSelected

    override fun createSelectedEvent(item: SxDnChargingStation): MapItemSelectedEvent = MapItemSelectedEvent(item)

    /**
     * The station name serves as the object id, so two stations sharing a name collide in the id
     * lookup the chunk-add handler uses.
     */
    override fun getObjectId(item: SxDnChargingStation): String = item.name.toString()

    override fun getStation(event: MapItemSelectedEvent): SxDnChargingStation? = event.chargingStation

    override fun latLngFrom(station: SxDnChargingStation): LatLng = LocationFactory.latLngFrom(station)

    override fun trackStationSelected(item: SxDnChargingStation) {
        object : AnalyticsTemplate(){
            override fun doExecute() {
                post(AnalyticsEventTrackingEvent("Map", "ChargingStationSelect", item.name))
            }
        }.execute()
    }

    override fun getIconResource(item: SxDnChargingStation): Int = R.drawable.ic_map_marker_electro_chargingstation_selected


}
