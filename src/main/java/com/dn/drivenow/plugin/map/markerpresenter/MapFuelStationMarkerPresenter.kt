/*
 * Supplies the fuel-station specifics for the generic station marker presenter: the global station
 * list, which selection events apply, and how a station becomes an id, position, icon and
 * analytics entry. Showing or clearing the markers follows a sticky toggle event handled by the
 * base class's onToggledEvent.
 */
package com.dn.drivenow.plugin.map.markerpresenter

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.appkit.model.SxDnFuelStation
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.sticky.FuelStationsToggledEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType
import com.dn.drivenow.util.EventUtils
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapFuelStationMarkerPresenter : MapStationMarkerPresenter<SxDnFuelStation>() {

    public override fun getMapMarkerItemType(): MapMarkerItemType = MapMarkerItemType.FUEL_STATION

    public override val allStations: List<SxDnFuelStation>?
        get() = EventUtils.getFuelStations()

    /**
     * Sticky, so a late-registered presenter still receives the current toggle state. It runs on
     * an async thread and re-reads allStations each time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    fun onEvent(event: FuelStationsToggledEvent){
        onToggledEvent(event.isActive)
    }

    override fun shouldSelectMarker(event: MapItemSelectedEvent): Boolean = event.isFuelStationSelected

    override fun createSelectedEvent(item: SxDnFuelStation): MapItemSelectedEvent = MapItemSelectedEvent(item)

    /**
     * The name doubles as the object id, so same-named stations share one id in the chunk-add
     * lookup.
     */
    override fun getObjectId(item: SxDnFuelStation): String = item.name.toString()

    override fun getStation(event: MapItemSelectedEvent): SxDnFuelStation? = event.fuelStation

    override fun latLngFrom(station: SxDnFuelStation): LatLng = LocationFactory.latLngFrom(station)

    override fun trackStationSelected(item: SxDnFuelStation) {
        object : AnalyticsTemplate(){
            override fun doExecute() {
                post(AnalyticsEventTrackingEvent("Map", "FuelStationSelect", item.name))
            }
        }.execute()
    }

    override fun getIconResource(item: SxDnFuelStation): Int = R.drawable.ic_map_marker_fuel_chargingstation_selected
}
