/*
 * Result of a forgot-password request reduced to a single success flag. It is exposed through the
 * Successable interface and parcelled as one byte, 1 for true and 0 for false.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnForgotPasswordResponse implements Successable, Parcelable {

    public static final Creator<SxDnForgotPasswordResponse> CREATOR = new Creator<SxDnForgotPasswordResponse>() {
        @Override
        public SxDnForgotPasswordResponse createFromParcel(Parcel source) {
            return new SxDnForgotPasswordResponse(source);
        }

        @Override
        public SxDnForgotPasswordResponse[] newArray(int size) {
            return new SxDnForgotPasswordResponse[size];
        }
    };

    public boolean success;

    public SxDnForgotPasswordResponse() {
    }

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
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    private SxDnForgotPasswordResponse(Parcel in) {
        // Reads the single byte written by writeToParcel; any non-zero value counts as success.
        this.success = in.readByte() != 0;
    }

}
