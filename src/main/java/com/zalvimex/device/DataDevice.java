package com.zalvimex.device;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Aggregate of all collector results. These field names never reach the JSON: DataDeviceSerializer
 * maps them to keys such as "battery" and "os".
 */
public class DataDevice {

    public final String location;
    public final String sdkVersion;
    public Battery dataDeviceBattery;
    public Directories dataDeviceDirectories;
    public Geo dataDeviceGeo;
    public Hardware dataDeviceHardware;
    public Modified dataDeviceModified;
    public OS dataDeviceOS;
    public Unique dataDeviceUnique;

    /**
     * The argument order differs from the field order, and buildDeviceData passes its arguments in
     * this order.
     */
    public DataDevice(String location, String sdkVersion, Hardware dataDeviceHardware, Unique dataDeviceUnique, OS dataDeviceOS, Modified dataDeviceModified, Directories dataDeviceDirectories, Battery dataDeviceBattery, Geo dataDeviceGeo) {
        this.dataDeviceHardware = dataDeviceHardware;
        this.dataDeviceUnique = dataDeviceUnique;
        this.dataDeviceOS = dataDeviceOS;
        this.dataDeviceModified = dataDeviceModified;
        this.dataDeviceDirectories = dataDeviceDirectories;
        this.dataDeviceBattery = dataDeviceBattery;
        this.dataDeviceGeo = dataDeviceGeo;
        this.location = location;
        this.sdkVersion = sdkVersion;
    }

    public Battery getDataDeviceBattery() {
        return dataDeviceBattery;
    }

    public Directories getDataDeviceDirectories() {
        return dataDeviceDirectories;
    }

    public Geo getDataDeviceGeo() {
        return dataDeviceGeo;
    }

    public Hardware getDataDeviceHardware() {
        return dataDeviceHardware;
    }

    public Modified getDataDeviceModified() {
        return dataDeviceModified;
    }

    public OS getDataDeviceOS() {
        return dataDeviceOS;
    }

    public Unique getDataDeviceUnique() {
        return dataDeviceUnique;
    }

    public String getLocation() {
        return location;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Builds a fresh Gson on every call. sendToServer Base64-encodes this string, so its format is
     * part of the /na request.
     */
    @Override
    public String toString() {

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DataDevice.class, new DataDeviceSerializer())
                .create();
        return gson.toJson(this);
    }
}
