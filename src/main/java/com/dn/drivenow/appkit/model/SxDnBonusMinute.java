/*
 * Bonus-minute grant filled by Gson, with remaining and total minutes read from remainingMinutes
 * and totalMinutes, and passed between Android components as a Parcelable. The private Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, and CREATOR hands
 * that constructor to the framework. Validity counts as unlimited only when neither an end date
 * nor a remaining-day count is set.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class SxDnBonusMinute implements Parcelable {
    public String category;
    public String categoryTitle;
    public Calendar endDate;
    public String name;
    /**
     * Boxed so that null can mean no day count, which isUnlimitedValidity depends on.
     */
    public Integer remainingDays;
    public Calendar startDate;
    /**
     * Primitive, so a JSON object without remainingMinutes leaves it at 0.
     */
    @SerializedName("remainingMinutes")
    public int remaining;
    @SerializedName("totalMinutes")
    public int total;

    public SxDnBonusMinute() {

    }

    /**
     * Read order is category, categoryTitle, name, startDate, endDate, total, remaining,
     * remainingDays; shifting one read misaligns every field after it.
     */
    private SxDnBonusMinute(Parcel in) {
        this.category = in.readString();
        this.categoryTitle = in.readString();
        this.name = in.readString();
        this.startDate = (Calendar) in.readSerializable();
        this.endDate = (Calendar) in.readSerializable();
        this.total = in.readInt();
        this.remaining = in.readInt();
        // readValue restores null when no day count was written, so isUnlimitedValidity gives the
        // same answer after unparceling.
        this.remainingDays = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getCategory() {
        return this.category;
    }

    public String getCategoryTitle() {
        return this.categoryTitle;
    }

    public Calendar getEndDate() {
        return this.endDate;
    }

    public String getName() {
        return this.name;
    }

    public int getRemaining() {
        return this.remaining;
    }

    public Integer getRemainingDays() {
        return this.remainingDays;
    }

    public Calendar getStartDate() {
        return this.startDate;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * startDate plays no part here. For example, remainingDays null and endDate null gives true,
     * while remainingDays 0 with endDate null gives false.
     */
    public boolean isUnlimitedValidity() {
        if (this.remainingDays != null || this.endDate != null) {
            return false;
        }
        return true;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setRemainingDays(Integer remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.categoryTitle);
        dest.writeString(this.name);
        // Dates go through Java serialization, and a null date is written as null and read back as
        // null.
        dest.writeSerializable(this.startDate);
        dest.writeSerializable(this.endDate);
        dest.writeInt(this.total);
        dest.writeInt(this.remaining);
        dest.writeValue(this.remainingDays);
    }

    public static final Creator<SxDnBonusMinute> CREATOR = new Creator<SxDnBonusMinute>() {
        public SxDnBonusMinute createFromParcel(Parcel source) {
            return new SxDnBonusMinute(source);
        }

        public SxDnBonusMinute[] newArray(int size) {
            return new SxDnBonusMinute[size];
        }
    };
}
