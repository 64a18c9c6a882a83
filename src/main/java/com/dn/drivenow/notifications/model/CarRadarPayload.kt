/*
 * Reads car-radar push data from the wrapped Bundle each time a property is accessed. Known string
 * codes map to enums, and a missing or unknown value gives null. The location is built from the
 * latitude and longitude strings.
 */
package com.dn.drivenow.notifications.model

import android.os.Bundle

import com.dn.drivenow.notifications.NotificationType
import com.google.android.gms.maps.model.LatLng

class CarRadarPayload(bundle: Bundle):
        NotificationPayload(NotificationType.CAR_RADAR, bundle) {

    enum class ClickAction {
        FOUND_CAR,
        NO_CAR
    }

    enum class CarModelId {
        MINI,
        ELECTRIC,
        BMW
    }

    /**
     * An absent or unknown click_action gives null instead of failing, so callers must handle a
     * third case besides the two enum values.
     */
    val clickAction: ClickAction?
        get() {
            return when (bundle.getString("click_action")) {
                "radar_found_car" -> ClickAction.FOUND_CAR
                "radar_no_car" -> ClickAction.NO_CAR
                else -> null
            }
        }

    val parkingSpaceId: String?
        get() {
            return bundle.getString("parking_space_id")
        }

    val carModelId: CarModelId?
        get() {
            // Matching is case-sensitive, so "Mini" or "MINI" gives null.
            return when(bundle.getString("car_model_id")){
                "mini" -> CarModelId.MINI
                "bmw" -> CarModelId.BMW
                "electric" -> CarModelId.ELECTRIC
                else -> null
            }
        }

    val carId: String?
        get() {
            return bundle.getString("car_id")
        }


    val latitude: String?
        get() {
            return bundle.getString("latitude")
        }

    val longitude: String?
        get() {
            return bundle.getString("longitude")
        }

    val location: LatLng?
        get() {
            // Both coordinates must parse as doubles. For example, "48.1" and "11.5" give
            // LatLng(48.1, 11.5), while a missing or non-numeric value such as "abc" on either
            // side gives null.
            val lat = latitude?.toDoubleOrNull()
            val lng = longitude?.toDoubleOrNull()
            if ((lat == null) || (lng == null)) return null
            else{
                return LatLng(lat, lng)
            }
        }
}
