/*
 * Holds a handshake's nullable readOnly flag and its primitive active flag, and parcels them in
 * that order. writeToParcel and the parcel constructor must read and write the two values in the
 * same sequence.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SxDnHandshake implements Parcelable {
    public Boolean readOnly;
    public boolean active;

    public SxDnHandshake() {
    }

    public static final Creator<SxDnHandshake> CREATOR = new Creator<SxDnHandshake>() {
        @Override
        public SxDnHandshake createFromParcel(Parcel source) {
            return new SxDnHandshake(source);
        }

        @Override
        public SxDnHandshake[] newArray(int size) {
            return new SxDnHandshake[size];
        }
    };

    public SxDnHandshake(Boolean _readOnly, boolean _active) {
        super();
        this.readOnly = _readOnly;
        this.active = _active;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used because readOnly is a boxed Boolean: it keeps null apart from false,
        // which a single byte could not, and the constructor reads it back with readValue.
        dest.writeValue(readOnly);
        // active is primitive, so one byte is enough: 1 for true, 0 for false.
        dest.writeByte(active ? (byte) 1 : (byte) 0);
    }

    public SxDnHandshake(Parcel parcel) {
        this.readOnly = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        // Any non-zero byte counts as true, though writeToParcel only ever writes 1 or 0.
        this.active = parcel.readByte() != 0;
    }
}
