/*
 * Holds one selectable option with an id, a title and a nullable selected flag. These are parceled
 * in the order id, title, selected, and the public parcel constructor reads them back in that
 * order.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnPartnerPackageOptions implements Parcelable {
    public String id;
    public String title;
    public Boolean selected;

    public SxDnPartnerPackageOptions() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        // A null selected flag reads as false, so callers never unbox null.
        return selected != null && selected.booleanValue();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        // writeValue keeps null apart from false for the boxed flag; it is written last and read
        // last.
        dest.writeValue(this.selected);
    }

    public static final Creator<SxDnPartnerPackageOptions> CREATOR = new Creator<SxDnPartnerPackageOptions>() {
        @Override
        public SxDnPartnerPackageOptions createFromParcel(Parcel source) {
            return new SxDnPartnerPackageOptions(source);
        }

        @Override
        public SxDnPartnerPackageOptions[] newArray(int size) {
            return new SxDnPartnerPackageOptions[size];
        }
    };

    public SxDnPartnerPackageOptions(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        // Cast is needed because readValue returns Object; a null written earlier comes back as
        // null.
        this.selected = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }
}
