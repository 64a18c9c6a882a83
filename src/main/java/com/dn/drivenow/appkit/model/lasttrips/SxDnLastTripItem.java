/*
 * Describes one past trip: an id, a car, duration and distance strings, start and end booking
 * records, an account type, a formatted draft price and an invoice URL. Gson fills it from JSON,
 * renaming two keys. The constructors, setters and Builder build it in code. The Parcelable
 * methods write the strings and nested parcelables in a fixed order that differs from the field
 * declaration order, and the private Parcel constructor reads that same order back. The nested
 * car, booking records and account type each write themselves and are rebuilt through
 * readParcelable with their class loader.
 */
package com.dn.drivenow.appkit.model.lasttrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.google.gson.annotations.SerializedName;

public class SxDnLastTripItem implements Parcelable {

    /**
     * Gson fills this from the JSON key "id".
     */
    @SerializedName("id")
    public String identifier;
    public SxDnLastTripCar car;
    public String duration;
    public String distance;
    public SxDnBookingRecord start;
    public SxDnBookingRecord end;
    public SxDnAccountType account;
    /**
     * Gson fills this from the JSON key "formattedDraftPrice"; the field keeps the shorter name.
     */
    @SerializedName("formattedDraftPrice")
    public String draftPrice;
    public String invoiceUrl;

    public SxDnLastTripItem() {
    }

    public SxDnLastTripItem(String identifier, SxDnLastTripCar car, String duration, String distance, SxDnBookingRecord start, SxDnBookingRecord end, SxDnAccountType account, String draftPrice, String invoiceUrl) {
        this.identifier = identifier;
        this.car = car;
        this.duration = duration;
        this.distance = distance;
        this.start = start;
        this.end = end;
        this.account = account;
        this.draftPrice = draftPrice;
        this.invoiceUrl = invoiceUrl;
    }

    public SxDnAccountType getAccount() {
        return account;
    }

    public SxDnLastTripCar getCar() {
        return car;
    }

    public String getDistance() {
        return distance;
    }

    public String getDraftPrice() {
        return draftPrice;
    }

    public String getDuration() {
        return duration;
    }

    public SxDnBookingRecord getEnd() {
        return end;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public SxDnBookingRecord getStart() {
        return start;
    }

    public void setAccount(SxDnAccountType account) {
        this.account = account;
    }

    public void setCar(SxDnLastTripCar car) {
        this.car = car;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDraftPrice(String draftPrice) {
        this.draftPrice = draftPrice;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnd(SxDnBookingRecord end) {
        this.end = end;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public void setStart(SxDnBookingRecord start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        // writeParcelable stores the car's class name before its data, so a null car round-trips
        // as null and reading it needs a class loader.
        dest.writeParcelable(this.car, flags);
        dest.writeString(this.duration);
        dest.writeString(this.distance);
        dest.writeString(this.draftPrice);
        dest.writeParcelable(this.start, flags);
        dest.writeParcelable(this.end, flags);
        // The account type goes in as a nested Parcelable, so SxDnAccountType's own writeToParcel
        // and CREATOR decide how it is stored.
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.invoiceUrl);
    }

    /**
     * Reads mirror writeToParcel step by step; moving any one line on either side would shift
     * every later value into the wrong field.
     */
    private SxDnLastTripItem(Parcel in) {
        this.identifier = in.readString();
        this.car = in.readParcelable(SxDnLastTripCar.class.getClassLoader());
        this.duration = in.readString();
        this.distance = in.readString();
        this.draftPrice = in.readString();
        // start and end are both SxDnBookingRecord parcelables, read one after the other in the
        // order they were written.
        this.start = in.readParcelable(SxDnBookingRecord.class.getClassLoader());
        this.end = in.readParcelable(SxDnBookingRecord.class.getClassLoader());
        this.account = in.readParcelable(SxDnAccountType.class.getClassLoader());
        this.invoiceUrl = in.readString();
    }

    public static final Parcelable.Creator<SxDnLastTripItem> CREATOR = new Parcelable.Creator<SxDnLastTripItem>() {
        public SxDnLastTripItem createFromParcel(Parcel source) {
            return new SxDnLastTripItem(source);
        }

        public SxDnLastTripItem[] newArray(int size) {
            return new SxDnLastTripItem[size];
        }
    };

    /**
     * Every call hands out a new Builder with every field null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The Builder holds one public field per trip property; each setter returns the Builder so
     * calls can be chained before build.
     */
    public static class Builder {
        public String identifier;
        public SxDnLastTripCar car;
        public String duration;
        public String distance;
        public SxDnBookingRecord start;
        public SxDnBookingRecord end;
        public SxDnAccountType account;
        public String draftPrice;
        public String invoiceUrl;

        public Builder identifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder car(SxDnLastTripCar car) {
            this.car = car;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder distance(String distance) {
            this.distance = distance;
            return this;
        }

        public Builder start(SxDnBookingRecord start) {
            this.start = start;
            return this;
        }

        public Builder end(SxDnBookingRecord end) {
            this.end = end;
            return this;
        }

        public Builder account(SxDnAccountType account) {
            this.account = account;
            return this;
        }

        public Builder draftPrice(String draftPrice) {
            this.draftPrice = draftPrice;
            return this;
        }

        public Builder invoiceUrl(String invoiceUrl) {
            this.invoiceUrl = invoiceUrl;
            return this;
        }

        /**
         * A new SxDnLastTripItem is made through the no-argument constructor and given every
         * Builder field; unset ones stay null. Calling build again after changing a setter gives a
         * separate item, and items built earlier keep their values.
         */
        public SxDnLastTripItem build() {
            SxDnLastTripItem lastTripResponse = new SxDnLastTripItem();
            lastTripResponse.account = this.account;
            lastTripResponse.identifier = this.identifier;
            lastTripResponse.car = this.car;
            lastTripResponse.duration = this.duration;
            lastTripResponse.distance = this.distance;
            lastTripResponse.start = this.start;
            lastTripResponse.end = this.end;
            lastTripResponse.draftPrice = this.draftPrice;
            lastTripResponse.invoiceUrl = this.invoiceUrl;
            return lastTripResponse;
        }
    }
}
