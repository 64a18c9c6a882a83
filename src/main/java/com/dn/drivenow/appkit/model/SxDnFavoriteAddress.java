/*
 * Favorite address that adds an id to a favorite destination. Its parcel layout is the parent's
 * title, address and location followed by the id. For that reason writeToParcel calls super first,
 * and the parcel constructor calls super(in) before it reads the id.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;

public class SxDnFavoriteAddress extends SxDnDestinationFavoriteAddress {

    public static final Creator<SxDnFavoriteAddress> CREATOR = new Creator<SxDnFavoriteAddress>() {
        @Override
        public SxDnFavoriteAddress createFromParcel(Parcel source) {
            return new SxDnFavoriteAddress(source);
        }

        @Override
        public SxDnFavoriteAddress[] newArray(int size) {
            return new SxDnFavoriteAddress[size];
        }
    };

    public String id;

    public SxDnFavoriteAddress() {
    }

    /**
     * Copies the title, address and location references from the given favorite, so both objects
     * share one location instance.
     */
    public SxDnFavoriteAddress(final String id, final SxDnDestinationFavoriteAddress favoriteAddress) {
        this.id = id;
        this.title = favoriteAddress.getTitle();
        this.address = favoriteAddress.getAddress();
        this.location = favoriteAddress.getLocation();
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
    }

    private SxDnFavoriteAddress(Parcel in) {
        super(in);
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
