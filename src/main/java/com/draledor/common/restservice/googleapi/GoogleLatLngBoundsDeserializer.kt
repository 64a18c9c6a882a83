/*
 * Builds a LatLngBounds from a JSON object that holds northeast and southwest corner objects.
 */
package com.draledor.common.restservice.googleapi

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class GoogleLatLngBoundsDeserializer : JsonDeserializer<LatLngBounds> {
    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): LatLngBounds {
        // Each corner goes back through the Gson context, so whatever LatLng adapter that context
        // has registered parses it.
        val northeast = context.deserialize<LatLng>(jsonElement.asJsonObject.get("northeast"), LatLng::class.java)
        val southwest = context.deserialize<LatLng>(jsonElement.asJsonObject.get("southwest"), LatLng::class.java)
        // LatLngBounds takes the southwest corner first, the reverse of the order the JSON is read
        // in.
        return LatLngBounds(southwest, northeast)
    }
}
