/*
 * Supplies public transport stations to the generic viewport filter base class and posts its
 * filtered result as PublicTransportStationsFilteredEvent. The full list, the toggle state and the
 * selected station are read from sticky events on every access, so they always reflect the latest
 * event posted. Filtering happens only while the toggle is on. Turning the toggle off resets the
 * filtered list.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnMapPosition
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.PublicTransportStationsFilteredEvent
import com.dn.drivenow.event.StationsRequestReturnedEvent
import com.dn.drivenow.event.sticky.PublicTransportStationsToggledEvent
import org.greenrobot.eventbus.Subscribe

class PublicTransportStationsViewportFilterPluginController : AbstractViewportFilterPluginController<SxDnPublicTransportStation>() {

    override val itemVisibilityZoomLevelThreshold = 15f

    override val fullItemList: List<SxDnPublicTransportStation>?
        get() {
            val stationsEvent = getStickyEvent(StationsRequestReturnedEvent::class.java)
            // Null until a StationsRequestReturnedEvent has been posted.
            return stationsEvent?.publicTransportStations
        }

    val isToggled: Boolean
        get() {
            val toggledEvent = getStickyEvent(PublicTransportStationsToggledEvent::class.java)
            // With no toggle event posted yet, stations count as switched off.
            return toggledEvent?.isActive ?: false
        }

    /**
     * Short-circuits, so the base class check is skipped entirely while the toggle is off.
     */
    override fun shouldFilter(position: SxDnMapPosition) = isToggled && super.shouldFilter(position)

    @Subscribe
    fun onEvent(event: PublicTransportStationsToggledEvent) {
        // Switching on does nothing here; only switching off clears the filtered list.
        if (event.isActive) return

        resetFilteredList()
    }

    override val selectedItem: SxDnPublicTransportStation?
        get() {
        val selectedEvent = getStickyEvent(MapItemSelectedEvent::class.java)
        // Null when nothing is selected or the selection is not a public transport station.
        return selectedEvent?.publicTransportStation
    }

    override fun postFilteredList(filteredItemList: List<SxDnPublicTransportStation>) {
        post(
            PublicTransportStationsFilteredEvent(
                filteredItemList
            )
        )
    }
}
