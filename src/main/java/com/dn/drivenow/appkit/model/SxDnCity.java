/*
 * City record filled by Gson or by the long constructor, carrying contact data, image URLs, flags,
 * the providers it serves and an optional migration. It travels as a Parcelable, and the private
 * constructor reads every field in the exact order writeToParcel writes them. Provider checks need
 * a non-null providers list. getMigrationUrl, isDead and isShutDown need a migration, so callers
 * check hasMigration first. Equality depends only on identifier.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SxDnCity implements Parcelable {

    public String callCenterPhoneNumber;
    public String countryName;
    /**
     * Primitive flags default to false when Gson finds no matching key.
     */
    public boolean faqAvailable;
    /**
     * Mapped from the JSON key id.
     */
    @SerializedName("id")
    public long identifier;
    /**
     * Mapped from imageUrl, while imageDecodedUrl has no annotation and uses its own field name as
     * the key.
     */
    @SerializedName("imageUrl")
    public String imageBaseUrl;
    public String imageDecodedUrl;
    public String isoCountryCode;
    public SxDnLocation location;
    public SxDnCityMigration migration;
    public String mobileBusinessAreaUrl;
    public String name;
    public boolean prolongAvailable;
    @SerializedName("providers")
    public List<SxDnProvider> providers;
    public String taxCondition;

    public SxDnCity() {

    }

    /**
     * Instantiates a new City object.
     *
     * @param identifier
     *            the id of the city.
     * @param name
     *            the name of the city.
     * @param countryName
     *            the country name.
     * @param location
     *            the city location.
     * @param mobileBusinessAreaUrl
     *            the url of the mobile business area for the city.
     * @param imageBaseUrl
     *            the url of the city image.
     * @param imageDecodedUrl
     *            the decoded url of the city image.
     * @param callCenterPhoneNumber
     *            the phone number.
     * @param prolongAvailable
     *            is prolong available for the city.
     * @param faqAvailable
     *            is FAQ available for the city.
     */
    public SxDnCity(long identifier, String name, String countryName, String isoCountryCode, String taxCondition,
                    SxDnLocation location, String mobileBusinessAreaUrl,
                    String imageBaseUrl, String imageDecodedUrl, String callCenterPhoneNumber,
                    boolean prolongAvailable, boolean faqAvailable, List<SxDnProvider> providers,
                    SxDnCityMigration migration) {
        // Stores every argument as given, including null lists and a null migration.
        this.identifier = identifier;
        this.name = name;
        this.countryName = countryName;
        this.isoCountryCode = isoCountryCode;
        this.taxCondition = taxCondition;
        this.location = location;
        this.mobileBusinessAreaUrl = mobileBusinessAreaUrl;
        this.imageBaseUrl = imageBaseUrl;
        this.imageDecodedUrl = imageDecodedUrl;
        this.callCenterPhoneNumber = callCenterPhoneNumber;
        this.prolongAvailable = prolongAvailable;
        this.faqAvailable = faqAvailable;
        this.providers = providers;
        this.migration = migration;
    }

    /**
     * Read order is identifier, four strings, location, four strings, two flag bytes, providers
     * and migration, mirroring writeToParcel step for step.
     */
    private SxDnCity(Parcel in) {
        this.identifier = in.readLong();
        this.name = in.readString();
        this.countryName = in.readString();
        this.isoCountryCode = in.readString();
        this.taxCondition = in.readString();
        this.location = in.readParcelable(SxDnLocation.class.getClassLoader());
        this.mobileBusinessAreaUrl = in.readString();
        this.imageBaseUrl = in.readString();
        this.imageDecodedUrl = in.readString();
        this.callCenterPhoneNumber = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.prolongAvailable = in.readByte() != 0;
        this.faqAvailable =  in.readByte() != 0;
        // A fresh list is created and then filled, so providers is non-null after unparceling.
        this.providers = new ArrayList<SxDnProvider>();
        in.readList(providers, SxDnProvider.class.getClassLoader());
        // readParcelable returns null when a null migration was written, so hasMigration gives the
        // same answer after the round trip.
        migration = in.readParcelable(SxDnCityMigration.class.getClassLoader());
    }

    public String getCallCenterPhoneNumber() {
        return this.callCenterPhoneNumber;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public long getIdentifier() {
        return this.identifier;
    }

    public String getImageBaseUrl() {
        return this.imageBaseUrl;
    }

    public String getImageDecodedUrl() {
        return this.imageDecodedUrl;
    }

    public String getIsoCountryCode() {
        return this.isoCountryCode;
    }

    // Falls back to (0, 0) when no location is set
    public SxDnLocation getLocation() {
        // Each call made without a location builds a new object, so changes made to it are not
        // kept in this city.
        return this.location != null? this.location: new SxDnLocation(0f, 0f);
    }

    public SxDnCityMigration getMigration() {
        return migration;
    }

    public String getMigrationUrl() {
        // Requires a migration; check hasMigration first.
        return migration.getImageUrl();
    }

    public String getMobileBusinessAreaUrl() {
        return this.mobileBusinessAreaUrl;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the stored list itself, so edits made by callers change this city.
     */
    public List<SxDnProvider> getProviders() {
        return this.providers;
    }

    public String getTaxCondition() {
        return this.taxCondition;
    }

    public boolean hasCar2GoCars() {
        // Requires a non-null providers list, and contains relies on SxDnProvider equality.
        return providers.contains(SxDnProvider.CAR2GO);
    }

    public boolean hasDriveNowCars() {
        return providers.contains(SxDnProvider.DRIVE_NOW);
    }

    /**
     * Guard for getMigrationUrl, isDead and isShutDown, which dereference migration directly.
     */
    public boolean hasMigration() {
        return migration != null;
    }

    /**
     * Requires a migration, and compares its state with DEAD using ==.
     */
    public boolean isDead() {
        return migration.getState() == SxDnCityMigration.State.DEAD;
    }

    public boolean isFaqAvailable() {
        return this.faqAvailable;
    }

    public boolean isProlongAvailable() {
        return this.prolongAvailable;
    }

    /**
     * Same precondition as isDead, checked against SHUTDOWN instead.
     */
    public boolean isShutDown() {
        return migration.getState() == SxDnCityMigration.State.SHUTDOWN;
    }

    public void setCallCenterPhoneNumber(String callCenterPhoneNumber) {
        this.callCenterPhoneNumber = callCenterPhoneNumber;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFaqAvailable(boolean isFaqAvailable) {
        this.faqAvailable = isFaqAvailable;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void setImageDecodedUrl(String imageDecodedUrl) {
        this.imageDecodedUrl = imageDecodedUrl;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setLocation(SxDnLocation location) {
        this.location = location;
    }

    public void setMigration(SxDnCityMigration migration) {
        this.migration = migration;
    }

    public void setMobileBusinessAreaUrl(String mobileBusinessAreaUrl) {
        this.mobileBusinessAreaUrl = mobileBusinessAreaUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProlongAvailable(boolean areProlongsAvailable) {
        this.prolongAvailable = areProlongsAvailable;
    }

    public void setProviders(List<SxDnProvider> providers) {
        this.providers = providers;
    }

    public void setTaxCondition(String taxCondition) {
        this.taxCondition = taxCondition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.countryName);
        dest.writeString(this.isoCountryCode);
        dest.writeString(this.taxCondition);
        // location and migration are written together with their class names, so a null value is
        // also accepted here.
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.mobileBusinessAreaUrl);
        dest.writeString(this.imageBaseUrl);
        dest.writeString(this.imageDecodedUrl);
        dest.writeString(this.callCenterPhoneNumber);
        dest.writeByte((byte) (this.prolongAvailable ? 1 : 0));
        dest.writeByte((byte) (this.faqAvailable ? 1 : 0));
        // Providers go through writeList, so each entry is stored with its type and read back by
        // readList with SxDnProvider's class loader.
        dest.writeList(providers);
        dest.writeParcelable(migration, flags);
    }

    @Override
    public boolean equals(final Object obj) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof SxDnCity)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        final SxDnCity city = ((SxDnCity) obj);

        // Only identifier is compared, so two cities with id 7 are equal even if name, providers
        // and every other field differ.
        if (this.identifier == city.getIdentifier()) {
            return true;
        }

        return false;
    }

    public static final Creator<SxDnCity> CREATOR = new Creator<SxDnCity>() {
        @Override
        public SxDnCity createFromParcel(Parcel source) {
            return new SxDnCity(source);
        }

        @Override
        public SxDnCity[] newArray(int size) {
            return new SxDnCity[size];
        }
    };
}
