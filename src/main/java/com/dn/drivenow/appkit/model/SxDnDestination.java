/*
 * Trip destination state made of the current address, favorites, previous destinations, a
 * handshake object and a read-only flag, filled by Gson and passed as a Parcelable. The address
 * and coordinate setters forward to the current address and do nothing while it is null, so they
 * never create one. writeToParcel and the Parcel constructor share one field order, and the two
 * lists depend on their element CREATORs.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SxDnDestination implements Parcelable {

    public SxDnDestinationAddress current;
    public List<SxDnDestinationFavoriteAddress> favorites;
    public SxDnHandshake handshake;
    /**
     * Mapped from the JSON key previous.
     */
    @SerializedName("previous")
    public List<SxDnDestinationRecentAddress> previousDestinations;
    /**
     * Boxed, so null stays distinct from false, and writeValue and readValue keep that null across
     * a Parcel.
     */
    public Boolean readOnly;

    public SxDnDestination() {

    }

    public SxDnDestinationAddress getCurrent() {
        return this.current;
    }

    public List<SxDnDestinationFavoriteAddress> getFavorites() {
        return this.favorites;
    }

    public SxDnHandshake getHandshake() {
        return this.handshake;
    }

    public List<SxDnDestinationRecentAddress> getPreviousDestinations() {
        return this.previousDestinations;
    }

    public Boolean getReadOnly() {
        return this.readOnly;
    }

    /**
     * Does nothing while current is null, so call setCurrent first for the address to be stored.
     */
    public void setAddress(String address) {
        if (this.current != null) {
            this.current.setAddress(address);
        }
    }

    public void setCurrent(SxDnDestinationAddress current) {
        this.current = current;
    }

    public void setFavorites(List<SxDnDestinationFavoriteAddress> favorites) {
        this.favorites = favorites;
    }

    public void setHandshake(SxDnHandshake handshake) {
        this.handshake = handshake;
    }

    /**
     * Follows the same forwarding rule as setAddress, so no current address is created when
     * current is null.
     */
    public void setLatitude(float latitude) {
        if (this.current != null) {
            this.current.setLatitude(latitude);
        }
    }

    public void setLongitude(float longitude) {
        if (this.current != null) {
            this.current.setLongitude(longitude);
        }
    }

    public void setPreviousDestinations(List<SxDnDestinationRecentAddress> previousDestinations) {
        this.previousDestinations = previousDestinations;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order is readOnly, current, handshake, previous, favorites, and the Parcel constructor reads
     * in this order, so both must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.readOnly);
        dest.writeParcelable(this.current, flags);
        dest.writeParcelable(this.handshake, flags);
        // writeTypedList omits class names, so reading needs each element type's CREATOR.
        dest.writeTypedList(this.previousDestinations);
        dest.writeTypedList(this.favorites);
    }

    public SxDnDestination(Parcel in) {
        this.readOnly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.current = in.readParcelable(SxDnDestinationAddress.class.getClassLoader());
        this.handshake = in.readParcelable(SxDnHandshake.class.getClassLoader());
        // A list written as null comes back as null here.
        this.previousDestinations = in.createTypedArrayList(SxDnDestinationRecentAddress.CREATOR);
        this.favorites = in.createTypedArrayList(SxDnDestinationFavoriteAddress.CREATOR);
    }

    public static final Creator<SxDnDestination> CREATOR = new Creator<SxDnDestination>() {
        public SxDnDestination createFromParcel(Parcel source) {
            return new SxDnDestination(source);
        }

        public SxDnDestination[] newArray(int size) {
            return new SxDnDestination[size];
        }
    };
}
