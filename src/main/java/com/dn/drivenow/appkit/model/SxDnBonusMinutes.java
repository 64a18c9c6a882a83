/*
 * Bonus-minute summary holding current and expired grant lists plus a details text mapped from
 * detailsText. It is parcelled by writing both lists with writeTypedList and reading them back
 * through SxDnBonusMinute.CREATOR. The Parcel constructor must read current, expired and details
 * in that same order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SxDnBonusMinutes implements Parcelable {
    public List<SxDnBonusMinute> current;
    @SerializedName("detailsText")
    public String details;
    public List<SxDnBonusMinute> expired;

    public SxDnBonusMinutes() {

    }

    public List<SxDnBonusMinute> getCurrent() {
        return this.current;
    }

    public String getDetails() {
        return this.details;
    }

    public List<SxDnBonusMinute> getExpired() {
        return this.expired;
    }

    public void setCurrent(List<SxDnBonusMinute> currentMinutes) {
        this.current = currentMinutes;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setExpired(List<SxDnBonusMinute> expiredMinutes) {
        this.expired = expiredMinutes;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each element goes through SxDnBonusMinute.writeToParcel without a class name, so the reader
     * must supply the element CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.current);
        dest.writeTypedList(this.expired);
        dest.writeString(this.details);
    }

    public SxDnBonusMinutes(Parcel in) {
        // A list written as null comes back as null rather than as an empty list.
        this.current = in.createTypedArrayList(SxDnBonusMinute.CREATOR);
        this.expired = in.createTypedArrayList(SxDnBonusMinute.CREATOR);
        this.details = in.readString();
    }

    public static final Creator<SxDnBonusMinutes> CREATOR = new Creator<SxDnBonusMinutes>() {
        public SxDnBonusMinutes createFromParcel(Parcel source) {
            return new SxDnBonusMinutes(source);
        }

        public SxDnBonusMinutes[] newArray(int size) {
            return new SxDnBonusMinutes[size];
        }
    };
}
