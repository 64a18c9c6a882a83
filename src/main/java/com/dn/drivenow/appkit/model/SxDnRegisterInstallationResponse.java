/*
 * Holds an installation id and a success flag and can be sent through an Android Parcel; the
 * private Parcel constructor reads the id and then the flag, matching writeToParcel.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnRegisterInstallationResponse implements Parcelable {
    public String installationId;

    public String getInstallationId() {
        return installationId;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Primitive, so an instance built with the no-arg constructor reports false until the field is
     * set.
     */
    public boolean success;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.installationId);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public SxDnRegisterInstallationResponse() {
    }

    public SxDnRegisterInstallationResponse(String installationId, boolean success) {
        this.installationId = installationId;
        this.success = success;
    }

    private SxDnRegisterInstallationResponse(Parcel in) {
        this.installationId = in.readString();
        this.success = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SxDnRegisterInstallationResponse> CREATOR = new Parcelable.Creator<SxDnRegisterInstallationResponse>() {
        @Override
        public SxDnRegisterInstallationResponse createFromParcel(Parcel source) {
            return new SxDnRegisterInstallationResponse(source);
        }

        @Override
        public SxDnRegisterInstallationResponse[] newArray(int size) {
            return new SxDnRegisterInstallationResponse[size];
        }
    };
}
