/*
 * Looks up a car by id for a deep link and reposts the deep link with that car's parking space id.
 * A run event stores the deep-link info, posts a sticky in-progress event, marks a request as
 * running and asks the city manager for the car. The listener always ends the request and clears
 * the sticky event; on success it posts the adjusted deep link, and on failure it shows a
 * notification and records tracking.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.manager.city.SxDnCityManager
import com.dn.drivenow.appkit.model.SxDnCar
import com.dn.drivenow.event.CarByIdRequestDoRunEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarInfo
import com.dn.drivenow.event.sticky.CarByIdRequestInProgressEvent
import com.dn.drivenow.tracking.DeepLinkToParkingSpaceTracking
import com.draledor.common.eventbus.SxEventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarByIdRequestPluginController(private val cityManager: SxDnCityManager) : AbstractServerRequestPluginController() {

    private var deepLinkToCarInfo: DeepLinkToCarInfo? = null

    private val tracking = DeepLinkToParkingSpaceTracking()

    // region Event Listener

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: CarByIdRequestDoRunEvent) {
        // This is stored before the running check, so a newer event that arrives mid-request
        // replaces the info used when the earlier response comes back.
        deepLinkToCarInfo = event.deepLinkToCarInfo

        // While a request runs, a new event starts no lookup, so its id is never fetched.
        if (isRequestRunning()) return

        postSticky(CarByIdRequestInProgressEvent())
        beginRequest()
        cityManager.getCarById(event.id, carByIdReceivedListener)
    }

    // endregion

    // region request logic

    private fun onTransactionComplete() {
        endRequest()
        removeStickyEvent(CarByIdRequestInProgressEvent::class.java)
    }

    private fun postAdjustedDeepLinkToCar(car: SxDnCar) {
        deepLinkToCarInfo?.let {
            // Only the parking space id comes from the fetched car; the car id, location and
            // auto-reserve flag come from the stored info.
            SxEventBus.postStickyEvent(
                    DeepLinkToCarEvent(
                            it.carId,
                            it.location,
                            car.parkingSpaceId,
                            it.isAutoReserveEnabled))
        }
    }

    // endregion

    // region response listener

    private val carByIdReceivedListener = object : SxDnCityManager.CarByIdReceivedResponseListener {
        override fun onFailure(error: Throwable) {
            post(NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.deeplink_car_not_available_description_text)))
            tracking.trackOnCarInParkingSpaceFoundOrNot(null, false, false)
            onTransactionComplete()
        }

        override fun onSuccess(result: SxDnCar) {
            // The request is ended and the in-progress event removed before the deep link is
            // posted.
            onTransactionComplete()
            postAdjustedDeepLinkToCar(result)
        }
    }

    // endregion
}
