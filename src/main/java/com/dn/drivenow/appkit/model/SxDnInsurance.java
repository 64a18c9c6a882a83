/*
 * Holds an insurance option's read-only and selected flags, its price, image URL, default and
 * reduced excess texts, and description. The flags are boxed Booleans and the rest are strings, so
 * missing values stay null. Helper checks turn the nullable fields into plain booleans for
 * callers. Everything is parceled in a fixed order that writeToParcel and the parcel constructor
 * share.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnInsurance implements Parcelable {
    public Boolean readOnly;
    public Boolean selected;
    public String price;
    public String imageUrl;
    public String defaultExcess;
    public String reducedExcess;
    public String description;

    public SxDnInsurance() {
        super();
    }

    public String getDefaultExcess() {
        return defaultExcess;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getReducedExcess() {
        return reducedExcess;
    }

    public boolean isDefaultExcessStringAvailable() {
        // True only for a non-null, non-empty string. A whitespace-only value such as " " still
        // counts as available.
        return defaultExcess != null && !defaultExcess.isEmpty();
    }

    /**
     * Unlike isSelected, this returns the boxed value, so a null reaches the caller and can throw
     * if it is unboxed.
     */
    public Boolean isReadOnly() {
        return readOnly;
    }

    public boolean isReducedExcessStringAvailable() {
        // Same rule as the default excess check: non-null and non-empty, with whitespace counting
        // as content.
        return reducedExcess != null && !reducedExcess.isEmpty();
    }

    public boolean isSelected() {
        // Null is treated as not selected, so a missing value never causes an unboxing failure.
        return selected != null && selected.booleanValue();
    }

    public void setDefaultExcess(String defaultExcess) {
        this.defaultExcess = defaultExcess;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setReducedExcess(String reducedExcess) {
        this.reducedExcess = reducedExcess;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both boxed flags use writeValue, so null survives the round trip as null rather than
        // false.
        dest.writeValue(readOnly);
        dest.writeValue(selected);
        dest.writeString(price);
        dest.writeString(imageUrl);
        dest.writeString(defaultExcess);
        dest.writeString(reducedExcess);
        dest.writeString(description);
    }

    public static final Creator<SxDnInsurance> CREATOR = new Creator<SxDnInsurance>() {
        @Override
        public SxDnInsurance createFromParcel(Parcel source) {
            return new SxDnInsurance(source);
        }

        @Override
        public SxDnInsurance[] newArray(int size) {
            return new SxDnInsurance[size];
        }
    };

    public SxDnInsurance(Parcel parcel) {
        // readValue calls come in the same order as writeToParcel: readOnly, then selected, then
        // the five strings.
        this.readOnly = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.selected = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.price = parcel.readString();
        this.imageUrl = parcel.readString();
        this.defaultExcess = parcel.readString();
        this.reducedExcess = parcel.readString();
        this.description = parcel.readString();
    }
}
