package com.zalvimex.device;

/**
 * Identifier set. Most values arrive as SHA-256 hex, while macAddress and deviceId may be "" and
 * advertisingId or installId null. Null fields are omitted from the JSON.
 */
public class Unique extends Base {

    private String advertisingId;
    private String androidId;
    private String deviceId;
    private String installId;
    private String macAddress;
    private String recoveryId;

    public Unique() {}

    public Unique(String macAddress, String androidId, String installId, String recoveryId, String advertisingId, String deviceId) {
        this.macAddress = macAddress;
        this.androidId = androidId;
        this.installId = installId;
        this.recoveryId = recoveryId;
        this.advertisingId = advertisingId;
        this.deviceId = deviceId;
    }
}
