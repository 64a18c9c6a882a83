/*
 * Adds Android Parcel support to the address and location fields inherited from its parent: the
 * address string is written first and then the location, and the private Parcel constructor reads
 * them back in that order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnSearchedAddress extends SxDnDestinationAddressAndLocation {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeParcelable(this.location, flags);
    }

    public SxDnSearchedAddress() {
    }

    private SxDnSearchedAddress(Parcel in) {
        this.address = in.readString();
        // A location written as null by writeParcelable comes back as null here.
        this.location = in.readParcelable(SxDnLocation.class.getClassLoader());
    }

    public static final Parcelable.Creator<SxDnSearchedAddress> CREATOR = new Parcelable.Creator<SxDnSearchedAddress>() {
        @Override
        public SxDnSearchedAddress createFromParcel(Parcel source) {
            return new SxDnSearchedAddress(source);
        }

        @Override
        public SxDnSearchedAddress[] newArray(int size) {
            return new SxDnSearchedAddress[size];
        }
    };
}
