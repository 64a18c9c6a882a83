/*
 * Supplies the car-specific pieces to AbstractViewportFilterPluginController. The full list is
 * read from the sticky DriveNowCarListUpdatedEvent, and results go out as a sticky
 * DriveNowCarsViewportFilteredListUpdatedEvent. The selected item comes from the latest
 * MapItemSelectedEvent.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.event.DriveNowCarListUpdatedEvent
import com.dn.drivenow.event.DriveNowCarsViewportFilteredListUpdatedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.MapPositionChangedEvent
import com.dn.drivenow.model.Car

import org.greenrobot.eventbus.Subscribe

class DriveNowCarsViewportFilterPluginController : AbstractViewportFilterPluginController<Car>() {

    override val fullItemList: List<Car>?
        get() {
            val listUpdatedEvent = getStickyEvent(DriveNowCarListUpdatedEvent::class.java)
            return listUpdatedEvent?.carList
        }

    @Subscribe
    fun onEvent(event: DriveNowCarListUpdatedEvent) {
        // A new car list drops pending filter work. If a map position is already known, it is
        // replayed through the inherited handler, so the new list is processed without waiting for
        // the map to move.
        resetPendingFilter()

        val latestMapPositionChangedEvent = getStickyEvent(MapPositionChangedEvent::class.java)
        if (latestMapPositionChangedEvent != null) {
            onEvent(latestMapPositionChangedEvent)
        }
    }

    override fun postFilteredList(filteredItemList: List<Car>) {
        postSticky(DriveNowCarsViewportFilteredListUpdatedEvent(filteredItemList))
    }

    override val selectedItem: Car?
        get() {
            val latestMapItemSelectedEvent = getStickyEvent(MapItemSelectedEvent::class.java)

            // A selected car counts only when isDriveNowCar is true; otherwise the result is null.
            return latestMapItemSelectedEvent
                    ?.car
                    ?.takeIf { it.isDriveNowCar }
        }
}
