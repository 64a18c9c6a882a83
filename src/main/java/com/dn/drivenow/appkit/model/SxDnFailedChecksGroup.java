/*
 * Group of failed checks, identified by an id read from the JSON key "checkGroupId", with separate
 * lists of warning items and error items. It parcels as the id followed by both lists via
 * writeList. The private parcel constructor rebuilds each list into a new ArrayList using the item
 * class loader.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SxDnFailedChecksGroup implements Parcelable {

    public static final Creator<SxDnFailedChecksGroup> CREATOR = new Creator<SxDnFailedChecksGroup>() {
        @Override
        public SxDnFailedChecksGroup createFromParcel(Parcel in) {
            return new SxDnFailedChecksGroup(in);
        }

        @Override
        public SxDnFailedChecksGroup[] newArray(int size) {
            return new SxDnFailedChecksGroup[size];
        }
    };

    @SerializedName("checkGroupId")
    public String id;
    public List<SxDnFailedChecksItem> warnings;
    public List<SxDnFailedChecksItem> errors;

    public SxDnFailedChecksGroup() {
    }

    public List<SxDnFailedChecksItem> getErrors() {
        return errors;
    }

    public void setErrors(List<SxDnFailedChecksItem> errors) {
        this.errors = errors;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SxDnFailedChecksItem> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<SxDnFailedChecksItem> warnings) {
        this.warnings = warnings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeList writes each element through Parcel.writeValue, so every item must be of a type
        // that method supports.
        dest.writeList(this.warnings);
        dest.writeList(this.errors);
    }

    private SxDnFailedChecksGroup(Parcel in) {
        this.id = in.readString();
        // Starts from a fresh list that readList fills, so warnings and errors are always non-null
        // after unparcelling.
        this.warnings = new ArrayList<>();
        in.readList(this.warnings, SxDnFailedChecksItem.class.getClassLoader());
        this.errors = new ArrayList<>();
        in.readList(this.errors, SxDnFailedChecksItem.class.getClassLoader());
    }

}
