/*
 * Holds a list of partner packages plus a nullable read-only flag and moves both through an
 * Android Parcel. writeToParcel writes the flag first and the list second, and the Parcel
 * constructor reads them back in that same order. CREATOR hands each incoming parcel to that
 * constructor.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SxDnPartnerPackagesList implements Parcelable {

    public List<SxDnPartnerPackage> items;
    /**
     * Boxed Boolean, so it can be null; writeValue and readValue carry that null through a parcel
     * round trip.
     */
    public Boolean readOnly;

    /**
     * @return The items
     */
    public List<SxDnPartnerPackage> getItems() {
        return items;
    }

    /**
     * @return The readOnly
     */
    public Boolean getReadOnly() {
        return readOnly;
    }

    /**
     * @param items The items
     */
    public void setItems(List<SxDnPartnerPackage> items) {
        this.items = items;
    }

    /**
     * @param readOnly The readOnly
     */
    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.readOnly);
        // writeTypedList writes each element's own fields without its class name, so the reader
        // must supply SxDnPartnerPackage.CREATOR to rebuild them; a null list is written as length
        // -1 and comes back as null.
        dest.writeTypedList(this.items);
    }

    public SxDnPartnerPackagesList() {
    }

    public SxDnPartnerPackagesList(Parcel in) {
        this.readOnly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.items = in.createTypedArrayList(SxDnPartnerPackage.CREATOR);
    }

    public static final Parcelable.Creator<SxDnPartnerPackagesList> CREATOR = new Parcelable.Creator<SxDnPartnerPackagesList>() {
        @Override
        public SxDnPartnerPackagesList createFromParcel(Parcel source) {
            return new SxDnPartnerPackagesList(source);
        }

        @Override
        public SxDnPartnerPackagesList[] newArray(int size) {
            return new SxDnPartnerPackagesList[size];
        }
    };
}
