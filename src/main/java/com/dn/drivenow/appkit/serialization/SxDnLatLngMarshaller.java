/*
 * Gson adapter that converts SxDnLatLng to and from a JSON object with numeric latitude and
 * longitude members.
 */
package com.dn.drivenow.appkit.serialization;

import com.dn.drivenow.appkit.model.SxDnLatLng;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SxDnLatLngMarshaller implements JsonSerializer<SxDnLatLng>, JsonDeserializer<SxDnLatLng> {

    @Override
    public SxDnLatLng deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
        // Input must be a JSON object holding both members: any other element fails the cast, and
        // a missing member makes get return null, so getAsDouble throws.
        JsonObject object = (JsonObject) json;
        double latitude = object.get("latitude").getAsDouble();
        double longitude = object.get("longitude").getAsDouble();

        return new SxDnLatLng(latitude, longitude);
    }

    @Override
    public JsonElement serialize(SxDnLatLng src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // A null coordinate is written as JSON null rather than as an object.
        if (src == null) {
            return JsonNull.INSTANCE;
        }

        JsonObject object = new JsonObject();
        object.addProperty("latitude", src.getLatitude());
        object.addProperty("longitude", src.getLongitude());

        return object;
    }
}
