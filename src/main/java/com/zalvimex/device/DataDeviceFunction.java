package com.zalvimex.device;

import io.reactivex.functions.Function7;

/**
 * Zip combiner for the seven collector streams. The generic order must match the order of the
 * Observables passed to Observable.zip in collectDeviceData.
 */
public final class DataDeviceFunction implements Function7<Modified, OS, Directories, Hardware, Geo, Battery, Unique, DataDevice> {

    public final DeviceDataClient sender;

    public DataDeviceFunction(DeviceDataClient sender) {
        this.sender = sender;
    }

    public static Function7<Modified, OS, Directories, Hardware, Geo, Battery, Unique, DataDevice> create(DeviceDataClient sender) {
        return new DataDeviceFunction(sender);
    }

    @Override
    public DataDevice apply(Modified activityInfo, OS osData, Directories directories, Hardware hardware, Geo geo, Battery battery, Unique unique) throws Exception {
        return DeviceDataClient.buildDeviceData(sender, activityInfo, osData, directories, hardware, geo, battery,unique);
    }
}
