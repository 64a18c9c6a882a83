package com.zalvimex.device;

/**
 * One entry of OS.installedApps. It is serialized reflectively, so its field names become JSON
 * keys.
 */
public class DataDevicePackageInfo {
    private String name;
    private String version;
    private long lastModified;
    private int[] requestedPermissions;

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestedPermissions(int[] requestedPermissions) {
        this.requestedPermissions = requestedPermissions;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
