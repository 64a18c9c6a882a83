/*
 * Carries a handshake's identifier, estimated arrival time, current location and takeover flag,
 * and moves them through a Parcel. Gson reads the identifier from the JSON key "id". writeToParcel
 * and the private parcel constructor handle the four fields in the same order: a string, a
 * serialized Calendar, a nested parcelable location, then a 0/1 byte. The no-arg constructor
 * leaves every field at its default for Gson or the setters to fill.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class SxDnHandshakeInfo implements Parcelable {

    @SerializedName("id")
    public String identifier;
    public Calendar estimatedArrivalTime;
    public SxDnLocation currentLocation;
    public boolean isTakenOver;

    public SxDnHandshakeInfo() {
        super();
    }

    public SxDnHandshakeInfo(
        String identifier,
        Calendar estimatedArrivalTime,
        SxDnLocation currentLocation,
        boolean isTakenOver
    ) {
        this.identifier = identifier;
        this.estimatedArrivalTime = estimatedArrivalTime;
        this.currentLocation = currentLocation;
        this.isTakenOver = isTakenOver;
    }

    private SxDnHandshakeInfo(Parcel parcel) {
        this.identifier = parcel.readString();
        // Calendar is not Parcelable, so it goes through Java serialization. The cast is needed
        // because readSerializable returns a plain Serializable.
        this.estimatedArrivalTime = (Calendar) parcel.readSerializable();
        // Passing SxDnLocation's class loader lets the parcel find that class when it unpacks the
        // nested object.
        this.currentLocation = parcel.readParcelable(SxDnLocation.class.getClassLoader());
        this.isTakenOver = parcel.readByte() != 0;
    }

    /**
     * Required field for Parcelable
     */
    public static final Parcelable.Creator<SxDnHandshakeInfo> CREATOR = new Parcelable.Creator<SxDnHandshakeInfo>() {

        @Override
        public SxDnHandshakeInfo createFromParcel(Parcel source) {
            return new SxDnHandshakeInfo(source);
        }

        @Override
        public SxDnHandshakeInfo[] newArray(int size) {
            return new SxDnHandshakeInfo[size];
        }
    };

    public SxDnLocation getCurrentLocation() {
        return currentLocation;
    }

    public Calendar getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isTakenOver() {
        return isTakenOver;
    }

    public void setCurrentLocation(SxDnLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setEstimatedArrivalTime(Calendar estimatedArrivalTime) {
        this.estimatedArrivalTime = estimatedArrivalTime;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setTakenOver(boolean takenOver) {
        this.isTakenOver = takenOver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeSerializable(this.estimatedArrivalTime);
        // flags are handed on so the nested location is written with the same context as its
        // parent.
        dest.writeParcelable(this.currentLocation, flags);
        // The takeover flag goes last as one byte, 1 or 0, matching the final read in the parcel
        // constructor.
        dest.writeByte(this.isTakenOver ? (byte) 1 : (byte) 0);
    }

}
