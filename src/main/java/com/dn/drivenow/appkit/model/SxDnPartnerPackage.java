package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SxDnPartnerPackage implements Parcelable {
    public String id;
    public String title;
    public String subtitle;
    public String description;
    public String legalInfo;
    public String imageUrl;
    public List<SxDnPartnerPackageOptions> options;
    public Boolean selected;

    public SxDnPartnerPackage() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getLegalInfo() {
        return legalInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<SxDnPartnerPackageOptions> getOptions() {
        return options;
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
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.legalInfo);
        dest.writeString(this.imageUrl);
        dest.writeTypedList(this.options);
        dest.writeValue(this.selected);
    }

    public static final Creator<SxDnPartnerPackage> CREATOR = new Creator<SxDnPartnerPackage>() {
        @Override
        public SxDnPartnerPackage createFromParcel(Parcel source) {
            return new SxDnPartnerPackage(source);
        }

        @Override
        public SxDnPartnerPackage[] newArray(int size) {
            return new SxDnPartnerPackage[size];
        }
    };

    public SxDnPartnerPackage(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.description = parcel.readString();
        this.legalInfo = parcel.readString();
        this.imageUrl = parcel.readString();
        this.options = parcel.createTypedArrayList(SxDnPartnerPackageOptions.CREATOR);
        this.selected = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }
}
