/*
 * Parcelable request to ask the user for one or more permissions, identified by a request code and
 * carrying an optional rationale dialog message. Two follow-up Parcelable events, one for the
 * granted case and one for the denied case, can be attached through setters after construction and
 * travel with the request when it is parcelled. The constructor leaves both follow-ups null.
 * writeToParcel and the private Parcel constructor must keep the same field order, because the
 * reader consumes values by position.
 */
package com.dn.drivenow.event.sticky;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.util.ParcelExtensionKt;

public class PermissionDoRequestEvent implements Parcelable {

    public static final Creator<PermissionDoRequestEvent> CREATOR = new Creator<PermissionDoRequestEvent>() {
        @Override
        public PermissionDoRequestEvent createFromParcel(Parcel source) {
            return new PermissionDoRequestEvent(source);
        }

        @Override
        public PermissionDoRequestEvent[] newArray(int size) {
            return new PermissionDoRequestEvent[size];
        }
    };
    public final int requestCode;
    /**
     * The varargs array is stored by reference, so a caller that passes an explicit array shares
     * it with this event.
     */
    public final String[] permissions;
    /**
     * Unlike the other request fields this one is mutable, so setShouldShowPermissionRationale can
     * change it after creation.
     */
    public boolean shouldShowPermissionRationale;
    public final String permissionRationalDialogMessage;
    /**
     * Null until setOnPermissionGrantedEvent is called; any Parcelable can be attached here.
     */
    public Parcelable onPermissionGrantedEvent;
    public Parcelable onPermissionDeniedEvent;

    public PermissionDoRequestEvent(int requestCode, boolean shouldShowPermissionRationale,
            String permissionRationalDialogMessage, String... permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.shouldShowPermissionRationale = shouldShowPermissionRationale;
        this.permissionRationalDialogMessage = permissionRationalDialogMessage;
    }

    private PermissionDoRequestEvent(Parcel in) {
        this.requestCode = in.readInt();
        this.permissions = in.createStringArray();
        this.shouldShowPermissionRationale = in.readByte() != 0;
        this.permissionRationalDialogMessage = in.readString();
        // Both follow-up events go through the ParcelExtensionKt helpers, granted before denied,
        // in the same order writeToParcel uses.
        this.onPermissionGrantedEvent = ParcelExtensionKt.readParcelableWithClassName(in);
        this.onPermissionDeniedEvent = ParcelExtensionKt.readParcelableWithClassName(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Parcelable getOnPermissionDeniedEvent() {
        return this.onPermissionDeniedEvent;
    }

    public Parcelable getOnPermissionGrantedEvent() {
        return this.onPermissionGrantedEvent;
    }

    public String getPermissionRationalDialogMessage() {
        return this.permissionRationalDialogMessage;
    }

    public String[] getPermissions() {
        return this.permissions;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public boolean isShouldShowPermissionRationale() {
        return shouldShowPermissionRationale;
    }

    public void setOnPermissionDeniedEvent(Parcelable onPermissionDeniedEvent) {
        this.onPermissionDeniedEvent = onPermissionDeniedEvent;
    }

    public void setOnPermissionGrantedEvent(Parcelable onPermissionGrantedEvent) {
        this.onPermissionGrantedEvent = onPermissionGrantedEvent;
    }

    public void setShouldShowPermissionRationale(boolean shouldShowPermissionRationale) {
        this.shouldShowPermissionRationale = shouldShowPermissionRationale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestCode);
        // Written after the request code and before the rationale flag byte; the Parcel
        // constructor depends on this exact sequence.
        dest.writeStringArray(this.permissions);
        dest.writeByte(this.shouldShowPermissionRationale ? (byte) 1 : (byte) 0);
        dest.writeString(this.permissionRationalDialogMessage);
        ParcelExtensionKt.writeParcelableWithClassName(dest, this.onPermissionGrantedEvent, flags);
        ParcelExtensionKt.writeParcelableWithClassName(dest, this.onPermissionDeniedEvent, flags);
    }
}
