/*
 * Wrapper around a list of fuel type items. It parcels the items with writeTypedList and restores
 * them through the item CREATOR.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SxDnFuelTypeList implements Parcelable {

    public static final Creator<SxDnFuelTypeList> CREATOR = new Creator<SxDnFuelTypeList>() {
        @Override
        public SxDnFuelTypeList createFromParcel(Parcel source) {
            return new SxDnFuelTypeList(source);
        }

        @Override
        public SxDnFuelTypeList[] newArray(int size) {
            return new SxDnFuelTypeList[size];
        }
    };

    public List<SxDnFuelTypeListItem> items;

    public SxDnFuelTypeList() {
    }

    public SxDnFuelTypeList(final List<SxDnFuelTypeListItem> items) {
        this.items = items;
    }

    public List<SxDnFuelTypeListItem> getItems() {
        return items;
    }

    public void setItems(final List<SxDnFuelTypeListItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and each item's own data but no class names, so the reader
        // must know the element type. The constructor supplies it through
        // SxDnFuelTypeListItem.CREATOR.
        dest.writeTypedList(this.items);
    }

    private SxDnFuelTypeList(Parcel in) {
        // createTypedArrayList builds a new ArrayList, or returns null when a null list was
        // written.
        this.items = in.createTypedArrayList(SxDnFuelTypeListItem.CREATOR);
    }

}
