/*
 * Describes an app installation: its id, app id, name and version, device token and type, locale,
 * type, auth token and an active flag. Values can be gathered with the nested Builder from
 * builder(), whose build() passes them in a fixed order to the all-args constructor. Gson maps
 * four fields from other JSON keys. The nine strings and then the flag move through a Parcel in
 * one order shared by writeToParcel and the private parcel constructor.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SxDnInstallation implements Parcelable {

    public String id;

    /**
     * Gson reads and writes this field under the JSON key appIdentifier.
     */
    @SerializedName("appIdentifier")
    public String appId;

    public String appName;

    public String appVersion;

    public String deviceToken;
    public String deviceType;

    /**
     * Gson uses the JSON key localeIdentifier for this field.
     */
    @SerializedName("localeIdentifier")
    public String locale;

    /**
     * Gson uses the JSON key pushType for this field.
     */
    @SerializedName("pushType")
    public String type;

    public String authToken;

    /**
     * Gson uses the JSON key isActive for this field.
     */
    @SerializedName("isActive")
    public boolean active;

    /**
     * Mutable builder whose fields mirror the outer class. Each setter returns the builder so
     * calls can be chained, and any field left unset stays null, or false for active.
     */
    public static class Builder {
        public String id;
        public String appId;
        public String appName;
        public String appVersion;
        public String deviceToken;
        public String deviceType;
        public String locale;
        public String type;
        public String authToken;
        public boolean active;

        public Builder active(final boolean active) {
            this.active = active;
            return this;
        }

        public Builder appId(final String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(final String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appVersion(final String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder authToken(final String authToken) {
            this.authToken = authToken;
            return this;
        }

        /**
         * Arguments are passed by position to a constructor with nine String parameters in a row,
         * so swapping two here would still compile but mix up the values. Each call makes a new
         * object, and the builder keeps its values for reuse.
         */
        public SxDnInstallation build() {
            return new SxDnInstallation(
                id,
                appId,
                appName,
                appVersion,
                deviceToken,
                deviceType,
                locale,
                type,
                authToken,
                active
            );
        }

        public Builder deviceToken(final String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder deviceType(final String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder id(final String id) {
            this.id = id;
            return this;
        }

        public Builder locale(final String locale) {
            this.locale = locale;
            return this;
        }

        public Builder type(final String type) {
            this.type = type;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The parameter order matches both build() and the parcel layout in writeToParcel.
     */
    public SxDnInstallation(
        final String id,
        final String appId,
        final String appName,
        final String appVersion,
        final String deviceToken,
        final String deviceType,
        final String locale,
        final String type,
        final String authToken,
        final boolean active
    ) {
        super();
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.locale = locale;
        this.type = type;
        this.authToken = authToken;
        this.active = active;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Because all nine values are strings, a
     * misplaced read would not fail; it would quietly shift values into the wrong fields.
     */
    private SxDnInstallation(Parcel parcel) {
        this.id = parcel.readString();
        this.appId = parcel.readString();
        this.appName = parcel.readString();
        this.appVersion = parcel.readString();
        this.deviceToken = parcel.readString();
        this.deviceType = parcel.readString();
        this.locale = parcel.readString();
        this.type = parcel.readString();
        this.authToken = parcel.readString();
        // Any non-zero byte counts as true, though writeToParcel only writes 1 or 0.
        this.active = parcel.readByte() != 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getLocale() {
        return locale;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<SxDnInstallation> CREATOR = new Creator<SxDnInstallation>() {
        @Override
        public SxDnInstallation createFromParcel(Parcel source) {
            return new SxDnInstallation(source);
        }

        @Override
        public SxDnInstallation[] newArray(int size) {
            return new SxDnInstallation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the private parcel constructor. A new field has to be
        // added at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.appVersion);
        dest.writeString(this.deviceToken);
        dest.writeString(this.deviceType);
        dest.writeString(this.locale);
        dest.writeString(this.type);
        dest.writeString(this.authToken);
        // The flag is written last as one byte, so it is also the last value read.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
    }
}
