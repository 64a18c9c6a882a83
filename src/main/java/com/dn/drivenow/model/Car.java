/*
 * Wraps an SxDnCar for the app. Most getters forward to it, while a few build display text (range,
 * fuel percentage, address), decide whether the car has a handshake, and combine special-offer
 * checks. Two app-side fields, carFilterMatch and adjustedCarImageUrl, sit beside the wrapped data
 * and travel with it through the Parcelable methods. Identity rests on the car identifier plus,
 * when present, the handshake identifier. The setters for handshake info and special offer write
 * through into the shared SxDnCar.
 */
package com.dn.drivenow.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.ObjectsCompat;

import com.dn.drivenow.appkit.model.LocationBasedRentalItem;
import com.dn.drivenow.appkit.model.SxDnAdditionalEquipmentTypeValue;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnCarGroup;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.appkit.model.SxDnHandshakeInfo;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.appkit.model.SxDnSpecialOffer;
import com.dn.drivenow.appkit.model.SxDnSpecialOfferTypeValue;
import com.dn.drivenow.appkit.model.SxDnTireType;
import com.dn.drivenow.appkit.model.SxDnTransmissionTypeValue;
import com.dn.drivenow.appkit.util.HashCodeBuilderUtils;
import com.dn.drivenow.util.DistanceFormatter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Car implements LocationBasedRentalItem, Parcelable {

    public final SxDnCar carData;
    /**
     * Starts as true until setFilterMatch changes it, and is kept across parceling.
     */
    public boolean carFilterMatch = true;
    public String adjustedCarImageUrl;

    public Car(final SxDnCar carData) {
        this.carData = carData;
    }

    public boolean canDoHandshake() {
        // A car counts as handshake-capable exactly when its data carries handshake info; several
        // getters below branch on this.
        return getHandshakeInfo() != null;
    }

    /**
     * Returns true when this car's offer type equals the type of any offer in the list.
     * ObjectsCompat.equals also treats two null types as equal. An empty list gives false, and the
     * list itself must not be null.
     */
    public boolean checkSpecialOfferOneOf(List<SxDnSpecialOffer> specialOffer) {
        // High-demand offers fail hasSpecialOffer, so a high-demand car never matches, even if
        // HIGH_DEMAND is in the list.
        if (!hasSpecialOffer()) {
            return false;
        }
        SxDnSpecialOfferTypeValue control = carData.getSpecialOffer()
                .getType();
        for (SxDnSpecialOffer offer : specialOffer) {
            if (ObjectsCompat.equals(offer.getType(), control)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test comes first and also rejects null; identity is only checked after
        // that.
        if (!(object instanceof Car)) {
            return false;
        } else if (object == this) {
            return true;
        }
        Car otherCar = (Car) object;
        return this.hasSameIdentifier(otherCar);
    }

    public String formattedPaidReservationPrice() {
        return carData.getFormattedPaidReservationPrice();
    }

    public String getAdjustedCarImageUrl() {
        return adjustedCarImageUrl;
    }

    public SxDnCar getCarData() {
        return carData;
    }

    public SxDnLocation getCurrentPosition() {
        // During a handshake the position comes from the handshake info; otherwise a new location
        // is built from the car's own latitude and longitude.
        return canDoHandshake() ? getHandshakeInfo().getCurrentLocation() : new SxDnLocation(getLatitude(), getLongitude());
    }

    public String getDrivePriceText() {
        return carData.getFormattedDrivePrice();
    }

    public List<SxDnAdditionalEquipmentTypeValue> getEquipment() {
        return carData.getEquipment();
    }

    public Calendar getEstimatedArrivalTime() {
        // Returns null when the car has no handshake.
        return canDoHandshake() ? getHandshakeInfo().getEstimatedArrivalTime() : null;
    }

    public Integer getEstimatedRangeInKilometers() {
        return carData.getEstimatedRange();
    }

    public String getFormattedAddress() {
        // Uses only the first address line; a null or empty list gives an empty string.
        if (carData.getAddress() == null || carData.getAddress().size() == 0) {
            return "";
        }
        return carData.getAddress().get(0);
    }

    public String getFormattedEstimatedRange(DistanceFormatter distanceFormatter) {
        // A null or zero range gives an empty string instead of "~ 0".
        if (getEstimatedRangeInKilometers() == null || getEstimatedRangeInKilometers() == 0) {
            return "";
        }
        // Kilometres are turned into metres for the formatter. For example, 12 km becomes 12000.0
        // m, and the result is "~ " followed by the localized distance.
        String formattedDistance = distanceFormatter.getLocalizedDistance(getEstimatedRangeInKilometers() * 1000.0F);
        return String.format(Locale.US, "~ %s", formattedDistance);
    }

    public float getFuelLevel() {
        return carData.getFuelLevelInPercent();
    }

    public String getFuelLevelPercentage() {
        // Math.round on a float gives an int. For example, 45.6 becomes 46 and the text is "46%";
        // the doubled percent sign prints a single literal "%".
        return String.format(Locale.US, "%s%%", Math.round(getFuelLevel()));
    }

    public SxDnFuelTypeValue getFuelType() {
        return carData.getFuelType();
    }

    public SxDnHandshakeInfo getHandshakeInfo() {
        return carData.getHandshakeInfo();
    }

    public String getIdentifier() {
        return carData.getIdentifier();
    }

    @Override
    public float getLatitude() {
        return carData.getLatitude();
    }

    public String getLicensePlate() {
        return carData.getLicensePlate();
    }

    @Override
    public SxDnLocation getLocation() {
        return carData.getLocation();
    }

    @Override
    public float getLongitude() {
        return carData.getLongitude();
    }

    public String getModelIdentifier() {
        return carData.getModelIdentifier();
    }

    public  String getModelName() {
        return carData.getModelName();
    }

    public String getName() {
        return carData.getName();
    }

    public String getSpecialOfferCondition() {
        // This checks only that an offer exists, unlike getSpecialOfferTitle, so a high-demand
        // offer's condition is still returned. It can be null when the offer has none, which
        // hasSpecialOfferWithCondition tests.
        return carData.getSpecialOffer() != null ? carData.getSpecialOffer().getReserveCondition() : "";
    }

    public String getSpecialOfferTitle() {
        return hasSpecialOffer() ? carData.getSpecialOffer().getTitle() : "";
    }

    public SxDnTireType getTireType() {
        return carData.getTireType();
    }

    public SxDnTransmissionTypeValue getTransmission() {
        return carData.getTransmission();
    }

    /**
     * Two cars match when their identifiers are equal ignoring case, both have or both lack a
     * handshake, and, if they have one, their handshake identifiers are equal ignoring case. This
     * car's identifier must be non-null.
     */
    public boolean hasSameIdentifier(Car otherCar) {
        if (otherCar == null) {
            return false;
        }

        if (!getIdentifier().equalsIgnoreCase(otherCar.getIdentifier())) {
            return false;
        }

        // Once this check passes, both cars are known to have handshake info, so the next line can
        // read the other car's handshake without a null check.
        if (canDoHandshake() != otherCar.canDoHandshake()) {
            return false;
        }

        // Example: two cars with the same id, one in handshake A and one in handshake B, are not
        // equal.
        if (canDoHandshake() && !getHandshakeInfo().getIdentifier().equalsIgnoreCase(otherCar.getHandshakeInfo().getIdentifier())) {
            return false;
        }
        return true;
    }

    public boolean hasSpecialOffer() {
        // A high-demand offer does not count as a special offer here, and this carries into every
        // method that relies on hasSpecialOffer.
        return carData.getSpecialOffer() != null && !isHighDemand();
    }

    public boolean hasSpecialOfferWithCondition() {
        return hasSpecialOffer() && carData.getSpecialOffer().getReserveCondition() != null;
    }

    public boolean hasTyreType() {
        return getTireType() != null;
    }

    @Override
    public int hashCode() {
        // Two odd seeds from the helper set up the builder. Only the identifier is hashed, so cars
        // that differ only in handshake share a hash code while equals still tells them apart.
        HashCodeBuilder builder = new HashCodeBuilder(HashCodeBuilderUtils.getFirstOddNumber(),
                HashCodeBuilderUtils.getSecondOddNumber());
        builder.append(this.getIdentifier());
        return builder.toHashCode();
    }

    public boolean isCar2GoCar() {
        return carData.getProvider() == SxDnProvider.CAR2GO;
    }

    public boolean isCarFilterMatch() {
        return carFilterMatch;
    }

    public boolean isCharging() {
        return carData.isCharging();
    }

    public boolean isDriveNowCar() {
        return carData.getProvider() == SxDnProvider.DRIVE_NOW;
    }

    public boolean isElectric() {
        return carData.getFuelType() == SxDnFuelTypeValue.ELECTRIC;
    }

    public boolean isEquipmentEmpty() {
        return getEquipment() == null || getEquipment().size() <= 0;
    }

    public boolean isFlexiblePricing() {
        return carData.getSpecialOffer() != null &&
                carData.getSpecialOffer().getType() == SxDnSpecialOfferTypeValue.FLEXIBLE_PRICING;
    }

    public boolean isHighDemand() {
        return carData.getSpecialOffer() != null &&
                carData.getSpecialOffer().getType() == SxDnSpecialOfferTypeValue.HIGH_DEMAND;
    }

    public boolean isInParkingSpace() {
        return carData.isInParkingSpace();
    }

    public boolean isMini() {
        return carData.getGroup() == SxDnCarGroup.MINI;
    }

    public void setAdjustedCarImageUrl(String adjustedCarImageUrl) {
        this.adjustedCarImageUrl = adjustedCarImageUrl;
    }

    public void setCarFilterMatch(boolean carFilterMatch) {
        this.carFilterMatch = carFilterMatch;
    }

    /**
     * Writes into the wrapped SxDnCar, so the canDoHandshake result and the equality result change
     * right away.
     */
    public void setHandshakeInfo(SxDnHandshakeInfo handshakeInfo) {
        this.carData.setHandshakeInfo(handshakeInfo);
    }

    public void setSpecialOfferType(SxDnSpecialOfferTypeValue specialOfferType) {
        // Replaces any existing offer with a new one that holds only the given type.
        carData.setSpecialOffer(new SxDnSpecialOffer(specialOfferType));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is car data, filter byte, then image URL; the parcel constructor reads
        // them back in this same order.
        dest.writeParcelable(this.carData, flags);
        dest.writeByte(this.carFilterMatch ? (byte) 1 : (byte) 0);
        dest.writeString(this.adjustedCarImageUrl);
    }

    public Car(Parcel in) {
        this.carData = in.readParcelable(SxDnCar.class.getClassLoader());
        this.carFilterMatch = in.readByte() != 0;
        this.adjustedCarImageUrl = in.readString();
    }

    public static final Parcelable.Creator<Car> CREATOR = new Parcelable.Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel source) {
            return new Car(source);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };
}
