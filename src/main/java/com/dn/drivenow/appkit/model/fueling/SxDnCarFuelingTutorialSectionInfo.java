/*
 * Carries a PIN string and a fuel type for one tutorial section, filled from JSON or by the
 * constructors. writeToParcel and the private Parcel constructor put it into a Parcel and take it
 * back out in a fixed order: the string first, then the type as an int.
 */
package com.dn.drivenow.appkit.model.fueling;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;

public class SxDnCarFuelingTutorialSectionInfo implements Parcelable {

    public String pin;
    public SxDnFuelTypeValue type;

    public SxDnCarFuelingTutorialSectionInfo() {
    }

    public SxDnCarFuelingTutorialSectionInfo(String pin, SxDnFuelTypeValue type) {
        this.pin = pin;
        this.type = type;
    }

    public String getPin() {
        return pin;
    }

    public SxDnFuelTypeValue getType() {
        return type;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setType(SxDnFuelTypeValue type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pin);
        // A null fuel type goes out as -1; any other type is written as its ordinal, so the fuel
        // type constant order decides what number is stored.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    /**
     * Reading order must match writeToParcel: pin first, then the fuel type int.
     */
    private SxDnCarFuelingTutorialSectionInfo(Parcel in) {
        this.pin = in.readString();
        int tmpType = in.readInt();
        // A stored ordinal of 2, for example, becomes SxDnFuelTypeValue.values()[2], and -1
        // becomes null.
        this.type = tmpType == -1 ? null : SxDnFuelTypeValue.values()[tmpType];
    }

    public static final Parcelable.Creator<SxDnCarFuelingTutorialSectionInfo> CREATOR = new Parcelable.Creator<SxDnCarFuelingTutorialSectionInfo>() {
        @Override
        public SxDnCarFuelingTutorialSectionInfo createFromParcel(Parcel source) {
            return new SxDnCarFuelingTutorialSectionInfo(source);
        }

        @Override
        public SxDnCarFuelingTutorialSectionInfo[] newArray(int size) {
            return new SxDnCarFuelingTutorialSectionInfo[size];
        }
    };
}
