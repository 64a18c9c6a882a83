/*
 * Pairs an id with an option id, two strings parceled in the order id then optionId.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnPartnerPackagePost implements Parcelable {
    public String id;
    public String optionId;

    public SxDnPartnerPackagePost() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the private parcel constructor, which reads id first and
        // optionId second.
        dest.writeString(this.id);
        dest.writeString(this.optionId);
    }

    public static final Parcelable.Creator<SxDnPartnerPackagePost> CREATOR = new Creator<SxDnPartnerPackagePost>() {
        @Override
        public SxDnPartnerPackagePost createFromParcel(Parcel source) {
            return new SxDnPartnerPackagePost(source);
        }

        @Override
        public SxDnPartnerPackagePost[] newArray(int size) {
            return new SxDnPartnerPackagePost[size];
        }
    };

    /**
     * Private, so only CREATOR rebuilds instances from a parcel. A null string that was written
     * comes back as null.
     */
    private SxDnPartnerPackagePost(Parcel parcel) {
        this.id = parcel.readString();
        this.optionId = parcel.readString();
    }
}
