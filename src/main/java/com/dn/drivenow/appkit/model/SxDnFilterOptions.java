/*
 * Available search filter options held as lists of car, fuel, transmission, special offer and
 * additional equipment types, with carTypes filled from the JSON key "carModels". The
 * is...Available methods report whether a list is non-null and non-empty.
 * isFlexiblePricingAvailable builds on isSpecialOffersAvailable to look for one offer identifier.
 * All five lists are parcelled with writeList in a fixed order and rebuilt into new ArrayLists in
 * the same order, so none of them is null after unparcelling.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SxDnFilterOptions implements Parcelable {

    public static final Creator<SxDnFilterOptions> CREATOR = new Creator<SxDnFilterOptions>() {
        @Override
        public SxDnFilterOptions createFromParcel(Parcel source) {
            return new SxDnFilterOptions(source);
        }

        @Override
        public SxDnFilterOptions[] newArray(int size) {
            return new SxDnFilterOptions[size];
        }
    };

    @SerializedName("carModels")
    public List<SxDnCarType> carTypes;
    public List<SxDnFuelType> fuelTypes;
    public List<SxDnTransmissionType> transmissionTypes;
    public List<SxDnSpecialOfferType> specialOfferTypes;
    public List<SxDnAdditionalEquipmentType> additionalEquipmentTypes;

    public SxDnFilterOptions() {
    }

    public SxDnFilterOptions(final List<SxDnCarType> carTypes,
                             final List<SxDnFuelType> fuelTypes,
                             final List<SxDnTransmissionType> transmissionTypes,
                             List<SxDnSpecialOfferType> specialOfferTypes,
                             final List<SxDnAdditionalEquipmentType> additionalEquipmentTypes) {
        this.carTypes = carTypes;
        this.fuelTypes = fuelTypes;
        this.transmissionTypes = transmissionTypes;
        this.specialOfferTypes = specialOfferTypes;
        this.additionalEquipmentTypes = additionalEquipmentTypes;
    }

    public List<SxDnAdditionalEquipmentType> getAdditionalEquipmentTypes() {
        return additionalEquipmentTypes;
    }

    public List<SxDnCarType> getCarTypes() {
        return carTypes;
    }

    public List<SxDnFuelType> getFuelTypes() {
        return fuelTypes;
    }

    public List<SxDnSpecialOfferType> getSpecialOfferTypes() {
        return specialOfferTypes;
    }

    public List<SxDnTransmissionType> getTransmissionTypes() {
        return transmissionTypes;
    }

    /**
     * False for both a null list and an empty list.
     */
    public boolean isCarTypesAvailable() {
        return carTypes != null && !carTypes.isEmpty();
    }

    /**
     * The guard returns false for a null or empty offer list before the loop starts, so the loop
     * never iterates over null.
     */
    public boolean isFlexiblePricingAvailable() {
        if (!isSpecialOffersAvailable()) {
            return false;
        }
        for (SxDnSpecialOfferType specialOfferType : specialOfferTypes) {
            // Returns on the first matching offer, so for offers [A, FLEXIBLE_PRICING, B] it stops
            // at the second element. equals is called on each identifier, so every element and its
            // identifier must be non-null.
            if (specialOfferType.getIdentifier().equals(SxDnSpecialOfferTypeValue.FLEXIBLE_PRICING)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFuelTypesAvailable() {
        return fuelTypes != null && !fuelTypes.isEmpty();
    }

    public boolean isSpecialOffersAvailable() {
        return specialOfferTypes != null && !specialOfferTypes.isEmpty();
    }

    public boolean isTransmissionTypesAvailable() {
        return transmissionTypes != null && !transmissionTypes.isEmpty();
    }

    public void setAdditionalEquipmentTypes(final List<SxDnAdditionalEquipmentType> additionalEquipmentTypes) {
        this.additionalEquipmentTypes = additionalEquipmentTypes;
    }

    public void setCarTypes(final List<SxDnCarType> carTypes) {
        this.carTypes = carTypes;
    }

    public void setFuelTypes(final List<SxDnFuelType> fuelTypes) {
        this.fuelTypes = fuelTypes;
    }

    public void setSpecialOfferTypes(List<SxDnSpecialOfferType> specialOfferTypes) {
        this.specialOfferTypes = specialOfferTypes;
    }

    public void setTransmissionTypes(final List<SxDnTransmissionType> transmissionTypes) {
        this.transmissionTypes = transmissionTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor: car, fuel, transmission, special
        // offer, then additional equipment.
        dest.writeList(this.carTypes);
        dest.writeList(this.fuelTypes);
        dest.writeList(this.transmissionTypes);
        dest.writeList(this.specialOfferTypes);
        dest.writeList(this.additionalEquipmentTypes);
    }

    /**
     * Public, so callers other than CREATOR can also build an instance from a Parcel. Reads must
     * follow the write order exactly.
     */
    public SxDnFilterOptions(Parcel in) {
        // Each list is read with its own element class loader so readList can resolve the
        // parcelled elements.
        this.carTypes = new ArrayList<>();
        in.readList(this.carTypes, SxDnCarType.class.getClassLoader());
        this.fuelTypes = new ArrayList<>();
        in.readList(this.fuelTypes, SxDnFuelType.class.getClassLoader());
        this.transmissionTypes = new ArrayList<>();
        in.readList(this.transmissionTypes, SxDnTransmissionType.class.getClassLoader());
        this.specialOfferTypes = new ArrayList<>();
        in.readList(this.specialOfferTypes, SxDnSpecialOfferType.class.getClassLoader());
        this.additionalEquipmentTypes = new ArrayList<>();
        in.readList(this.additionalEquipmentTypes, SxDnAdditionalEquipmentType.class.getClassLoader());
    }

}
