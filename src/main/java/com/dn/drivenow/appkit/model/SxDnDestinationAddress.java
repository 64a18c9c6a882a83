/*
 * Destination address that carries an optional info message alongside the inherited address and
 * location. writeToParcel flattens it as info message, then address, then location. The parcel
 * constructor reads those three values back in the same order, so any change to writeToParcel must
 * be mirrored there.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;

public class SxDnDestinationAddress extends SxDnDestinationAddressAndLocation {

    public static final Creator<SxDnDestinationAddress> CREATOR = new Creator<SxDnDestinationAddress>() {
        @Override
        public SxDnDestinationAddress createFromParcel(Parcel source) {
            return new SxDnDestinationAddress(source);
        }

        @Override
        public SxDnDestinationAddress[] newArray(int size) {
            return new SxDnDestinationAddress[size];
        }
    };

    public String infoMessage;

    public SxDnDestinationAddress() {
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public void setInfoMessage(final String infoMessage) {
        this.infoMessage = infoMessage;
    }

    /**
     * Creates an empty location on first use so a coordinate can be set before any location was
     * assigned. setLongitude does the same, so latitude and longitude end up on one shared
     * location object whichever is called first.
     */
    public void setLatitude(float latitude) {
        if (getLocation() == null) {
            setLocation(new SxDnLocation());
        }
        getLocation().setLatitude(latitude);
    }

    public void setLongitude(float longitude) {
        if (getLocation() == null) {
            setLocation(new SxDnLocation());
        }
        getLocation().setLongitude(longitude);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoMessage);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
    }

    public SxDnDestinationAddress(Parcel in) {
        this.infoMessage = in.readString();
        this.address = in.readString();
        // Passes the SxDnLocation class loader so the nested parcelable can be resolved; a null
        // location written by writeParcelable comes back as null.
        this.location = in.readParcelable(SxDnLocation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
