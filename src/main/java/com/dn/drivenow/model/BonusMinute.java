/*
 * Pairs an SxDnBonusMinute with an expiry flag supplied by the caller, forwards every data getter
 * to the wrapped minute, and makes the pair Parcelable. The flag is stored as given and is not
 * worked out from the start or end dates here.
 */
package com.dn.drivenow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.model.SxDnBonusMinute;

import java.util.Calendar;

/**
 * Simple wrapper for a bonus minute to indicate whether it is expired.
 *
 */

public class BonusMinute implements Parcelable{

    public final SxDnBonusMinute bonusMinute;
    public final boolean expired;

    public BonusMinute(SxDnBonusMinute bonusMinute, boolean expired) {
        this.bonusMinute = bonusMinute;
        this.expired = expired;
    }

    public String getCategoryTitle() {
        return bonusMinute.getCategoryTitle();
    }

    public boolean isExpired() {
        return expired;
    }

    public Calendar getEndDate() {
        return bonusMinute.getEndDate();
    }

    public Calendar getStartDate() {
        return bonusMinute.getStartDate();
    }

    public boolean isUnlimitedValidity() {
        return bonusMinute.isUnlimitedValidity();
    }

    public int getRemaining() {
        return bonusMinute.getRemaining();
    }

    public Integer getRemainingDays() {
        return bonusMinute.getRemainingDays();
    }

    public int getTotal() {
        return bonusMinute.getTotal();
    }

    public String getName() {
        return bonusMinute.getName();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order (wrapped minute, then flag), and the parcel
        // constructor below reads them in the same order, so both sequences must change together.
        dest.writeParcelable(this.bonusMinute, flags);
        // The boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
    }

    private BonusMinute(Parcel in) {
        this.bonusMinute = in.readParcelable(SxDnBonusMinute.class.getClassLoader());
        // Any nonzero byte reads back as expired.
        this.expired = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild instances from a parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<BonusMinute> CREATOR = new Parcelable.Creator<BonusMinute>() {
        @Override
        public BonusMinute createFromParcel(Parcel source) {
            return new BonusMinute(source);
        }

        @Override
        public BonusMinute[] newArray(int size) {
            return new BonusMinute[size];
        }
    };
}
