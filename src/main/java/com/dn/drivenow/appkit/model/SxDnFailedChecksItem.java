package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One failed check (an error or a warning) of a {@link SxDnFailedChecksGroup}.
 */
public class SxDnFailedChecksItem implements Parcelable {

    public static final Creator<SxDnFailedChecksItem> CREATOR = new Creator<SxDnFailedChecksItem>() {
        @Override
        public SxDnFailedChecksItem createFromParcel(Parcel in) {
            return new SxDnFailedChecksItem(in);
        }

        @Override
        public SxDnFailedChecksItem[] newArray(int size) {
            return new SxDnFailedChecksItem[size];
        }
    };

    public String message;

    public SxDnFailedChecksItem() {
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
    }

    private SxDnFailedChecksItem(Parcel in) {
        this.message = in.readString();
    }
}
