/*
 * Holds a list of hourly packages together with a nullable read-only flag and legal text. The
 * values are parceled in the order readOnly, items, legalInfo, and the public parcel constructor
 * reads them back in that same order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SxDnHourlyPackagesList implements Parcelable {
    public Boolean readOnly;
    public List<SxDnHourlyPackage> items;
    public String legalInfo;

    public SxDnHourlyPackagesList() {
        super();
    }

    public List<SxDnHourlyPackage> getItems() {
        return items;
    }

    public String getLegalInfo() {
        return legalInfo;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setItems(List<SxDnHourlyPackage> items) {
        this.items = items;
    }

    public void setLegalInfo(String legalInfo) {
        this.legalInfo = legalInfo;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null readOnly apart from false.
        dest.writeValue(readOnly);
        // writeTypedList writes a count and then each element without its class name, so the
        // reader must already know the element type. A null list is written as -1 and comes back
        // as null.
        dest.writeTypedList(items);
        dest.writeString(legalInfo);
    }

    public static final Creator<SxDnHourlyPackagesList> CREATOR = new Creator<SxDnHourlyPackagesList>() {
        @Override
        public SxDnHourlyPackagesList createFromParcel(Parcel source) {
            return new SxDnHourlyPackagesList(source);
        }

        @Override
        public SxDnHourlyPackagesList[] newArray(int size) {
            return new SxDnHourlyPackagesList[size];
        }
    };

    public SxDnHourlyPackagesList(Parcel in) {
        this.readOnly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // SxDnHourlyPackage.CREATOR supplies the element type that writeTypedList left out, and it
        // rebuilds each package in turn.
        this.items = in.createTypedArrayList(SxDnHourlyPackage.CREATOR);
        this.legalInfo = in.readString();
    }
}
