/*
 * Supplies fallback data from bundled JSON assets. Each function reuses the sticky event already
 * held by ViewManager if there is one, otherwise parses the asset into a new event. In both cases
 * it reposts the event as sticky, so subscribers receive the data again.
 */
package com.dn.drivenow.util

import android.content.Context
import com.dn.drivenow.appkit.model.SxDnCityCarList
import com.dn.drivenow.appkit.model.SxDnCityList
import com.dn.drivenow.appkit.util.GsonFactory
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent
import com.dn.drivenow.event.sticky.CityListUpdatedEvent
import com.dn.drivenow.util.wrapper.CarWrapperUtils
import com.dn.drivenow.util.wrapper.UrlWrapperUtils
import com.google.gson.Gson
import com.draledor.common.eventbus.SxEventBus

fun loadLocalCitiesOrRepostExisting(context: Context) {
    // Parsing runs only when no sticky city list is held. City base image URLs are decoded right
    // after parsing, before the event is built.
    val cityListEvent =
        ViewManager.getStickyEvent(CityListUpdatedEvent::class.java) ?:
        CityListUpdatedEvent(
            GsonFactory.createStandardGson().fromJson(
                ApplicationUtils.loadJsonFromAssets(context, "goodbyecities.json"),
                SxDnCityList::class.java
            ).apply { UrlWrapperUtils.decodeCitiesBaseImageUrl(this) }
        )
    SxEventBus.postStickyEvent(cityListEvent)
}

fun Context.loadLocalMunichCarsOrRepostExisting() {
    // Unlike the city loader, this one parses with a plain Gson instance rather than the
    // GsonFactory standard one, and it wraps the car list before building the event.
    val carList =
        ViewManager.getStickyEvent(DriveNowCarListUpdatedEvent::class.java) ?:
        DriveNowCarListUpdatedEvent(
            CarWrapperUtils.wrapCarList(
                Gson().fromJson(
                    ApplicationUtils.loadJsonFromAssets(this, "goodbye_munich_dn_cars.json"),
                    SxDnCityCarList::class.java
                )
            )
        )
    SxEventBus.postStickyEvent(carList)
}
