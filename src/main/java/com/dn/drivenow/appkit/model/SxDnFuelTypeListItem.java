/*
 * Wraps one optional fuel type so it can be passed between Android components as a Parcelable and
 * compared by value. The fuel type goes into a parcel as its enum ordinal, or -1 for null, and the
 * private parcel constructor turns that back into a constant. equals and hashCode both look only
 * at the fuel type, so two items with the same fuel type, or both null, are equal and hash alike.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.util.HashCodeBuilderUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class SxDnFuelTypeListItem implements Parcelable {

    public SxDnFuelTypeValue fuelType;

    public static final Creator<SxDnFuelTypeListItem> CREATOR = new Creator<SxDnFuelTypeListItem>() {
        public SxDnFuelTypeListItem createFromParcel(Parcel source) {
            return new SxDnFuelTypeListItem(source);
        }

        public SxDnFuelTypeListItem[] newArray(int size) {
            return new SxDnFuelTypeListItem[size];
        }
    };

    public SxDnFuelTypeListItem() {
        super();
    }

    public SxDnFuelTypeListItem(SxDnFuelTypeValue fuelType) {
        this.fuelType = fuelType;
    }

    private SxDnFuelTypeListItem(Parcel parcel) {
        int tmpFuelType = parcel.readInt();
        // -1 is the null marker written by writeToParcel, and any other value indexes values().
        // Today ordinal 2 decodes to DIESEL, so reordering or inserting enum constants changes
        // what an already parceled number means.
        this.fuelType = tmpFuelType == -1 ? null : SxDnFuelTypeValue.values()[tmpFuelType];
    }

    @Override
    public boolean equals(Object otherObject) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(otherObject instanceof SxDnFuelTypeListItem)) {
            return false;
        }
        SxDnFuelTypeListItem castedOtherObject = (SxDnFuelTypeListItem) otherObject;

        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.getFuelType(), castedOtherObject.getFuelType());
        return equalsBuilder.isEquals();
    }

    public SxDnFuelTypeValue getFuelType() {
        return fuelType;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder requires both seeds to be odd and non-zero and throws
        // IllegalArgumentException otherwise, so the shared helper values must keep that property.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(
            HashCodeBuilderUtils.getFirstOddNumber(),
            HashCodeBuilderUtils.getSecondOddNumber()
        );
        hashCodeBuilder.append(this.getFuelType());
        return hashCodeBuilder.toHashCode();
    }

    public void setFuelType(SxDnFuelTypeValue fuelType) {
        this.fuelType = fuelType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the parcel constructor: the ordinal for a value, -1 for null.
        dest.writeInt(this.fuelType == null ? -1 : this.fuelType.ordinal());
    }
}
