/*
 * Parcelable event holding one immutable flag for whether a location provider is available. The
 * flag travels through a Parcel as a single byte, 1 for true and 0 for false, and the private
 * constructor rebuilds it on read.
 */
package com.dn.drivenow.event.sticky;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represent the location providers status of the device.
 */
public class LocationProviderStatusEvent implements Parcelable {

    public static final Creator<LocationProviderStatusEvent> CREATOR = new Creator<LocationProviderStatusEvent>() {
        @Override
        public LocationProviderStatusEvent createFromParcel(Parcel source) {
            return new LocationProviderStatusEvent(source);
        }

        @Override
        public LocationProviderStatusEvent[] newArray(int size) {
            return new LocationProviderStatusEvent[size];
        }
    };

    public final boolean isLocationProviderAvailable;

    public LocationProviderStatusEvent(boolean isAvailaible) {

        this.isLocationProviderAvailable = isAvailaible;
    }

    private LocationProviderStatusEvent(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 that writeToParcel writes.
        this.isLocationProviderAvailable = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isLocationProviderAvailable() {
        return this.isLocationProviderAvailable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isLocationProviderAvailable ? (byte) 1 : (byte) 0);
    }
}
