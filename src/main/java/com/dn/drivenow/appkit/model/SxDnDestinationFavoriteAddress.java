/*
 * Favorite destination with a title plus the inherited address and location, parcelled as title,
 * address, location. SxDnFavoriteAddress extends this class and appends its id after these three
 * values, so reordering the writes here also shifts that subclass's layout.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;

public class SxDnDestinationFavoriteAddress extends SxDnDestinationAddressAndLocation {

    public static final Creator<SxDnDestinationFavoriteAddress> CREATOR = new Creator<SxDnDestinationFavoriteAddress>() {
        @Override
        public SxDnDestinationFavoriteAddress createFromParcel(Parcel source) {
            return new SxDnDestinationFavoriteAddress(source);
        }

        @Override
        public SxDnDestinationFavoriteAddress[] newArray(int size) {
            return new SxDnDestinationFavoriteAddress[size];
        }
    };

    public String title;

    public SxDnDestinationFavoriteAddress() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
    }

    /**
     * Public so the SxDnFavoriteAddress parcel constructor can call it through super before it
     * reads its own id.
     */
    public SxDnDestinationFavoriteAddress(Parcel in) {
        this.title = in.readString();
        this.address = in.readString();
        this.location = in.readParcelable(SxDnLocation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
