/*
 * Models one end of a booking, with a time string and an address string. The object can be built
 * with the constructors, with setters or with the fluent Builder. Its Parcelable methods write
 * time then address and read them back in that same order.
 */
package com.dn.drivenow.appkit.model.lasttrips;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnBookingRecord implements Parcelable {

    public String time;
    public String address;

    public SxDnBookingRecord() {
    }

    public SxDnBookingRecord(String time, String address) {
        this.time = time;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Time comes first, then address; the Parcel constructor depends on exactly this order.
        dest.writeString(this.time);
        dest.writeString(this.address);
    }

    /**
     * Two strings read in the written order restore both fields; a null written for either field
     * comes back as null.
     */
    private SxDnBookingRecord(Parcel in) {
        this.time = in.readString();
        this.address = in.readString();
    }

    public static final Creator<SxDnBookingRecord> CREATOR = new Creator<SxDnBookingRecord>() {
        public SxDnBookingRecord createFromParcel(Parcel source) {
            return new SxDnBookingRecord(source);
        }

        public SxDnBookingRecord[] newArray(int size) {
            return new SxDnBookingRecord[size];
        }
    };

    /**
     * Every call returns a new Builder with both fields unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public String time;
        public String address;

        public Builder time(String time) {
            this.time = time;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        /**
         * Each call makes a new record from the Builder's current values; fields never set stay
         * null, and the Builder can be changed and used again for another record.
         */
        public SxDnBookingRecord build() {
            SxDnBookingRecord lastTripResponse = new SxDnBookingRecord();
            lastTripResponse.address = this.address;
            lastTripResponse.time = this.time;
            return lastTripResponse;
        }
    }
}
