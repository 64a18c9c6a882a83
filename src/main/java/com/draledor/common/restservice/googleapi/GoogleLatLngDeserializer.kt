/*
 * Parses a JSON object with numeric lat and lng fields into a LatLng.
 */
package com.draledor.common.restservice.googleapi

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class GoogleLatLngDeserializer : JsonDeserializer<LatLng> {
    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): LatLng {
        // Both keys must be present: for a missing key, get returns null and the asDouble call
        // throws.
        val lat = jsonElement.asJsonObject.get("lat").asDouble
        val lng = jsonElement.asJsonObject.get("lng").asDouble
        return LatLng(lat, lng)
    }
}
