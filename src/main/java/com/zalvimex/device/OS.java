package com.zalvimex.device;

import java.util.ArrayList;

/**
 * Snapshot of OS and environment data, serialized reflectively by Gson, so the field names are the
 * JSON keys under "os". The no-arg form is sent with every field null or 0 when collection fails.
 * Null String fields are left out by Gson's default null handling.
 */
public class OS extends Base {

    private String bootLoader;
    private String brand;
    private String deviceName;
    private String display;
    private String hardware;
    private String manufacturer;
    private String model;
    private String product;
    private String securityPatch;
    private String tags;
    /**
     * The list setters store the caller's list itself. Changes made to it before serialization
     * show up in the JSON.
     */
    private ArrayList<String> inputMethods;
    private String timeZone;
    private String uptimeSinceBoot;
    /**
     * Being an int, this is always serialized, as 0 when unset, unlike the String fields.
     */
    private int versionSdk;
    private String board;
    private String fingerprint;
    private String id;
    private String locale;
    private String proxyUrl;
    private String ringtoneName;
    private String ringtoneURI;
    private ArrayList<String> featureList;
    /**
     * Each entry serializes with DataDevicePackageInfo's own field names.
     */
    private ArrayList<DataDevicePackageInfo> installedApps;
    private String versionBase;
    private String versionIncremental;
    private String versionRelease;

    public void setBoard(String board) {
        this.board = board;
    }

    public void setBootLoader(String bootLoader) {
        this.bootLoader = bootLoader;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFeatureList(ArrayList<String> feature) {
        this.featureList = feature;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputMethods(ArrayList<String> inputMethods) {
        this.inputMethods = inputMethods;
    }

    public void setInstalledApps(ArrayList<DataDevicePackageInfo> installedApps) {
        this.installedApps = installedApps;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public void setRingtoneURI(String ringtoneURI) {
        this.ringtoneURI = ringtoneURI;
    }

    public void setSecurityPatch(String securityPatch) {
        this.securityPatch = securityPatch;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUptimeSinceBoot(String uptimeSinceBoot) {
        this.uptimeSinceBoot = uptimeSinceBoot;
    }

    public void setVersionBase(String versionBase) {
        this.versionBase = versionBase;
    }

    public void setVersionIncremental(String versionIncremental) {
        this.versionIncremental = versionIncremental;
    }

    public void setVersionRelease(String versionRelease) {
        this.versionRelease = versionRelease;
    }

    public void setVersionSdk(int versionSdk) {
        this.versionSdk = versionSdk;
    }

}
