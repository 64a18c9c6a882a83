/*
 * Carries one success flag, exposed through the Successable interface, and sends it through an
 * Android Parcel as a single byte.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnUpdateInstallationResponse implements Successable, Parcelable {

    /**
     * Primitive boolean, so an instance made with the no-arg constructor reports false until it is
     * set.
     */
    public boolean success;

    @Override
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is the only field in the parcel: one byte, 1 for true and 0 for false, and the
        // private constructor reads any non-zero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public SxDnUpdateInstallationResponse() {
    }

    public SxDnUpdateInstallationResponse(boolean success) {
        this.success = success;
    }

    private SxDnUpdateInstallationResponse(Parcel in) {
        this.success = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SxDnUpdateInstallationResponse> CREATOR = new Parcelable.Creator<SxDnUpdateInstallationResponse>() {
        @Override
        public SxDnUpdateInstallationResponse createFromParcel(Parcel source) {
            return new SxDnUpdateInstallationResponse(source);
        }

        @Override
        public SxDnUpdateInstallationResponse[] newArray(int size) {
            return new SxDnUpdateInstallationResponse[size];
        }
    };
}
