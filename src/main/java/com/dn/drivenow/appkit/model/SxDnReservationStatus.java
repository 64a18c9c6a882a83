/*
 * Holds a car id, a reservable flag and handshake info and sends them through an Android Parcel in
 * the order id, flag, handshake info; the private Parcel constructor reads them back in that same
 * order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SxDnReservationStatus implements Parcelable {

    public String carId;
    public SxDnHandshakeInfo handshakeInfo;
    /**
     * Gson maps the JSON key isReservable onto this field; without the annotation it would look
     * for a key named reservable.
     */
    @SerializedName("isReservable")
    public boolean reservable;

    public String getCarId() {
        return carId;
    }

    public SxDnHandshakeInfo getHandshakeInfo() {
        return handshakeInfo;
    }

    public boolean isReservable() {
        return reservable;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setHandshakeInfo(SxDnHandshakeInfo handshakeInfo) {
        this.handshakeInfo = handshakeInfo;
    }

    public void setReservable(boolean reservable) {
        this.reservable = reservable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carId);
        // Written as one byte, 1 or 0; the reader counts any non-zero byte as true.
        dest.writeByte(this.reservable ? (byte) 1 : (byte) 0);
        // Written last and may be null; readParcelable with the SxDnHandshakeInfo class loader
        // restores it, or restores null.
        dest.writeParcelable(this.handshakeInfo, flags);
    }

    public SxDnReservationStatus() {
    }

    private SxDnReservationStatus(Parcel in) {
        this.carId = in.readString();
        this.reservable = in.readByte() != 0;
        this.handshakeInfo = in.readParcelable(SxDnHandshakeInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SxDnReservationStatus> CREATOR = new Parcelable.Creator<SxDnReservationStatus>() {
        @Override
        public SxDnReservationStatus createFromParcel(Parcel source) {
            return new SxDnReservationStatus(source);
        }

        @Override
        public SxDnReservationStatus[] newArray(int size) {
            return new SxDnReservationStatus[size];
        }
    };
}
