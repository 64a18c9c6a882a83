package com.dn.drivenow.plugin.flyout.station.publictransport

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnPublicTransportLine.PublicTransportType
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.PublicTransportLineListItem
import com.dn.drivenow.util.EventUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter of the public transport station flyout: shows the station (name, address, the icon of its kind of
 * transport) and the routes of its lines. Dismissing it deselects the station on the map.
 */
class PublicTransportStationFlyoutPresenter : BottomFlyoutPresenter<PublicTransportStationFlyoutView>() {

    lateinit var publicTransportStation: SxDnPublicTransportStation

    override fun start(view: PublicTransportStationFlyoutView) {
        super.start(view)
        showStation()
    }

    fun showStation() {
        val station = publicTransportStation
        view?.apply {
            setStationName(station.name)
            setStationAddress(station.address)
            setLineTypeIcon(getLineTypeIcon(station))
            updateStationLines(wrapLines(station))
        }
    }

    fun getLineTypeIcon(station: SxDnPublicTransportStation): Int {
        val types = station.lines.map { it.type }.distinct()
        if (types.size > 1) {
            return R.drawable.ic_map_marker_public_transport_combined
        }
        return when (types.firstOrNull()) {
            PublicTransportType.TRAM -> R.drawable.ic_map_marker_public_transport_tram
            PublicTransportType.SUBWAY -> R.drawable.ic_map_marker_public_transport_metro
            PublicTransportType.RAIL -> R.drawable.ic_map_marker_public_transport_train
            PublicTransportType.BUS -> R.drawable.ic_map_marker_public_transport_bus
            else -> R.drawable.ic_map_marker_public_transport_combined
        }
    }

    fun wrapLines(station: SxDnPublicTransportStation): ArrayList<PublicTransportLineListItem> {
        val items = ArrayList<PublicTransportLineListItem>()
        station.lines.forEach { line ->
            line.routes.forEach { route -> items.add(PublicTransportLineListItem(route)) }
        }
        return items
    }

    override fun dismiss() {
        view?.dismiss()
        deselectStationIfAny()
    }

    fun deselectStationIfAny() {
        if (!EventUtils.isPublicTransportStationsSelected()) {
            return
        }
        postSticky(MapItemSelectedEvent())
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MapItemSelectedEvent) {
        val station = event.publicTransportStation
        if (event.isEmpty || !event.isPublicTransportStationSelected || station == null) {
            return
        }
        if (station != publicTransportStation) {
            publicTransportStation = station
            showStation()
        }
    }
}
