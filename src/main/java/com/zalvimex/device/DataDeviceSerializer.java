package com.zalvimex.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Raw serializer registered only for DataDevice, which is why the cast holds. Nested sections use
 * default reflective serialization. Null sections, such as a dropped geo, are left out by Gson's
 * default null handling.
 */
public final class DataDeviceSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        DataDevice dataDevice = (DataDevice) src;
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("location", dataDevice.getLocation());
        jsonObject.addProperty("diMobileSdkVersion", dataDevice.getSdkVersion());
        jsonObject.add("battery",context.serialize(dataDevice.getDataDeviceBattery()));
        jsonObject.add("directories", context.serialize(dataDevice.getDataDeviceDirectories()));
        jsonObject.add("geo", context.serialize(dataDevice.getDataDeviceGeo()));
        jsonObject.add("hardware", context.serialize(dataDevice.getDataDeviceHardware()));
        jsonObject.add("modified",context.serialize(dataDevice.getDataDeviceModified()));
        jsonObject.add("os", context.serialize(dataDevice.getDataDeviceOS()));
        jsonObject.add("unique",context.serialize(dataDevice.getDataDeviceUnique()));
        return jsonObject;
    }
}
