/*
 * Records parking-space deep link outcomes under the Deeplink category, using the action
 * "ParkingSpaceCar" for a car in a parking space and "ParkingSpace" otherwise. Labels name the
 * found car, the space identifier or the failure. The value is the rounded distance in meters from
 * the car or space to the user's current location, and it is left out when it can't be computed.
 */
package com.dn.drivenow.tracking

import com.dn.drivenow.appkit.model.SxDnLocation
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.location.LocationUtils
import com.dn.drivenow.model.Car
import com.dn.drivenow.model.ParkingSpace

class DeepLinkToParkingSpaceTracking : BaseEventTracking("Deeplink") {

    private fun getAction(isInParkingSpace: Boolean) =
        if (isInParkingSpace) "ParkingSpaceCar" else "ParkingSpace"

    /* Rounded distance to the user's current location, or null if unknown or not finite. */
  private fun getDistanceToUser(carLocation: SxDnLocation): Long? {

        LocationUtils.getCurrentLocation()?.let { userLocation ->
            val carDistanceToUser = LocationUtils.getDistanceInMeters(LocationFactory.from(carLocation), userLocation)
            if (!carDistanceToUser.isNaN() && !carDistanceToUser.isInfinite()) {
                // Rounds half up, so 12.5 meters is sent as 13.
                return Math.round(carDistanceToUser).toLong()
            }
        }
        return null
    }

    /* Car with model name X (direct) - for direct cars | Car with model name X - exact match | (car filter mismatch) - filters don't match | (car not found) - error */
   fun trackOnCarInParkingSpaceFoundOrNot(car: Car?, isDirectCar: Boolean, isCarFound: Boolean) {
       // If the car was found but has no model name and is not direct, getCarModelLabel yields
       // null, and the elvis below turns the label into "(car not found)".
       val carModelName = car?.let {
           when(isCarFound) {
               true -> getCarModelLabel(it.carData?.modelName, isDirectCar)
               false -> "(car filter mismatch)"
           }
       } ?: "(car not found)"

       track(getAction(true), carModelName, car?.location?.let { getDistanceToUser(it) })
    }

      private fun getCarModelLabel(carModelName: String?, isDirectCar: Boolean) =
        if (isDirectCar) "$carModelName (direct)" else carModelName

    fun trackOnParkingSpaceFoundOrNot(parkingSpace: ParkingSpace?, searchString: String?) {

        val carLocation = parkingSpace?.location

        track(
            action = getAction(false),
            label = parkingSpace?.identifier ?: "$searchString (not found)",
            value = carLocation?.let { getDistanceToUser(it) })
    }

    fun trackOnReservationActive(isInParkingSpace: Boolean) = track(
        action = getAction(isInParkingSpace),
        label = "(user with reservation)")
}
