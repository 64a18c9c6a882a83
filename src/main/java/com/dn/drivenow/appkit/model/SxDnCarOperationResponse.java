/*
 * Car-operation result whose success flag arrives as a string and is read as a boolean through the
 * Successable contract; the raw string is what travels through a Parcel.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnCarOperationResponse implements Successable, Parcelable {
    public String success;

    public SxDnCarOperationResponse() {

    }

    public String getSuccess() {
        return this.success;
    }

    // The backend sends the flag as a string
    public boolean isSuccess() {
        // Compares against "true" ignoring case, so "TRUE" gives true, while null, "false", "1" or
        // "yes" give false.
        return String.valueOf(true).equalsIgnoreCase(this.success);
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.success);
    }

    /**
     * Reads back the single string written by writeToParcel, null included.
     */
    public SxDnCarOperationResponse(Parcel in) {
        this.success = in.readString();
    }

    public static final Creator<SxDnCarOperationResponse> CREATOR = new Creator<SxDnCarOperationResponse>() {
        @Override
        public SxDnCarOperationResponse createFromParcel(Parcel source) {
            return new SxDnCarOperationResponse(source);
        }

        @Override
        public SxDnCarOperationResponse[] newArray(int size) {
            return new SxDnCarOperationResponse[size];
        }
    };
}
