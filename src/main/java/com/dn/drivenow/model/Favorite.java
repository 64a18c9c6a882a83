/*
 * Wraps an SxDnFavoriteAddress as a map item with a mutable UI state and a place id. It exposes
 * the coordinates for distance sorting and the distance from the user's current position as
 * formatted text. Equality compares the wrapped address, and hashing uses its id. The setters for
 * id, title and location change the wrapped address in place. The state enum drives
 * isFavoritedState and isIntermediateState, and all three fields are written to and read from a
 * Parcel in a fixed order.
 */
package com.dn.drivenow.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.model.LocationBasedRentalItem;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.util.HashCodeBuilderUtils;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.util.DistanceUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Favorite implements LocationBasedRentalItem, Parcelable {

    /**
     * The parcel code stores the ordinal, so the constants must keep their order; reordering them
     * would change which state is read back.
     */
    public enum State {
        NONE, ACTIVE, DELETED, NORMAL, SAVING, DELETING;
    }

    public final SxDnFavoriteAddress favoriteAddress;
    public State state;
    public final String placeId;

    public Favorite(SxDnFavoriteAddress favoriteAddress) {
        // Favorites built without a state start as NORMAL and with an empty place id.
        this(favoriteAddress, State.NORMAL);
    }

    public Favorite(SxDnFavoriteAddress favoriteAddress, State state) {
        this(favoriteAddress, state, "");
    }

    public Favorite(SxDnFavoriteAddress favoriteAddress, State state, String placeId) {
        this.favoriteAddress = favoriteAddress;
        this.state = state;
        this.placeId = placeId;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Favorite)) {
            return false;
        }
        if (object == this) {
            return true;
        }
        Favorite rhs = (Favorite) object;
        EqualsBuilder builder = new EqualsBuilder();
        // Only the wrapped address takes part in equality; the state and place id are ignored.
        builder.append(this.favoriteAddress, rhs.getFavoriteAddress());
        return builder.isEquals();
    }

    public String getAddress() {
        return this.favoriteAddress.getAddress();
    }

    public String getDistanceToUserLocation() {
        // Returns null when there is no current device location or when the favorite has no
        // location; otherwise it returns the formatted metre distance.
        Location location = LocationUtils.getCurrentLocation();
        if (location == null || !this.isFavoriteLocationAvailable()) {
            return null;
        }
        return DistanceUtils.getFormattedDistanceInMeters(
                LocationUtils.getDistanceInMeters(location.getLatitude(), location.getLongitude(),
                this.getLatitude(), this.getLongitude()));
    }

    public SxDnFavoriteAddress getFavoriteAddress() {
        return this.favoriteAddress;
    }

    public String getId() {
        return this.favoriteAddress.getId();
    }

    @Override
    public float getLatitude() {
        // The address location must be non-null, which isFavoriteLocationAvailable checks; the
        // same holds for getLongitude.
        return this.favoriteAddress.getLocation().getLatitude();
    }

    @Override
    public SxDnLocation getLocation() {
        return this.favoriteAddress.getLocation();
    }

    @Override
    public float getLongitude() {
        return this.favoriteAddress.getLocation().getLongitude();
    }

    public String getPlaceId() {
        return placeId;
    }

    public State getState() {
        return this.state;
    }

    public String getTitle() {
        return this.favoriteAddress.getTitle();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(HashCodeBuilderUtils.getFirstOddNumber(),
                HashCodeBuilderUtils.getSecondOddNumber());
        // The hash depends only on the id, so calling setId while the favorite sits in a
        // hash-based collection changes its hash.
        builder.append(this.getId());
        return builder.toHashCode();
    }

    public final boolean isFavoriteLocationAvailable() {
        return this.favoriteAddress != null && this.favoriteAddress.getLocation() != null;
    }

    public boolean isFavoritedState() {
        // Every state except NONE and DELETED counts as favorited, including the in-progress
        // SAVING and DELETING.
        return this.state != State.NONE && this.state != State.DELETED;
    }

    public boolean isIntermediateState() {
        // SAVING and DELETING are the only states that mark an operation still in progress.
        return this.state == State.SAVING || this.state == State.DELETING;
    }

    public void setId(String id) {
        this.favoriteAddress.setId(id);
    }

    public void setLocation(SxDnLocation location) {
        this.favoriteAddress.setLocation(location);
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.favoriteAddress.setTitle(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.favoriteAddress, flags);
        // The state is written as its ordinal, with -1 standing for null.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeString(this.placeId);
    }

    public Favorite(Parcel in) {
        this.favoriteAddress = in.readParcelable(SxDnFavoriteAddress.class.getClassLoader());
        int tmpState = in.readInt();
        // -1 turns back into a null state; any other value indexes State.values().
        this.state = tmpState == -1 ? null : State.values()[tmpState];
        this.placeId = in.readString();
    }

    public static final Parcelable.Creator<Favorite> CREATOR = new Parcelable.Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            return new Favorite(source);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
