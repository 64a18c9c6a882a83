/*
 * Recent destination with no fields of its own. Only the inherited address and the location are
 * parcelled, in that order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;

public class SxDnDestinationRecentAddress extends SxDnDestinationAddressAndLocation {

    public static final Creator<SxDnDestinationRecentAddress> CREATOR = new Creator<SxDnDestinationRecentAddress>() {
        @Override
        public SxDnDestinationRecentAddress createFromParcel(Parcel source) {
            return new SxDnDestinationRecentAddress(source);
        }

        @Override
        public SxDnDestinationRecentAddress[] newArray(int size) {
            return new SxDnDestinationRecentAddress[size];
        }
    };

    public SxDnDestinationRecentAddress() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeParcelable(location, flags);
    }

    /**
     * Must read the fields in exactly the order writeToParcel wrote them, address first and
     * location second.
     */
    private SxDnDestinationRecentAddress(Parcel in) {
        this.address = in.readString();
        this.location = in.readParcelable(SxDnLocation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
