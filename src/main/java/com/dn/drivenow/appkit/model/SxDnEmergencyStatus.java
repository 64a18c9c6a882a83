/*
 * Emergency status holding a message and an active flag, comparable by value. It parcels as the
 * message string followed by one flag byte. equals and hashCode both use exactly these two fields,
 * so instances can serve as map keys or in change checks as long as they are not changed through
 * the setters while stored.
 */
package com.dn.drivenow.appkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.ObjectsCompat;

public class SxDnEmergencyStatus implements Parcelable {

    public static final Creator<SxDnEmergencyStatus> CREATOR = new Creator<SxDnEmergencyStatus>() {
        @Override
        public SxDnEmergencyStatus createFromParcel(Parcel in) {
            return new SxDnEmergencyStatus(in);
        }

        @Override
        public SxDnEmergencyStatus[] newArray(int size) {
            return new SxDnEmergencyStatus[size];
        }
    };

    public String message;
    public boolean isActive;

    public SxDnEmergencyStatus() {
    }

    public SxDnEmergencyStatus(final String message, final boolean isActive) {
        this.message = message;
        this.isActive = isActive;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(final boolean active) {
        isActive = active;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a base instance.
        if (obj == null || SxDnEmergencyStatus.class != obj.getClass()) {
            return false;
        }

        SxDnEmergencyStatus that = (SxDnEmergencyStatus) obj;

        // ObjectsCompat.equals treats two null messages as equal, so null messages with the same
        // flag compare equal.
        return isActive == that.isActive && ObjectsCompat.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the hashes of equal objects
        // equal.
        return ObjectsCompat.hash(message, isActive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    }

    private SxDnEmergencyStatus(Parcel in) {
        this.message = in.readString();
        this.isActive = in.readByte() != 0;
    }

}
