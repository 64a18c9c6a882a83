/*
 * Reports whether a logout succeeded through the Successable interface, and parcels that single
 * flag as one byte.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnLogoutResponse implements Successable, Parcelable {
    public boolean success;

    public SxDnLogoutResponse() {
        super();
    }

    public SxDnLogoutResponse(boolean _success) {
        super();
        this.success = _success;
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
        // The flag is written as 1 for true and 0 for false.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
    }

    public static final Creator<SxDnLogoutResponse> CREATOR = new Creator<SxDnLogoutResponse>() {
        @Override
        public SxDnLogoutResponse createFromParcel(Parcel source) {
            return new SxDnLogoutResponse(source);
        }

        @Override
        public SxDnLogoutResponse[] newArray(int size) {
            return new SxDnLogoutResponse[size];
        }
    };

    /**
     * Private, so instances are rebuilt from a parcel only through CREATOR.
     */
    private SxDnLogoutResponse(Parcel parcel) {
        // Any non-zero byte reads back as true.
        this.success = parcel.readByte() != 0;
    }
}
