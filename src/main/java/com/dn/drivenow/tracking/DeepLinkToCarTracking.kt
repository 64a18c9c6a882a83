/*
 * Records what a car deep link led to, always under the Deeplink category with the action "Car".
 * The label holds the model name or a bracketed outcome, and the value holds the car's distance
 * from the user in meters when it is non-zero.
 */
package com.dn.drivenow.tracking

import android.location.Location
import com.dn.drivenow.location.LocationUtils

class DeepLinkToCarTracking : BaseEventTracking(CATEGORY) {

    fun trackCarFound(isDirectCar: Boolean, carModelName: String?, carDistanceToUser: Location?) {
        if (isDirectCar) {
            track("$carModelName (direct)", carDistanceToUser)
        } else {
            track(carModelName, carDistanceToUser)
        }
    }

    /**
     * This overloads the inherited track through its Location second argument. A distance of 0
     * sends the event with no value, and toLong cuts off fractional meters.
     */
    fun track(carModelName: String?, carDistanceToUser: Location?) {
        getDistanceToUserLocation(carDistanceToUser).apply {
            if (this == 0L) {
                track(STR_CAR_MODEL_NAME, carModelName)
            } else {
                track(STR_CAR_MODEL_NAME, carModelName, this)
            }
        }
    }

    fun trackCarNotFound(carDistanceToUser: Location?) = track("(car not found)", carDistanceToUser)

    private fun getDistanceToUserLocation(carDistanceToUser: Location?) : Long  =
        LocationUtils.getDistanceInMeters(carDistanceToUser, LocationUtils.getCurrentLocation()).toLong()

    fun trackOnReservationActive(carDistanceToUser: Location?) =
        track("(user with reservation)", carDistanceToUser)

    fun trackOnFilterMismatch(carDistanceToUser: Location?) =
        track("(car filter mismatch)", carDistanceToUser)

    private companion object {
        private const val CATEGORY = "Deeplink"
        private const val STR_CAR_MODEL_NAME = "Car"
    }
}
