/*
 * Bundles what a reservation needs, namely destination, account, hourly and partner packages,
 * insurance, payment options, pricing texts and a payment token, and sends it through an Android
 * Parcel. Nested objects are written with writeParcelable and read with readParcelable using each
 * type's class loader, while payment options go through writeList and readList into a fresh
 * SxDnPaymentOptionsList. has3DS depends only on whether paymentToken is non-null.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnReservationOptions implements Parcelable {

    public SxDnDestination destination;
    public SxDnAccount currentAccount;
    public SxDnHourlyPackagesList hourlyPackages;
    public SxDnPartnerPackagesList partnerPackages;
    public SxDnInsurance insurance;
    /**
     * A list subclass rather than a Parcelable, so it is parcelled with writeList instead of
     * writeParcelable.
     */
    public SxDnPaymentOptionsList paymentOptions;
    public String pricingDetails;
    public String pricingLinkText;
    /**
     * It has a getter but no setter, so code fills it through the public field or the Parcel
     * constructor; has3DS reads it.
     */
    public String paymentToken;

    /**
     * @return The currentAccount
     */
    public SxDnAccount getCurrentAccount() {
        return currentAccount;
    }

    /**
     * @return The destination
     */
    public SxDnDestination getDestination() {
        return destination;
    }

    /**
     * @return The hourlyPackages
     */
    public SxDnHourlyPackagesList getHourlyPackages() {
        return hourlyPackages;
    }

    /**
     * @return The insurance
     */
    public SxDnInsurance getInsurance() {
        return insurance;
    }

    /**
     * @return The partnerPackages
     */
    public SxDnPartnerPackagesList getPartnerPackages() {
        return partnerPackages;
    }

    /**
     * @return The paymentOptions
     */
    public SxDnPaymentOptionsList getPaymentOptions() {
        return paymentOptions;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    /**
     * @return The pricingDetails
     */
    public String getPricingDetails() {
        return pricingDetails;
    }

    /**
     * @return The pricingLinkText
     */
    public String getPricingLinkText() {
        return pricingLinkText;
    }

    /**
     * @param currentAccount The currentAccount
     */
    public void setCurrentAccount(SxDnAccount currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * @param destination The destination
     */
    public void setDestination(SxDnDestination destination) {
        this.destination = destination;
    }

    /**
     * @param hourlyPackages The hourlyPackages
     */
    public void setHourlyPackages(SxDnHourlyPackagesList hourlyPackages) {
        this.hourlyPackages = hourlyPackages;
    }

    /**
     * @param insurance The insurance
     */
    public void setInsurance(SxDnInsurance insurance) {
        this.insurance = insurance;
    }

    /**
     * @param partnerPackages The partnerPackages
     */
    public void setPartnerPackages(SxDnPartnerPackagesList partnerPackages) {
        this.partnerPackages = partnerPackages;
    }

    /**
     * @param paymentOptions The paymentOptions
     */
    public void setPaymentOptions(SxDnPaymentOptionsList paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    /**
     * @param pricingDetails The pricingDetails
     */
    public void setPricingDetails(String pricingDetails) {
        this.pricingDetails = pricingDetails;
    }

    /**
     * @param pricingLinkText The pricingLinkText
     */
    public void setPricingLinkText(String pricingLinkText) {
        this.pricingLinkText = pricingLinkText;
    }

    /**
     * True whenever a payment token is present at all; its content is not checked, only that it is
     * non-null.
     */
    public boolean has3DS() {
        return this.paymentToken != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before each object and writes a null marker for a
        // null field, so any of these five may be null and readParcelable restores null.
        dest.writeParcelable(this.destination, flags);
        dest.writeParcelable(this.currentAccount, flags);
        dest.writeParcelable(this.hourlyPackages, flags);
        dest.writeParcelable(this.partnerPackages, flags);
        dest.writeParcelable(this.insurance, flags);
        // writeList tags each element's type through writeValue, so elements must be types Parcel
        // can write; a null list is written as length -1.
        dest.writeList(this.paymentOptions);
        dest.writeString(this.pricingDetails);
        dest.writeString(this.pricingLinkText);
        dest.writeString(this.paymentToken);
    }

    public SxDnReservationOptions() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field to one method but not the
     * other shifts every later value.
     */
    public SxDnReservationOptions(Parcel in) {
        this.destination = in.readParcelable(SxDnDestination.class.getClassLoader());
        this.currentAccount = in.readParcelable(SxDnAccount.class.getClassLoader());
        this.hourlyPackages = in.readParcelable(SxDnHourlyPackagesList.class.getClassLoader());
        this.partnerPackages = in.readParcelable(SxDnPartnerPackagesList.class.getClassLoader());
        this.insurance = in.readParcelable(SxDnInsurance.class.getClassLoader());
        // readList only appends into an existing list, so the field is created first;
        // paymentOptions is therefore never null after unparcelling, and a list written as null
        // comes back empty.
        this.paymentOptions = new SxDnPaymentOptionsList();
        in.readList(this.paymentOptions, SxDnPaymentOption.class.getClassLoader());
        this.pricingDetails = in.readString();
        this.pricingLinkText = in.readString();
        this.paymentToken = in.readString();
    }

    public static final Parcelable.Creator<SxDnReservationOptions> CREATOR = new Parcelable.Creator<SxDnReservationOptions>() {
        @Override
        public SxDnReservationOptions createFromParcel(Parcel source) {
            return new SxDnReservationOptions(source);
        }

        @Override
        public SxDnReservationOptions[] newArray(int size) {
            return new SxDnReservationOptions[size];
        }
    };
}
