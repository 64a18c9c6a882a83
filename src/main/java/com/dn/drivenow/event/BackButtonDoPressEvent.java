/*
 * Back-button press event that carries a force-detach flag and can be written to and read from an
 * Android Parcel.
 */
package com.dn.drivenow.event;

import android.os.Parcel;
import android.os.Parcelable;

public class BackButtonDoPressEvent implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances and arrays when reading from a Parcel.
     */
    public static final Creator<BackButtonDoPressEvent> CREATOR = new Creator<BackButtonDoPressEvent>() {
        @Override
        public BackButtonDoPressEvent createFromParcel(Parcel in) {
            return new BackButtonDoPressEvent(in);
        }

        @Override
        public BackButtonDoPressEvent[] newArray(int size) {
            return new BackButtonDoPressEvent[size];
        }
    };

    public final boolean forceDetach;

    public BackButtonDoPressEvent() {
        this(false);
    }

    public BackButtonDoPressEvent(boolean forceDetach) {
        this.forceDetach = forceDetach;
    }

    /**
     * Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
     */
    private BackButtonDoPressEvent(Parcel in) {
        this.forceDetach = in.readByte() != 0;
    }

    public boolean isForceDetach() {
        return forceDetach;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one byte; its position must match the single readByte in the Parcel constructor.
        dest.writeByte((byte) (forceDetach ? 1 : 0));
    }
}
