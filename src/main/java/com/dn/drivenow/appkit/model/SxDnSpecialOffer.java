/*
 * Describes a special offer by its enum type, a title and a reservation condition, and sends these
 * through an Android Parcel. The type is parcelled as its ordinal, with -1 standing for null, so
 * the order of the SxDnSpecialOfferTypeValue constants is part of the parcel format.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnSpecialOffer implements Parcelable {

    public SxDnSpecialOfferTypeValue type;
    public String title;
    public String reserveCondition;

    public SxDnSpecialOffer() {
    }

    /**
     * @return The reserveCondition
     */
    public String getReserveCondition() {
        return reserveCondition;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The type
     */
    public SxDnSpecialOfferTypeValue getType() {
        return type;
    }

    /**
     * @param reserveCondition The reserveCondition
     */
    public void setReserveCondition(String reserveCondition) {
        this.reserveCondition = reserveCondition;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param type The type
     */
    public void setType(SxDnSpecialOfferTypeValue type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a type with ordinal 2 is written as 2 and read back as values()[2]; a null type
        // is written as -1.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.reserveCondition);
    }

    /**
     * Sets only the type; title and reserveCondition stay null.
     */
    public SxDnSpecialOffer(SxDnSpecialOfferTypeValue type) {
        this.type = type;
    }

    public SxDnSpecialOffer(SxDnSpecialOfferTypeValue type, String title, String reserveCondition) {
        this.type = type;
        this.title = title;
        this.reserveCondition = reserveCondition;
    }

    public SxDnSpecialOffer(Parcel in) {
        int tmpType = in.readInt();
        // If the enum constants are reordered or removed between writing and reading, the stored
        // number maps to a different constant or values() throws ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : SxDnSpecialOfferTypeValue.values()[tmpType];
        this.title = in.readString();
        this.reserveCondition = in.readString();
    }

    public static final Parcelable.Creator<SxDnSpecialOffer> CREATOR = new Parcelable.Creator<SxDnSpecialOffer>() {
        @Override
        public SxDnSpecialOffer createFromParcel(Parcel source) {
            return new SxDnSpecialOffer(source);
        }

        @Override
        public SxDnSpecialOffer[] newArray(int size) {
            return new SxDnSpecialOffer[size];
        }
    };
}
