/*
 * Destination update that pairs the inherited address and location with a handshake flag. It
 * parcels as one byte for the flag (1 for true, 0 for false), then the address, then the location.
 * The private parcel constructor reads them back in that order and is reachable from outside only
 * through CREATOR.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;

public class SxDnDestinationAddressUpdate extends SxDnDestinationAddressAndLocation {

    public static final Creator<SxDnDestinationAddressUpdate> CREATOR = new Creator<SxDnDestinationAddressUpdate>() {
        @Override
        public SxDnDestinationAddressUpdate createFromParcel(Parcel source) {
            return new SxDnDestinationAddressUpdate(source);
        }

        @Override
        public SxDnDestinationAddressUpdate[] newArray(int size) {
            return new SxDnDestinationAddressUpdate[size];
        }
    };

    public boolean handshakeActivated;

    public SxDnDestinationAddressUpdate() {

    }

    public boolean isHandshakeActivated() {
        return handshakeActivated;
    }

    public void setHandshakeActivated(final boolean handshakeActivated) {
        this.handshakeActivated = handshakeActivated;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.handshakeActivated ? (byte) 1 : (byte) 0);
        dest.writeString(this.address);
        dest.writeParcelable(this.location, flags);
    }

    private SxDnDestinationAddressUpdate(final Parcel in) {
        // Any non-zero byte reads as true, so the 1 and 0 written for the flag round-trip exactly.
        this.handshakeActivated = in.readByte() != 0;
        this.address = in.readString();
        this.location = in.readParcelable(SxDnLocation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
