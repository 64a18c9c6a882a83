/*
 * Car2Go variant of the car marker presenter: it supplies the Car2Go marker type, a zoom threshold
 * of 13, reads Car2Go selection from MapItemSelectedEvent, and forwards filtered car lists to the
 * shared base handling.
 */
package com.dn.drivenow.plugin.map.markerpresenter

import com.dn.drivenow.event.Car2GoCarsViewportFilteredListUpdatedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapCar2GoCarMarkerPresenter : AbstractMapCarMarkerPresenter() {
    override fun getMapMarkerItemType(): MapMarkerItemType = MapMarkerItemType.CAR2GO_CAR
    override fun getMarkerZoomThreshold(): Float = 13f

    /**
     * Sticky, so the last list is delivered on registration; ASYNC runs onCarListUpdated on a
     * background thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    fun onEvent(event: Car2GoCarsViewportFilteredListUpdatedEvent) {
        onCarListUpdated(event.carList)
    }

    override fun getCarListFromUpdatedEvent(): List<Car>? {
        val event = getSticky(Car2GoCarsViewportFilteredListUpdatedEvent::class.java)
        return event?.carList
    }

    override fun isCorrespondingCarSelected(event: MapItemSelectedEvent): Boolean {
        return event.isCar2GoCarSelected
    }
}
