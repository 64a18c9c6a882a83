/*
 * Binds the car marker presenter to the viewport-filtered DriveNow car list. The list is read from
 * the last sticky update event, and each new update event is forwarded to onCarListUpdated.
 */
package com.dn.drivenow.plugin.map.markerpresenter

import com.dn.drivenow.event.DriveNowCarsViewportFilteredListUpdatedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.map.marker.MapMarkerItemType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapDriveNowCarMarkerPresenter : AbstractMapCarMarkerPresenter() {

    override fun getCarListFromUpdatedEvent(): List<Car>? {
        // getSticky yields null until such an event has been posted; in that case no list is
        // returned.
        val carListUpdatedEvent = getSticky(DriveNowCarsViewportFilteredListUpdatedEvent::class.java)
        return carListUpdatedEvent?.carList
    }

    override fun getMapMarkerItemType(): MapMarkerItemType = MapMarkerItemType.DRIVE_NOW_CAR

	override fun isCorrespondingCarSelected(event: MapItemSelectedEvent): Boolean = event.isDriveNowCarSelected

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    fun onEvent(event: DriveNowCarsViewportFilteredListUpdatedEvent){
        onCarListUpdated(event.carList)
    }
}
