/*
 * Holds a car name and an optional car group for one past trip. The name-only constructor leaves
 * the group null. Parcel writes store the name and then the group ordinal, or -1 for none.
 */
package com.dn.drivenow.appkit.model.lasttrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.model.SxDnCarGroup;

public class SxDnLastTripCar implements Parcelable {

    public String name;
    public SxDnCarGroup group;

    /**
     * Only the name is set here, so group stays null unless assigned directly.
     */
    public SxDnLastTripCar(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // A null group is written as -1; otherwise its ordinal is stored, so the order of
        // SxDnCarGroup constants fixes the stored number.
        dest.writeInt(this.group == null ? -1 : this.group.ordinal());
    }

    /**
     * The Parcel constructor is public, unlike in the sibling models. It reads the name, then maps
     * -1 to a null group and any other int to values()[n].
     */
    public SxDnLastTripCar(Parcel in) {
        this.name = in.readString();
        int tmpGroup = in.readInt();
        this.group = tmpGroup == -1 ? null : SxDnCarGroup.values()[tmpGroup];
    }

    public static final Parcelable.Creator<SxDnLastTripCar> CREATOR = new Parcelable.Creator<SxDnLastTripCar>() {
        @Override
        public SxDnLastTripCar createFromParcel(Parcel source) {
            return new SxDnLastTripCar(source);
        }

        @Override
        public SxDnLastTripCar[] newArray(int size) {
            return new SxDnLastTripCar[size];
        }
    };
}
