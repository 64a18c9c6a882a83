/*
 * Keeps the sticky list of Car2Go cars that are visible in the current map viewport up to date.
 * The full list comes from the sticky Car2GoCarListUpdatedEvent. When that list changes, any
 * pending filter is reset and the last map position is handled again. The filtered result is
 * posted as a sticky event, and a selected car counts only if it is a Car2Go car.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.event.Car2GoCarListUpdatedEvent
import com.dn.drivenow.event.Car2GoCarsViewportFilteredListUpdatedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.MapPositionChangedEvent
import com.dn.drivenow.model.Car

import org.greenrobot.eventbus.Subscribe

class Car2GoCarsViewportFilterPluginController : AbstractViewportFilterPluginController<Car>() {

    /**
     * Null until a Car2Go car list has been posted as a sticky event.
     */
    override val fullItemList: List<Car>?
        get() {
        val car2GoCarListUpdatedEvent = getStickyEvent(Car2GoCarListUpdatedEvent::class.java)
        return car2GoCarListUpdatedEvent?.carList
    }

    @Subscribe
    fun onEvent(car2GoCarListUpdatedEvent: Car2GoCarListUpdatedEvent) {
        // Cleared first so a filter pending for the old list does not run ahead of the new one.
        resetPendingFilter()

        // handle the last known map position again so the new car list gets filtered
        getStickyEvent(MapPositionChangedEvent::class.java)?.let {
            // Calls the inherited map-position handler; if no map position has been posted yet,
            // nothing is filtered now.
            onEvent(it)
        }
    }

    override fun postFilteredList(filteredItemList: List<Car>) {
        // Sticky, so subscribers that register later still get the latest filtered list.
        postSticky(Car2GoCarsViewportFilteredListUpdatedEvent(filteredItemList))
    }

    override val selectedItem: Car?
        get() {
        // Gives null when nothing is selected or the selected car is not a Car2Go car.
        return getStickyEvent(MapItemSelectedEvent::class.java)?.let {
            it.car?.let { car ->
                if (car.isCar2GoCar) car else null
            }
        }
    }
}
