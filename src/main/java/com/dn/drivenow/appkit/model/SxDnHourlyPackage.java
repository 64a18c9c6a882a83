package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnHourlyPackage implements Parcelable {
    public String id;
    public String title;
    public String description;
    public Boolean selected;

    public SxDnHourlyPackage() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected != null && selected.booleanValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeValue(this.selected);
    }

    public static final Creator<SxDnHourlyPackage> CREATOR = new Creator<SxDnHourlyPackage>() {
        @Override
        public SxDnHourlyPackage createFromParcel(Parcel source) {
            return new SxDnHourlyPackage(source);
        }

        @Override
        public SxDnHourlyPackage[] newArray(int size) {
            return new SxDnHourlyPackage[size];
        }
    };

    public SxDnHourlyPackage(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.selected = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }
}
